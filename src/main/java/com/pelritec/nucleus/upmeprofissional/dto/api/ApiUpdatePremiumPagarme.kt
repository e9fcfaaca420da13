/*
 * Open, mutable premium update body in which plan code, payment method and card may each be null.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

open class ApiUpdatePremiumPagarme(
    var planCode: String?,
    var paymentMethod: PremiumPaymentMethod?,
    var creditCard: PagarmeCreditCard?
)
