/*
 * A pagarme flag plus a custom block whose Room columns get the prefix custom.
 */
package com.pelritec.nucleus.upmeprofissional.models

import androidx.room.Embedded

data class PaymentMethods(
  val pagarme: Boolean = false,
  @Embedded(prefix = "custom") val custom: Custom = Custom()
)
