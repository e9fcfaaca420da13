/*
 * Holds a nullable id, title and picture URL for one chosen service.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import com.pelritec.nucleus.upmeprofissional.dto.UpmeServiceDataDTO

data class ApiNewServiceChoosedUpmeService
(val id: String?, val title: String?, val pictureUrl: String?){
    // Copies the DTO's _id, title and pictureUrl, with _id going into id.
    constructor(upmeServiceDataDTO: UpmeServiceDataDTO):this(upmeServiceDataDTO._id, upmeServiceDataDTO.title, upmeServiceDataDTO.pictureUrl)
}
