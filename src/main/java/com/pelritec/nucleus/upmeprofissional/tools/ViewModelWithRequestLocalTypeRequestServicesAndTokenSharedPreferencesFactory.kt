/*
 * Creates view models by reflection through a public constructor taking (String, List,
 * SharedPreferences).
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.content.SharedPreferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.pelritec.nucleus.upmeprofissional.models.RequestService

class ViewModelWithRequestLocalTypeRequestServicesAndTokenSharedPreferencesFactory(
    private val tokensPreferences: SharedPreferences,
    private val requestLocalType: String?,
    private val currentReqServices: List<RequestService>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // The arguments follow the constructor's order, not the order of the factory's fields.
        // List::class.java is java.util.List, which matches a Kotlin List parameter.
        // requestLocalType may be null, so the constructor's String parameter must accept null.
        return modelClass.getConstructor(String::class.java, List::class.java, SharedPreferences::class.java).newInstance(requestLocalType, currentReqServices, tokensPreferences)
    }
}
