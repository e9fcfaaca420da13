/*
 * Open class that pairs an id with a ProfessionalAccount; status defaults to null.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import com.pelritec.nucleus.upmeprofissional.models.ProfessionalAccount

open class ApiProfessionalAccount(
        val _id: String,
        val account: ProfessionalAccount,
        val status: String? = null)
