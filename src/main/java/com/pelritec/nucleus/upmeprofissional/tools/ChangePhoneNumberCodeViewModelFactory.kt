/*
 * Builds view models through reflection, calling the requested class's constructor that takes an
 * ApiChangePhoneNumber and a SharedPreferences.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiChangePhoneNumber

class ChangePhoneNumberCodeViewModelFactory(private val apiChangePhoneNumber: ApiChangePhoneNumber, private val tokensPreferences: SharedPreferences) : ViewModelProvider.Factory {
    override fun <T: ViewModel?> create(modelClass: Class<T>): T {
        // A class without exactly that public constructor makes getConstructor throw
        // NoSuchMethodException.
        return modelClass.getConstructor(ApiChangePhoneNumber::class.java, SharedPreferences::class.java)
            .newInstance(apiChangePhoneNumber, tokensPreferences)
    }
}
