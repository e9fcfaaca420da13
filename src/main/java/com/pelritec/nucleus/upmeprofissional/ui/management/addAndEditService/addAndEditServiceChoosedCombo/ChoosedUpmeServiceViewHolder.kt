/*
 * Binds one chosen service row: it loads the picture with Picasso, sets the title and shows a
 * status badge. Every view lookup is null-safe, so a layout without one of these ids just skips
 * that part.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService.addAndEditServiceChoosedCombo

import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.UpmeServiceDataDTO
import com.pelritec.nucleus.upmeprofissional.tools.ModelsUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso

/**
 * Holds no state of its own. Each call to setUp rewrites the image, title and status, so a
 * recycled row shows only the latest service.
 */
class ChoosedUpmeServiceViewHolder(view: View): RecyclerView.ViewHolder(view) {

    fun setUp(upmeService: UpmeServiceDataDTO){
        // With no pictureUrl any pending load is cancelled and the no-image background is shown.
        itemView.findViewById<RoundedImageView>(R.id.serviceImageView)?.let { imageView ->
            upmeService.pictureUrl?.let { pictureUrl ->
                Picasso.get()
                    .load(pictureUrl)
                    .error(R.drawable.background_no_image)
                    .into(imageView)
            } ?: run {
                // A recycled row may still have a load running for an earlier service. Cancelling
                // it stops that image from arriving after the placeholder is set.
                Picasso.get().cancelRequest(imageView)
                imageView.setImageResource(R.drawable.background_no_image)
            }
        }

        itemView.findViewById<TextView>(R.id.nameTextView)?.text = upmeService.title

        itemView.findViewById<TextView>(R.id.statusTextView)?.let { statusTextView ->
            statusTextView.isVisible = upmeService.status != "approved"
            if(upmeService.status != "approved"){
                statusTextView.setText(ModelsUtils.getVisualTextForUpmeServiceStatus(upmeService.status))
            }

            // The badge background is replaced only when getColorForUpmeServiceStatus returns a
            // drawable id. A null result keeps whatever background the view had before.
            ModelsUtils.getColorForUpmeServiceStatus(upmeService.status)?.let { resId ->
                statusTextView.background =
                    AppCompatResources.getDrawable(
                        statusTextView.context,
                        resId
                    )
            }
        }
    }
}
