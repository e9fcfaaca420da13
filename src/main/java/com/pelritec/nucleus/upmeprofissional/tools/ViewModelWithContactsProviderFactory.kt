/*
 * Creates view models by reflection through a public constructor that takes a single
 * ContactsProviderFacade. A class without one fails with NoSuchMethodException.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.pelritec.nucleus.upmeprofissional.services.ContactsProviderFacade

class ViewModelWithContactsProviderFactory(private val provider: ContactsProviderFacade): ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(ContactsProviderFacade::class.java).newInstance(provider)
    }
}
