/*
 * Fills one list row for a service. It works out a displayed price and a struck-through reference
 * price from the service amounts, then writes them, along with the name and combo list, into views
 * found by id. Last, it sets flag-driven visibility through an open method that subclasses can
 * override. Every view lookup is null-safe, so a layout that lacks a view skips that step.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.myServices

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.MyService
import com.pelritec.nucleus.upmeprofissional.tools.CustomFormatter
import com.pelritec.nucleus.upmeprofissional.tools.ModelsUtils
import com.makeramen.roundedimageview.RoundedImageView

open class MyServiceViewModel(view: View) : RecyclerView.ViewHolder(view) {

    fun setUp(service: MyService, partnerIsPremium: Boolean, filteredForLocal: String? = null) {

        val name = ModelsUtils.buildMyServiceTitle(service, itemView.context)
        val serviceListText = ModelsUtils.buildComboServicesListReadableString(service.service)

        // The offers fee replaces the service fee only when the service has a sale and the partner
        // is premium; otherwise both prices below start from the same base.
        val essentialPrice =
                if (service.hasSale() && partnerIsPremium) service.amount.offersFee
                else service.amount.serviceFee

        val serviceFee = service.amount.serviceFee
        val onDomicile = service.type == "domicile"

        // Transport is added when the type is "domicile", or when the caller filters for
        // "domicile" and the type is "domicile" or "both"; for example, type "both" with no filter
        // adds 0.
        val transportFee = if (onDomicile
            || (filteredForLocal?.equals("domicile") == true
            && (service.type in listOf("domicile", "both")))
        ) {
            service.amount.transportFee
        } else {
            0
        }

        // Example: offersFee 800, serviceFee 1000 and transportFee 200 on a domicile sale for a
        // premium partner give a price of 1000 and a priceTranslated of 1200.
        val price = essentialPrice + transportFee
        val priceTranslated = serviceFee + transportFee

        itemView.findViewById<RoundedImageView>(R.id.serviceImageView)?.let { ModelsUtils.loadImageForMyService(service, it) }
        itemView.findViewById<View>(R.id.premiumFeatureIndicator)?.let {
            it.visibility = if (service.isComboService) View.VISIBLE else View.GONE
        }
        itemView.findViewById<TextView>(R.id.nameTextView)?.let { it.text = name }

        itemView.findViewById<TextView>(R.id.comboServicesListTextView)?.let { it.visibility = if (!service.isComboService) View.GONE else View.VISIBLE }
        itemView.findViewById<TextView>(R.id.comboServicesListTextView)?.let { it.text = serviceListText }
        itemView.findViewById<TextView>(R.id.oldValue)?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }

        itemView.findViewById<TextView>(R.id.textValue)?.let { it.text = ModelsUtils.getVisualPriceOrFreeWord(price, itemView.context) }
        itemView.findViewById<TextView>(R.id.oldValue)?.let { it.text = CustomFormatter.centToVisual(priceTranslated) }
        // Runs last, so the old-value view stays hidden unless the same sale and premium
        // conditions that chose the offers fee both hold.
        setUpItemsVisibility(service.isVisible, service.hasSale(), partnerIsPremium)
    }


    open fun setUpItemsVisibility(isVisible: Boolean,
                                  hasSale: Boolean,
                                  isPremium: Boolean) {

        itemView.findViewById<ImageView>(R.id.invisibleServiceImageView)?.let {
            it.visibility = if (!isVisible) View.VISIBLE else View.GONE
        }

        itemView.findViewById<TextView>(R.id.oldValue)?.let {
            it.visibility = if (!hasSale || !isPremium) View.GONE else View.VISIBLE
        }
    }

}
