/*
 * Creates view models by reflection through a public constructor taking a single
 * SharedPreferences, supplying the token preferences; any other signature throws
 * NoSuchMethodException.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelWithTokenFactory(private val tokensPreferences : SharedPreferences) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(SharedPreferences::class.java).newInstance(tokensPreferences)
    }

}
