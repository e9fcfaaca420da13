/*
 * Builds address view models by reflection from preferences, a screen mode and an address that
 * defaults to null.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.content.SharedPreferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.pelritec.nucleus.upmeprofissional.models.Address
import com.pelritec.nucleus.upmeprofissional.ui.address.AddressActivityMode

class AddressViewModelFactory(
    private val tokensPreferences: SharedPreferences,
    private val mode: AddressActivityMode,
    private val address: Address? = null
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // The target class needs a public constructor with exactly these parameter types in this
        // order, or newInstance throws.
        return modelClass.getConstructor(SharedPreferences::class.java, AddressActivityMode::class.java, Address::class.java).newInstance(tokensPreferences, mode, address)
    }
}
