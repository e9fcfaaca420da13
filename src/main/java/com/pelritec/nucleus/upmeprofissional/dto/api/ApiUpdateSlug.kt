/*
 * Body carrying the new slug for an update, and the slug cannot be null.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

class ApiUpdateSlug(
    val slug: String
)
