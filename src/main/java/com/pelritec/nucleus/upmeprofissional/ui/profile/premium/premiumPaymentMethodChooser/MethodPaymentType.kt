/*
 * Lists the two kinds of payment method a Method can carry.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPaymentMethodChooser

enum class MethodPaymentType {
    CARD,
    BOLETO
}
