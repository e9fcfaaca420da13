/*
 * Holds the fields of one purchase record; every property is nullable, so callers must handle any
 * field being absent.
 */
package com.pelritec.nucleus.upmeprofissional.ui

data class PurchaseOriginalJsonObj(val orderId: String?,
                                   val packageName: String?,
                                   val productId: String?,
                                   val purchaseTime: Long?,
                                   val purchaseState: Int?,
                                   val purchaseToken: String?,
                                   val quantity: Int?,
                                   val autoRenewing: Boolean?,
                                   val acknowledged: Boolean?)
