/*
 * Loads a Picture's url into the row's RoundedImageView with Picasso, showing the no-image
 * background while loading and when loading fails.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.gallery

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.Picture
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso

class GalleryItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun setUpWith(picture: Picture) {
        // Picasso cancels any earlier request into the same view, so a reused row ends up with the
        // newest picture.
        Picasso.get()
            .load(picture.url)
            .placeholder(R.drawable.background_no_image)
            .error(R.drawable.background_no_image)
            .into(itemView.findViewById<RoundedImageView>(R.id.pictureImageView))
    }
}
