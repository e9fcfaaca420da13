/*
 * Binds one Discount to a list row, showing its total through CustomFormatter.centToVisual and its
 * description as the reason.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.discounts

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.Discount
import com.pelritec.nucleus.upmeprofissional.tools.CustomFormatter

class DiscountViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun setUp(discount: Discount) {
        // Both texts are set on every bind, so a recycled row never keeps the previous discount's
        // values.
        itemView.findViewById<TextView>(R.id.discountValueTextView)?.text = CustomFormatter.centToVisual(discount.total)
        itemView.findViewById<TextView>(R.id.reasonTextView)?.text = discount.description
    }
}
