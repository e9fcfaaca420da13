/*
 * Status values with lowercase names that name() and valueOf() use; none is a value of its own.
 */
package com.pelritec.nucleus.upmeprofissional.models

enum class PagarmeStatus {
  trialing,
  paid,
  unpaid,
  ended,
  canceled,
  pending_payment,
  none
}
