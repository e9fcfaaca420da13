/*
 * Full-screen dialog that shows a picture's title and loads its URL with Picasso. The no-image
 * drawable appears when loading fails, and a tap anywhere dismisses the dialog.
 */
package com.pelritec.nucleus.upmeprofissional.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.Picture
import com.squareup.picasso.Picasso

/**
 * Shows one gallery picture full screen with its title; a tap closes it.
 */
class ImageDialog : DialogFragment() {

    /**
     * Kept only in memory. It must be set through setPicture before the view is created, and a
     * fragment the system recreates starts with it null.
     */
    private var picture: Picture? = null

    fun setPicture(picture: Picture?) {
        this.picture = picture
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fullscreen theme with no title bar makes the picture fill the screen.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_image, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.titleTextView)?.text = picture?.title
        Picasso.get()
            .load(picture?.url)
            .error(R.drawable.background_no_image)
            .into(view.findViewById<ImageView>(R.id.pictureImageView))
        // The listener is on the root view, so a tap on the image or the title also closes the
        // dialog.
        view.setOnClickListener { dismiss() }
    }
}
