/*
 * Holds a subscription's status, dates, payment method and embedded boleto, plan and subscriber
 * records, and derives from status and expiration date whether the subscription still counts as
 * active.
 */
package com.pelritec.nucleus.upmeprofissional.models

import androidx.room.Embedded
import java.io.Serializable
import java.util.Date

data class SubscriptionPagarme (
    val id: String? = null,
    val status: PagarmeStatus = PagarmeStatus.none,
    val nextInvoiceDate: Date? = null,
    val expirationDate: Date? = null,
    @Embedded(prefix = "boleto") val boleto: PagarmeBoleto? = null,
    val paymentMethod: PagarmePaymentMethod = PagarmePaymentMethod.credit_card,
    @Embedded(prefix = "plan") val plan: PagarmePlan? = null,
    @Embedded(prefix = "subscriber") val subscriber: PagarmeSubscriber? = null
): Serializable {
    val isActive: Boolean
        get() {
            val checkStatus = arrayListOf(PagarmeStatus.none, PagarmeStatus.ended)
            // Canceled or trialing subscriptions stay active until expirationDate passes, and a
            // null date counts as inactive. Every status other than none and ended is active.
            if (this.status == PagarmeStatus.canceled || this.status == PagarmeStatus.trialing)
                return expirationDate?.after(Date()) ?: false
            else if (checkStatus.contains(status))
                return false
            return true
        }
}
