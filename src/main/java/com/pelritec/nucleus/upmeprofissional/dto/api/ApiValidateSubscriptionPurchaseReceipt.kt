/*
 * Holds nullable package, product and token strings for a purchase.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

data class ApiValidateSubscriptionPurchaseReceipt(
    val packageName: String?,
    val productId: String?,
    val purchaseToken: String?,
    val subscription: Boolean = true,
)
