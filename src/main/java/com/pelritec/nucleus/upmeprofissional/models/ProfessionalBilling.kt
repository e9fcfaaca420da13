package com.pelritec.nucleus.upmeprofissional.models

/**
 * Billing defaults to a fresh PaymentMethods, so it can be constructed with no arguments.
 */
data class ProfessionalBilling(
        val paymentMethods: PaymentMethods = PaymentMethods()
)
