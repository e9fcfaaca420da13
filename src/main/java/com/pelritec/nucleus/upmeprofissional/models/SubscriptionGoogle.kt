/*
 * Derives status, pause and activity from a Google subscription record; isActive builds on
 * subcriptionIsPaused, and both read the clock on each access.
 */
package com.pelritec.nucleus.upmeprofissional.models

import java.util.Date

data class SubscriptionGoogle(
    val productId: String,
    val transactionId: String,
    val purchaseDate: Date,
    val expirationDate: Date,
    val autoResumeTimeMillis: Date?,
    val status: Int?,
) {
    val readableStatus: Status
        get() =
            when (status) {
                0 -> Status.PendingPayment
                1 -> Status.Paid
                2 -> Status.Trialing
                3 -> Status.UpgradingOrDowngradingInProgress
                else -> Status.Cancelled
            }

    val subcriptionIsPaused: Boolean
        get() =
            autoResumeTimeMillis?.time?.let {
                val now = Date().time
                (it > now)
            } ?: false

    val isActive: Boolean
        get() {
            val currentDate = Date()
            // Expiry must be strictly after now, so one that passed a second ago gives false.
            return !subcriptionIsPaused && expirationDate.after(currentDate)
        }

    enum class Status {
        Cancelled,
        PendingPayment,
        Paid,
        Trialing,
        UpgradingOrDowngradingInProgress,
    }
}
