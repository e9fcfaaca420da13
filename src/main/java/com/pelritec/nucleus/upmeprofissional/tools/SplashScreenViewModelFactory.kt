/*
 * Builds the requested ViewModel by reflectively calling its public constructor that takes two
 * SharedPreferences, passing the tokens preferences first and the welcome preferences second; the
 * target constructor must expect them in that order.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SplashScreenViewModelFactory(
    private val tokensPreferences: SharedPreferences,
    private val welcomePreferences: SharedPreferences
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(
            SharedPreferences::class.java,
            SharedPreferences::class.java
        )
            .newInstance(tokensPreferences, welcomePreferences)
    }
}
