/*
 * Open customer record where only the phone parts are optional and default to null, so the address
 * must always be given.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

open class PagarmeCustomer(
    var fullname: String,
    var email: String,
    var cpf: String,
    var phoneAreaCode: String? = null,
    var phoneNumber: String? = null,
    var address: PagarmeAddress
)
