/*
 * Import job states; isCompleted is true only for finished and canceled.
 */
package com.pelritec.nucleus.upmeprofissional.dto

enum class ImportContactsStatusDTO {
    finished,
    processing,
    canceled,
    none;

    fun isCompleted(): Boolean {
        return this in arrayOf(finished, canceled)
    }
}
