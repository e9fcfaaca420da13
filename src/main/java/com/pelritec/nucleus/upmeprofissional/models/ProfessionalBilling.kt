/*
 * Wraps payment methods so Room stores them as columns prefixed paymentMethods.
 */
package com.pelritec.nucleus.upmeprofissional.models

import androidx.room.Embedded

data class ProfessionalBilling(
        @Embedded(prefix = "paymentMethods") val paymentMethods: PaymentMethods = PaymentMethods()
)
