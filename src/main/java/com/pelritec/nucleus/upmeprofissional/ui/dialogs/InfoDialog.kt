/*
 * Fills a fixed dialog layout with a header, a message and one button whose only action is to
 * dismiss the dialog.
 */
package com.pelritec.nucleus.upmeprofissional.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.pelritec.nucleus.upmeprofissional.R

/**
 * Informative dialog with a header, a message and one button that closes it.
 */
class InfoDialog : UpmeBaseDialogFragment() {

    /**
     * These are plain properties read once in onViewCreated. Setting them after the view exists
     * changes nothing on screen, and a recreated dialog starts with all three null.
     */
    var header: String? = null
    var message: String? = null
    var button: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_info_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.text_header)?.text = header
        view.findViewById<TextView>(R.id.text_message)?.text = message
        view.findViewById<Button>(R.id.okButton)?.apply {
            // With no button text set, the button falls back to the app's generic ok string.
            text = button ?: getString(R.string.ok)
            setOnClickListener { dismiss() }
        }
    }
}
