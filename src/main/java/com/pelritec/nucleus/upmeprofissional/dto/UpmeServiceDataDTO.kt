/*
 * Slim view of an UpmeService with its id, title, picture and status.
 */
package com.pelritec.nucleus.upmeprofissional.dto

import com.pelritec.nucleus.upmeprofissional.models.UpmeService

data class UpmeServiceDataDTO(
    val _id: String?,
    val title: String,
    val pictureUrl: String?,
    val status: String = "approved"
) {
    /**
     * Copies the service's status, so the "approved" default applies only when the primary
     * constructor omits status.
     */
    constructor(upmeService: UpmeService): this(upmeService._id, upmeService.title, upmeService.pictureUrl, upmeService.status)
}
