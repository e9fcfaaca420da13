/*
 * Builds any requested ViewModel by handing it the token preferences and the Google and Facebook
 * sign-in helpers held by this factory.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelritec.nucleus.upmeprofissional.services.FacebookSignInHelper
import com.pelritec.nucleus.upmeprofissional.services.GoogleSignInHelper

@Suppress("UNCHECKED_CAST")
class EditProfileViewModelFactory(
    private val tokensPreferences: SharedPreferences,
    private val googleSignInHelper: GoogleSignInHelper?,
    private val facebookSignInHelper: FacebookSignInHelper
) : ViewModelProvider.Factory {

    /**
     * Reflection looks up a public constructor taking exactly SharedPreferences,
     * GoogleSignInHelper and FacebookSignInHelper in that order; a ViewModel without one makes
     * getConstructor throw NoSuchMethodException, and the Google helper may be passed as null.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T = modelClass.getConstructor(
        SharedPreferences::class.java,
        GoogleSignInHelper::class.java,
        FacebookSignInHelper::class.java
    ).newInstance(
        tokensPreferences,
        googleSignInHelper,
        facebookSignInHelper
    )
}
