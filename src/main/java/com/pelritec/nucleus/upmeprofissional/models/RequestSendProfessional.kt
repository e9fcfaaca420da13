/*
 * Pairs a professional id with its profile, which defaults to an empty one.
 */
package com.pelritec.nucleus.upmeprofissional.models

import java.io.Serializable

class RequestSendProfessional(
    val _id : String,
    val profile : RequestSendProfessionalProfile = RequestSendProfessionalProfile()
) : Serializable
