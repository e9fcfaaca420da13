/*
 * Wraps exactly one receipt; the receipt itself is non-null, but its fields are not.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

data class ApiValidateSubscriptionPurchase(
    val receipt: ApiValidateSubscriptionPurchaseReceipt
)
