/*
 * Binds one service row: it loads the service's picture, shows its title, and shows a status label
 * only for services that are not approved.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.UpmeService
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso

@Deprecated("Do not use it")
class ServiceHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun bindView(upmeService: UpmeService) {
        // TextUtils.isEmpty treats both null and an empty URL as empty, and then no image request
        // is made.
        if (!TextUtils.isEmpty(upmeService.pictureUrl)) {
            Picasso.get()
                .load(upmeService.pictureUrl)
                .placeholder(R.drawable.background_no_image)
                .error(R.drawable.background_no_image)
                .into(itemView.findViewById<RoundedImageView>(R.id.serviceImageView))
        }

        itemView.findViewById<TextView>(R.id.nameTextView)?.text = upmeService.title
        // Only the exact string "approved" hides the label; any other status, including null,
        // leaves it visible.
        if (upmeService.status == "approved") {
            itemView.findViewById<TextView>(R.id.statusTextView)?.visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.statusTextView)?.visibility = View.VISIBLE
        }
    }
}
