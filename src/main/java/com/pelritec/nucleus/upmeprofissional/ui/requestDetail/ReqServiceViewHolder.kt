/*
 * Binds one requested service to a row. ModelsUtils builds the title, price and image, and a list
 * of included services is shown only for combo services. The remove button is visible only when
 * editing is allowed, and it passes the bound service to the adapter's delete callback.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail

import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.RequestService
import com.pelritec.nucleus.upmeprofissional.tools.ModelsUtils
import com.makeramen.roundedimageview.RoundedImageView

class ReqServiceViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    fun setUp(
        service: RequestService,
        local: String,
        canEdit: Boolean,
        deleteCallback: (RequestService) -> Unit
    ) {
        with(service) {
            val titleText = ModelsUtils.buildRequestServiceTitle(this)
            val comboServiceList =
                ModelsUtils.buildComboRequestServicesListReadableString(this.service)
            val priceWithoutFeeAmount = this.amount.priceWithoutTransportFee
            // For the location "domicile" the transport fee is added to the price, and any other
            // location shows the price without it. For example, a price of 50 with a fee of 10
            // shows 60 for "domicile" and 50 elsewhere.
            val priceAmountText =
                if (local == "domicile") priceWithoutFeeAmount + this.amount.transportFee
                else priceWithoutFeeAmount
            val readablePriceAmount = ModelsUtils.getVisualPriceOrFreeWord(
                priceAmountText,
                itemView.context
            )

            // Visibility is set on every bind because recycled rows keep the state of the item
            // they showed before.
            itemView.findViewById<TextView>(R.id.comboServicesListTextView)?.visibility =
                if (isComboService) View.VISIBLE else View.GONE

            itemView.findViewById<TextView>(R.id.comboServicesListTextView)?.text = comboServiceList
            itemView.findViewById<TextView>(R.id.titleTextView)?.text = titleText
            itemView.findViewById<TextView>(R.id.priceTextView)?.text = readablePriceAmount

            itemView.findViewById<ImageButton>(R.id.removeServButton)?.visibility =
                if (!canEdit) View.GONE else View.VISIBLE

            // Each bind replaces the previous listener, so a click reports the service that was
            // bound last.
            itemView.findViewById<ImageButton>(R.id.removeServButton)?.setOnClickListener {
                deleteCallback(service)
            }

            itemView.findViewById<RoundedImageView>(R.id.serviceImageView)
                ?.let { ModelsUtils.loadImageForRequestService(service, it) }
        }
    }

}
