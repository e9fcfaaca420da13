/*
 * Shows a yes/no dialog with a header and a message. Its two buttons both close it and report the
 * clicked button to a single View.OnClickListener. The texts and the listener are stored by the
 * setters and applied in onViewCreated, so they must be set before the view is created.
 */
package com.pelritec.nucleus.upmeprofissional.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.pelritec.nucleus.upmeprofissional.R

class QuestionDialog : UpmeBaseDialogFragment() {

    private var header : String? = null
    private var message : String? = null
    private var listener : View.OnClickListener? = null
    /**
     * Default labels, Portuguese for yes and no, used unless setConfirm or setDenial replaces them
     * before the view is created.
     */
    private var confirm : String = "Sim"
    private var denial : String = "Não"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_question_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The non-null types throw if the layout lacks any of these views.
        val headerTV: TextView = view.findViewById(R.id.text_header)
        val messageTV: TextView = view.findViewById(R.id.text_message)
        val confirmButton: Button = view.findViewById(R.id.yes)
        val denialButton: Button = view.findViewById(R.id.no)

        headerTV.text = header
        messageTV.text = message
        confirmButton.text = confirm
        denialButton.text = denial

        // Both buttons call the same listener with the clicked view, so the listener tells confirm
        // from denial by its id, R.id.yes or R.id.no. With no listener, a click only dismisses.
        confirmButton.setOnClickListener {
            this.dismiss()
            listener?.onClick(it)
        }

        denialButton.setOnClickListener {
            this.dismiss()
            listener?.onClick(it)
        }
    }

    fun setConfirm(confirmButton: String) {
        confirm = confirmButton
    }

    fun setDenial(denialButton: String) {
        denial = denialButton
    }

    fun setMessage(message: String?) {
        this.message = message
    }

    fun setHeader(header: String?) {
        this.header = header
    }

    /**
     * Null leaves both buttons only closing the dialog.
     */
    fun setListener(listener: View.OnClickListener?) {
        this.listener = listener
    }
}
