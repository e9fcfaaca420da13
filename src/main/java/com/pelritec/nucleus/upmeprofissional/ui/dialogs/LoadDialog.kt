/*
 * Shows a progress layout whose message line appears only when a non-empty message was passed to
 * setMessage before the view was created.
 */
package com.pelritec.nucleus.upmeprofissional.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.pelritec.nucleus.upmeprofissional.R

/**
 * Blocking progress dialog with an optional message, set before it is shown.
 */
class LoadDialog : UpmeBaseDialogFragment() {

    private var message: String? = null

    fun setMessage(message: String?) {
        this.message = message
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_load_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.messageTextView)?.apply {
            text = message
            // Both null and "" hide the line with GONE, so it takes no space in the layout.
            visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
