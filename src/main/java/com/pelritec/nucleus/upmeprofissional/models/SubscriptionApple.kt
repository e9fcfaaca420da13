/*
 * Describes an Apple subscription record whose activity is recomputed from its dates on every
 * read.
 */
package com.pelritec.nucleus.upmeprofissional.models

import java.util.Date

data class SubscriptionApple(
    val productId: String? = null,
    val transactionId: String? = null,
    val originalTransactionId: String? = null,
    val originalPurchaseDate: Date? = null,
    val purchaseDate: Date? = null,
    val expirationDate: Date? = null,
    val isTrial: Boolean = false,
) {
    val isActive: Boolean
        get() {
            val currentDate = Date()
            // True only when both dates exist and now lies in [purchaseDate, expirationDate); a
            // missing date gives false, and isTrial is ignored.
            val active =
                purchaseDate != null &&
                    expirationDate != null &&
                    purchaseDate.time <= currentDate.time &&
                    expirationDate.time > currentDate.time

            return active
        }
}
