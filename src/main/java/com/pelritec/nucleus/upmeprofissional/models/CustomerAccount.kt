/*
 * SERIALIZABLE ACCOUNT DATA; EACH CONTACT FIELD MAY BE NULL, AND isActive STARTS FALSE.
 */
package com.pelritec.nucleus.upmeprofissional.models

import java.io.Serializable

class CustomerAccount(
    val isActive: Boolean = false,
    val cpf: String? = null,
    val phoneNumber: String? = null,
    val email: String? = null,
    val name: String? = null,
) : Serializable
