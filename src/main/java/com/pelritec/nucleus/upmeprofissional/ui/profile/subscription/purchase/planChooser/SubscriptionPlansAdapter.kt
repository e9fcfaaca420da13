/*
 * Shows ProductAndOffer entries as subscription plan rows, using ProductDetailsDiffUtil to compare
 * list updates, and passes a tapped row's item to the listener given at construction.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.subscription.purchase.planChooser

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.ui.ProductAndOffer

class SubscriptionPlansAdapter(private val onClickListener: (plan: ProductAndOffer) -> Unit) : ListAdapter<ProductAndOffer, PlanViewHolder>(ProductDetailsDiffUtil()) {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        return PlanViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_subscription_plan, parent, false)
        )
    }
    
    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val item = getItem(position)
        
        holder.setUpWith(item)
        
        // The listener is set again on every bind, so it captures the item now at this position
        // rather than the one a recycled holder showed before.
        holder.itemView.setOnClickListener {
            onClickListener(item)
        }
    }
}
