/*
 * Immutable UI state for the subscription screen, holding the store product details and the status
 * of fetching them; changing the status goes through a copy, never by mutation.
 */
package com.pelritec.nucleus.upmeprofissional.ui

import com.android.billingclient.api.ProductDetails
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus

data class SubscriptionViewModelState(
    val products: List<ProductDetails>? = null,
    val fetchProductsExecutionStatus: ExecutionStatus = ExecutionStatus.None,
) {
    fun newExecutionStatus(executionStatus: ExecutionStatus): SubscriptionViewModelState {
        return this.copy(
            fetchProductsExecutionStatus = executionStatus,
        )
    }

    fun getOffersByProductList(): List<ProductAndOffer>? {
        return products?.let { p ->
            val productAndOfferList = arrayListOf<ProductAndOffer>()
            p.forEach { product ->
                val offers = product.subscriptionOfferDetails
                // A null offer list adds nothing, so products with two and zero offers produce two
                // pairs.
                offers?.forEach { offer ->
                    productAndOfferList.add(ProductAndOffer(product, offer))
                }
            }
            productAndOfferList
        }
    }
}
