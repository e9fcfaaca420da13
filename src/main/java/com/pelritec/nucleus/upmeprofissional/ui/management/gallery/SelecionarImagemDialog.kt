/*
 * Shows a two-choice dialog, passes the tapped view to the listener set through setListener, then
 * closes itself.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.pelritec.nucleus.upmeprofissional.R

/**
 * Asks where a new picture comes from; the listener gets the clicked view (id camera or galeria).
 */
@Deprecated("Use GalleryFragment instead")
class SelecionarImagemDialog : DialogFragment() {

    /**
     * The listener is not kept across recreation: a restored dialog has none, and its taps only
     * dismiss it.
     */
    private var listener: View.OnClickListener? = null

    fun setListener(listener: View.OnClickListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_selecionar_imagem, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One handler serves both choices, and the caller tells them apart by the clicked view's
        // id. The dialog closes after the callback either way, also when no listener is set.
        val onClick = View.OnClickListener {
            listener?.onClick(it)
            dismiss()
        }
        view.findViewById<View>(R.id.camera)?.setOnClickListener(onClick)
        view.findViewById<View>(R.id.galeria)?.setOnClickListener(onClick)
    }
}
