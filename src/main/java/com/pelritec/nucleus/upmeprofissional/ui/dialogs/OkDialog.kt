/*
 * Shows a dialog with a title, a message and one OK button that closes it and then runs an
 * optional callback. Callers set the texts and listener through the setters before the fragment's
 * view is created, because onViewCreated reads the fields only once. The companion function does
 * this for the profile link changed message and shows the dialog at once.
 */
package com.pelritec.nucleus.upmeprofissional.ui.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.pelritec.nucleus.upmeprofissional.R
import com.google.android.material.button.MaterialButton

class OkDialog : UpmeBaseDialogFragment() {

    private var title: String? = null
    private var message: String? = null
    private var okActionTitle: String? = null

    companion object {
        /**
         * Any exception from building or showing the dialog is printed and swallowed, so the
         * caller gets no signal that nothing was shown.
         */
        fun showAsProfileLinkChanged(context: Context, fragmentManager: FragmentManager, listener: (() -> Unit)?) {
            try {
                OkDialog().apply {
                    setTitle(context.getString(R.string.profile_link))
                    setMessage(context.getString(R.string.profile_link_changed))
                    listener?.let {
                        setOnOkListener(listener)
                    }
                    show(fragmentManager, null)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setMessage(message: String?) {
        this.message = message
    }

    fun setOkActionTitle(title: String) {
        okActionTitle = title
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ok_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.titleTextView)?.text = title
        requireView().findViewById<TextView>(R.id.messageTextView)?.text = message
        // Without a custom label, the button uses the R.string.ok resource.
        requireView().findViewById<MaterialButton>(R.id.okButton)?.text = okActionTitle ?: getString(
            R.string.ok)
        // The dialog is dismissed before the callback runs, so the listener executes after dismiss
        // has been requested.
        requireView().findViewById<MaterialButton>(R.id.okButton)?.setOnClickListener{
            dismiss()
            onOkClickListener?.invoke()
        }
    }



    /**
     * Null means OK only closes the dialog.
     */
    private var onOkClickListener: (() -> Unit)? = null
    fun setOnOkListener(listener: (() -> Unit)?) {
        onOkClickListener = listener
    }
}
