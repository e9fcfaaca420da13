/*
 * Payment method values; the lowercase constant names are what name() returns and valueOf()
 * expects.
 */
package com.pelritec.nucleus.upmeprofissional.models

enum class PagarmePaymentMethod {
  credit_card,
  boleto
}
