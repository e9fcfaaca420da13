/*
 * Binds one RequestService to a list row by loading its image, setting its built title, striking
 * through the old-value text and showing its price. Each view is looked up with a null-safe call,
 * so a layout without that view simply skips that step.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.editReqService

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.RequestService
import com.pelritec.nucleus.upmeprofissional.tools.ModelsUtils
import com.makeramen.roundedimageview.RoundedImageView

class RequestServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun setUp(reqService: RequestService, local: String?) {
        val itemView = itemView

        itemView.findViewById<RoundedImageView?>(R.id.serviceImageView)?.let {
            ModelsUtils.loadImageForRequestService(reqService, it)
        }

        itemView.findViewById<TextView?>(R.id.nameTextView)?.apply {
            text = ModelsUtils.buildRequestServiceTitle(reqService)
        }

        // Only the strike-through flag is added here, and this method does not set the old value's
        // text.
        itemView.findViewById<TextView>(R.id.oldValue)?.apply {
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        // Any other local, including null, adds 0. For example, priceWithoutTransportFee 50 and
        // transportFee 10 give 60 for "domicile" and 50 otherwise.
        val transportFee = if (local != null && local == "domicile") reqService.amount.transportFee else 0

        val price = reqService.amount.priceWithoutTransportFee + transportFee

        itemView.findViewById<TextView?>(R.id.textValue)?.apply {
            text = ModelsUtils.getVisualPriceOrFreeWord(price, itemView.context)
        }

    }

}
