/*
 * Wraps an ApiProfile with a nullable id and status.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

data class ApiProfessionalProfile(
        val _id: String?,
        val status: String?,
        val profile: ApiProfile)
