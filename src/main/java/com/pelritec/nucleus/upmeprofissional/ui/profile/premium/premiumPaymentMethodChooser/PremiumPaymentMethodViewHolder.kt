/*
 * Base holder for one payment method row. Binding copies the method's selected flag onto the row
 * and its icon, and clicks are forwarded to a callback supplied by the caller.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPaymentMethodChooser

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R

open class PremiumPaymentMethodViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    open fun setUpWith(method: Method) {
        updateForSelectedMode(method.selected)
    }

    open fun updateForSelectedMode(selected: Boolean) {
        itemView.isSelected = selected
        // Every layout bound to this holder must contain paymentMethodImageView, since the lookup
        // result is used as non-null.
        itemView.findViewById<ImageView>(R.id.paymentMethodImageView).isSelected = selected
    }

    fun setUpOnClickListeners(onClick: () -> Unit) {
        itemView.setOnClickListener {
            onClick.invoke()
        }
    }

}
