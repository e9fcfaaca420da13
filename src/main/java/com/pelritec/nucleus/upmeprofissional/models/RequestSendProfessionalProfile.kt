/*
 * Profile fields to send: an optional picture URL and addresses, empty by default.
 */
package com.pelritec.nucleus.upmeprofissional.models

import java.io.Serializable

class RequestSendProfessionalProfile(
    var pictureUrl : String? = null,
    var addresses : List<Address> = listOf()
) : Serializable
