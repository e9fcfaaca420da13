/*
 * Binds one subscription offer to a plan row. It hides the discount label, then reads the offer's
 * first pricing phase to fill the price and a billing-period text built through Recurrence and
 * BillingPeriodFormatter.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.subscription.purchase.planChooser

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.BillingPeriodFormatter
import com.pelritec.nucleus.upmeprofissional.tools.Recurrence
import com.pelritec.nucleus.upmeprofissional.ui.ProductAndOffer

class PlanViewHolder(view: View): RecyclerView.ViewHolder(view) {

    fun setUpWith(item: ProductAndOffer) {
        // Hidden on every bind, so no row shows a discount label.
        itemView.findViewById<TextView>(R.id.discountTextView)?.visibility = View.GONE

        // Only the first pricing phase is shown; with an empty list neither text is set.
        item.offer.pricingPhases.pricingPhaseList.firstOrNull()?.let { pricingPhase ->
            itemView.findViewById<TextView>(R.id.billingPeriodTextView).text =
                readableMessageFor(pricingPhase.billingPeriod, pricingPhase.recurrenceMode, pricingPhase.billingCycleCount)
            itemView.findViewById<TextView>(R.id.priceTextView)?.text =
                pricingPhase.formattedPrice
        }
    }

    private fun readableMessageFor(billingPeriod: String, recurrenceMode: Int, billingCycleCount: Int): String {
        // Codes 1, 2 and 3 map to infinite, finite and none, and any other code falls back to
        // infinite; for example, code 2 with 3 cycles gives Recurrence(finite, 3).
        val mode = when(recurrenceMode) {
            1 -> Recurrence.Mode.infinite
            2 -> Recurrence.Mode.finite
            3 -> Recurrence.Mode.none
            else -> Recurrence.Mode.infinite
        }
        val recurrence = Recurrence(mode, billingCycleCount)
        return BillingPeriodFormatter(recurrence).format(billingPeriod, itemView.context)
    }
}
