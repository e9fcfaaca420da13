/*
 * Holds a premium purchase's plan code, payment method, customer and card, each nullable and
 * mutable.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

open class ApiBuyPremiumPagarme (var planCode: String?, var paymentMethod: PremiumPaymentMethod?, 
                            var customer: PagarmeCustomer?, var creditCard: PagarmeCreditCard?)
