/*
 * Tells a RecyclerView list differ when two product offers are the same row and when that row must
 * be redrawn.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.subscription.purchase.planChooser

import androidx.recyclerview.widget.DiffUtil
import com.pelritec.nucleus.upmeprofissional.ui.ProductAndOffer

/**
 * One row per product offer: the same product and offer token is the same row.
 */
class ProductDetailsDiffUtil : DiffUtil.ItemCallback<ProductAndOffer>() {
    override fun areItemsTheSame(oldItem: ProductAndOffer, newItem: ProductAndOffer): Boolean =
        oldItem.product.productId == newItem.product.productId && oldItem.offer.offerToken == newItem.offer.offerToken

    /**
     * Contents match only for the same row with identical formatted prices in every pricing phase,
     * in order; no other field of the offer is compared.
     */
    override fun areContentsTheSame(oldItem: ProductAndOffer, newItem: ProductAndOffer): Boolean =
        areItemsTheSame(oldItem, newItem) && oldItem.offer.pricingPhases.pricingPhaseList.map { it.formattedPrice } ==
            newItem.offer.pricingPhases.pricingPhaseList.map { it.formattedPrice }
}
