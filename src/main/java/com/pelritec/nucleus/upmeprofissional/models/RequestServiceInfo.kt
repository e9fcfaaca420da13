/*
 * One service's title and optional picture, as listed in RequestService.service.
 */
package com.pelritec.nucleus.upmeprofissional.models

import java.io.Serializable

data class RequestServiceInfo(
    var title : String,
    var pictureUrl : String?
) : Serializable
