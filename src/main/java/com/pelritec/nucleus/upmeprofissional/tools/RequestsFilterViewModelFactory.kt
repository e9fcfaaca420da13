/*
 * Builds the requested ViewModel by reflectively calling its public constructor that takes one
 * AppliedRequestsFilterDTO, passing the stored filters; a class without that constructor makes
 * getConstructor throw.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelritec.nucleus.upmeprofissional.dto.AppliedRequestsFilterDTO

class RequestsFilterViewModelFactory(
    private val filters: AppliedRequestsFilterDTO,
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(
            AppliedRequestsFilterDTO::class.java
        )
            .newInstance(filters)
    }
}
