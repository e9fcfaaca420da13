/*
 * Holds a nullable integer id and a nullable public_key string.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

class ApiPagarmeGetCardHashKey(
    val id: Int?,
    val public_key: String?)
