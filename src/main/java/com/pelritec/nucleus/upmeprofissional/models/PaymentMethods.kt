package com.pelritec.nucleus.upmeprofissional.models

/**
 * Pagarme is off and the custom methods take their defaults unless set.
 */
data class PaymentMethods(
  val pagarme: Boolean = false,
  val custom: Custom = Custom()
)
