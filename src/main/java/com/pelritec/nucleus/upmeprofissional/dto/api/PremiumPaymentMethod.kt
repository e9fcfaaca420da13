/*
 * Offers exactly two methods; each constant's name is its lowercase identifier as written.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

enum class PremiumPaymentMethod {
    credit_card, boleto
}
