/*
 * Open address with four non-null, reassignable string fields, including the street number as
 * text.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

open class PagarmeAddress(
    var cep: String,
    var neighborhood: String,
    var street: String,
    var streetNumber: String
)
