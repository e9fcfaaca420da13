/*
 * Creates view models by reflection from stored preferences, a combo flag and an optional service
 * to edit.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.content.SharedPreferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.pelritec.nucleus.upmeprofissional.models.MyService

class AddAndEditServiceViewModelFactory(
    private val tokensPreferences: SharedPreferences,
    private val isCombo: Boolean,
    private val serviceToEdit: MyService?
) : ViewModelProvider.Factory {

    override fun <T: ViewModel?> create(modelClass: Class<T>): T {
        // The target constructor must take preferences, service, then a primitive boolean, since
        // Boolean::class.java is the primitive type.
        return modelClass.getConstructor(SharedPreferences::class.java, MyService::class.java, Boolean::class.java).newInstance(tokensPreferences, serviceToEdit, isCombo)
    }
}
