/*
 * Creates view models by reflection through a public constructor of modelClass that takes two
 * SharedPreferences. If modelClass has no such constructor, getConstructor throws
 * NoSuchMethodException.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SubscriptionPagarmeViewModelFactory(private val tokensPreferences: SharedPreferences, private val appPreferences: SharedPreferences) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(SharedPreferences::class.java, SharedPreferences::class.java).newInstance(appPreferences, tokensPreferences)
    }
}
