/*
 * Holds portfolio pictures, empty by default; toString prints just the list.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import com.pelritec.nucleus.upmeprofissional.models.Picture

class ApiGallery(
    val portfolioPictures: List<Picture> = emptyList()
) {
    override fun toString(): String = portfolioPictures.toString()
}
