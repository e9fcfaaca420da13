/*
 * Holds one service for a detail screen and turns its visibility and delete actions into
 * repository flows, reading the current service value each time an action is called.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.myServiceDetail

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelritec.nucleus.upmeprofissional.models.MyService
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.repository.ServicesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class MyServiceDetailViewModel(tokensSharedPreferences: SharedPreferences,
    service: MyService
) : ViewModel() {

    private val serviceRepository = ServicesRepository(tokensSharedPreferences)
    val myService: LiveData<MyService> = MutableLiveData(service)

    /**
     * True for any type other than "establishment", and also true when no service is held.
     */
    val showTransportFeeView get() = myService.value?.type != "establishment"

    /**
     * Requests the opposite of the current isVisible; with no service held it returns a one-item
     * flow of a failed response instead of calling the repository.
     */
    fun toggleServiceVisiblity(): Flow<RepositoryResponse<Boolean>> = myService.value?.let {
        serviceRepository.updateVisibility(it, !it.isVisible)
    } ?: flowOf(RepositoryResponse.failed())

    /**
     * Falls back to the same failed flow when either the service or its _id is null.
     */
    fun deleteService(): Flow<RepositoryResponse<Boolean>> = myService.value?._id?.let {
        serviceRepository.deleteService(it)
    } ?: flowOf(RepositoryResponse.failed())
}
