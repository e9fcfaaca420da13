/*
 * Builds any requested ViewModel by passing the held Picture and token preferences to its
 * constructor through reflection, which needs a public constructor with exactly those two
 * parameter types in that order.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelritec.nucleus.upmeprofissional.models.Picture

@Suppress("UNCHECKED_CAST")
class GalleryItemDetailFactory(
    private val item: Picture,
    private val tokensPreferences: SharedPreferences
) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T = modelClass.getConstructor(
        Picture::class.java,
        SharedPreferences::class.java
    ).newInstance(
        item,
        tokensPreferences
    )
}
