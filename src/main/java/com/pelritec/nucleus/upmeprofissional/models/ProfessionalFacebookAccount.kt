/*
 * Holds a Facebook account's required id plus optional display name, email and photo.
 */
package com.pelritec.nucleus.upmeprofissional.models

data class ProfessionalFacebookAccount(
        val id: String,
        val displayName: String? = null,
        val email: String? = null,
        val photo: String? = null
)
