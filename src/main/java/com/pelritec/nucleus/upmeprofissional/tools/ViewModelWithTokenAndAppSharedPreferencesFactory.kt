/*
 * Creates any ViewModel class that has a public constructor taking two SharedPreferences, passing
 * the token preferences first and the app preferences second.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelWithTokenAndAppSharedPreferencesFactory(private val tokensPreferences : SharedPreferences,
                                                       private val appPreferences : SharedPreferences) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // getConstructor throws NoSuchMethodException if the requested class lacks that exact
        // two-argument signature.
        return modelClass.getConstructor(SharedPreferences::class.java, SharedPreferences::class.java).newInstance(tokensPreferences, appPreferences)
    }

}
