/*
 * Describes a service by id, title and optional picture, with a status string that defaults to
 * approved.
 */
package com.pelritec.nucleus.upmeprofissional.models

import java.io.Serializable

data class UpmeService(
    val _id: String,
    val title: String,
    val pictureUrl: String? = null,
    val status: String = Status.APPROVED
): Serializable {
    /**
     * String form is just the title.
     */
    override fun toString(): String { return title }

    object Status {
        const val APPROVED = "approved"
        const val PENDING = "pending"
        const val REJECTED = "rejected"
    }
}
