/*
 * Shows Picture items in a RecyclerView, inflating adapter_gallery for each row and leaving image
 * loading to GalleryItemViewHolder. ListAdapter diffs each submitted list with
 * PictureDiffCallback, and tapping a row passes that row's Picture to onClick.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.Picture

class GalleryAdapter(
    private val onClick: (picture: Picture) -> Unit
) : ListAdapter<Picture, GalleryItemViewHolder>(PictureDiffCallback()) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GalleryItemViewHolder = GalleryItemViewHolder(
        LayoutInflater.from(
            parent.context
        ).inflate(
            R.layout.adapter_gallery,
            parent,
            false
        )
    )

    override fun onBindViewHolder(holder: GalleryItemViewHolder, position: Int) {
        val picture = getItem(position)
        holder.setUpWith(picture)
        // The listener captures the Picture bound now, and each rebind of a reused view replaces
        // it.
        holder.itemView.setOnClickListener { onClick(picture) }
    }
}
