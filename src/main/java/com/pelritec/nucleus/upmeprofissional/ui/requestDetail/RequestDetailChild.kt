/*
 * Defines what each request-detail child provides: the shared view models, its parent fragment and
 * two refresh hooks; isDeleted reads false while the view model holds no value.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail

import com.pelritec.nucleus.upmeprofissional.dto.RequestDataDTO
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel

interface RequestDetailChild {

    // Properties
    val viewModel: RequestViewModel

    val appViewModel: AppViewModel

    fun getRequestDetailFrag(): RequestDetailFragment?

    val isDeleted: Boolean get() = viewModel.isDeleted.value ?: false

    // Methods
    fun updateUI(request: RequestDataDTO?)

    fun updateForEditMode(isEditing: Boolean)
}
