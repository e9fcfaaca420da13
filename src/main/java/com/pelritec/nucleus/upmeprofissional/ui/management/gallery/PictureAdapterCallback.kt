/*
 * Receives PictureAdapter row taps and delete presses, each with the Picture at that row.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.gallery

import com.pelritec.nucleus.upmeprofissional.models.Picture

@Deprecated("Use GalleryFragment instead")
interface PictureAdapterCallback {
    fun onPictureClicked(picture: Picture)
    fun onPictureDelete(picture: Picture)
}
