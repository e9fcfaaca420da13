/*
 * Describes a payment request: a method code, a status and optional provider-specific details,
 * kept Serializable so it can be passed whole and stored through Room embedding.
 */
package com.pelritec.nucleus.upmeprofissional.models

import androidx.room.Embedded
import java.io.Serializable

data class RequestSendPayment(
    var method: String?,
    @Embedded(prefix = "custom") var custom: Custom?,
    @Embedded(prefix = "moip") var moip: Moip?,
    @Embedded(prefix = "upme") var upme: Upme?,
    var status: String?
) : Serializable {

    data class Custom(
        var method: String?
    ) : Serializable

    data class Moip(
        var moipId: String?,
        var status: String?
    ) : Serializable

    data class Upme(
        var fee: Double?,
        var feeType: String?
    ) : Serializable

    /**
     * String codes grouped by provider: waiting, base, not-paid and paid variants for custom and
     * moip, then single codes for cash, pix, the card brands and pagarme.
     */
    object Method {
        const val WAITING_CUSTOM = "waitingCustom"
        const val CUSTOM = "custom"
        const val NOT_PAID_CUSTOM = "notPaidCustom"
        const val PAID_CUSTOM = "paidCustom"

        const val WAITING_MOIP = "waitingMoip"
        const val MOIP = "moip"
        const val NOT_PAID_MOIP = "notPaidMoip"
        const val PAID_MOIP = "paidMoip"

        const val CASH = "cash"
        const val PIX = "pix"
        const val VISA = "visa"
        const val AMERICAN = "amex"
        const val MASTER = "mastercard"
        const val AURA = "aura"
        const val HIPER = "hipercard"
        const val ELO = "elo"
        const val DISCOVER = "discover"
        const val JCB = "jcb"
        const val PAGARME = "pagarme"
    }
}
