/*
 * Treats pictures with the same URL as one item, redrawn only when the two objects are no longer
 * equal.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.gallery

import androidx.recyclerview.widget.DiffUtil
import com.pelritec.nucleus.upmeprofissional.models.Picture

class PictureDiffCallback : DiffUtil.ItemCallback<Picture>() {
    override fun areItemsTheSame(oldItem: Picture, newItem: Picture): Boolean = oldItem.url == newItem.url

    override fun areContentsTheSame(oldItem: Picture, newItem: Picture): Boolean = oldItem == newItem
}
