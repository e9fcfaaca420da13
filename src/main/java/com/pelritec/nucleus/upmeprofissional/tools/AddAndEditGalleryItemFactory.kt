/*
 * Hands a view model provider instances built from the held picture and preferences.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.content.SharedPreferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.pelritec.nucleus.upmeprofissional.models.Picture

class AddAndEditGalleryItemFactory(
    private val itemToEdit: Picture?,
    private val tokensPreferences: SharedPreferences
) : ViewModelProvider.Factory {

    override fun <T: ViewModel?> create(modelClass: Class<T>): T {
        // The class must have a public (Picture, SharedPreferences) constructor or this throws; a
        // null itemToEdit is passed through unchanged.
        return modelClass.getConstructor(Picture::class.java, SharedPreferences::class.java).newInstance(itemToEdit, tokensPreferences)
    }
}
