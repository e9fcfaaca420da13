/*
 * Builds view models by reflection, passing the held service DTO, possibly null, to a one-argument
 * constructor.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.pelritec.nucleus.upmeprofissional.dto.UpmeServiceDataDTO

class AddAndEditServiceChoosedUpmeServViewModelFactory(private val serviceToEdit: UpmeServiceDataDTO?) : ViewModelProvider.Factory {
    override fun <T: ViewModel?> create(modelClass: Class<T>): T {
        // Any requested class without that public constructor makes this throw.
        return modelClass.getConstructor(UpmeServiceDataDTO::class.java).newInstance(serviceToEdit)
    }
}
