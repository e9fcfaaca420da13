/*
 * Three on/off notification channel flags, all false by default; default() returns that all-off
 * instance.
 */
package com.pelritec.nucleus.upmeprofissional.models

import java.io.Serializable

data class NotifyCustomerSettings(
  var sms: Boolean = false,
  var email: Boolean = false,
  var push: Boolean = false,
) : Serializable {
  companion object {
    fun default() = NotifyCustomerSettings()
  }
}
