/*
 * Account data embedded into Professional, with the subscription, google and facebook parts
 * embedded under their own column prefixes. toString prints name, cpf and status, and shows null
 * for any that are absent.
 */
package com.pelritec.nucleus.upmeprofissional.models

import androidx.room.Embedded

data class ProfessionalAccount(
  val name: String,
  val email: String,
  val phoneNumber: String?,
  val cpf: String?,
  @Embedded(prefix = "subscription") val subscription: ProfessionalSubscription?,
  val status: String?,
  val isActive: Boolean = false,
  @Embedded(prefix = "google") val google: ProfessionalGoogleAccount?,
  @Embedded(prefix = "facebook") val facebook: ProfessionalFacebookAccount?
) {
  override fun toString(): String {
    return "${name} - ${cpf} - ${status}"
  }
}
