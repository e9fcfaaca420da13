package com.pelritec.nucleus.upmeprofissional.models

data class ProfessionalAccount(
  val name: String,
  val email: String,
  val phoneNumber: String?,
  val cpf: String?,
  val subscription: ProfessionalSubscription?,
  val status: String?,
  val isActive: Boolean = false,
  val google: ProfessionalGoogleAccount?,
  val facebook: ProfessionalFacebookAccount?
) {
  /**
   * Null cpf or status prints as the text "null".
   */
  override fun toString(): String {
    return "${name} - ${cpf} - ${status}"
  }
}
