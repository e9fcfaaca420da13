/*
 * Describes a professional's subscription. The gateway string records which payment provider
 * applies, defaulting to Moip, and each optional provider record is flattened by Room into columns
 * under its own prefix.
 */
package com.pelritec.nucleus.upmeprofissional.models

import androidx.room.Embedded
import java.io.Serializable

data class ProfessionalSubscription(
        var gateway: String = "moip",
        @Embedded(prefix = "moip") val moip: Moip? = null,
        @Embedded(prefix = "apple") val apple: SubscriptionApple? = null,
        @Embedded(prefix = "pagarme") val pagarme: SubscriptionPagarme? = null,
        @Embedded(prefix = "google") val google: SubscriptionGoogle? = null) : Serializable {

    /**
     * These values match the embedded column prefixes, plus None, which has no embedded record.
     */
    object Gateway {
        const val Moip = "moip"
        const val Pagarme = "pagarme"
        const val Apple = "apple"
        const val Google = "google"
        const val None = "none"
    }
}
