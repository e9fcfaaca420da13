/*
 * Pairs an optional short URL with an optional reference for a profile link.
 */
package com.pelritec.nucleus.upmeprofissional.models

data class ProfessionalProfileLink(
        val shortUrl: String?,
        val reference: String?
)
