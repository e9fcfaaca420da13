/*
 * Management-screen state that loads the partner account and profile, the partner's services and
 * the upcoming appointments through three repositories built from the same SharedPreferences.
 * Their flows are merged into one loading status. On success the code recomputes two flags from
 * locally stored data, and those flags decide whether a link may be shared. The appointments list
 * is published to LiveData as a side effect each time the appointments flow settles.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management

import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.repository.RequestsRepository
import com.pelritec.nucleus.upmeprofissional.repository.ServicesRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ManagementViewModel(tokenPreferences: SharedPreferences) : ViewModel() {

    private val partnerRepository = PartnerRepository(tokenPreferences)
    private val servicesRepository = ServicesRepository(tokenPreferences)
    private val reqsRepository = RequestsRepository(tokenPreferences)

    /**
     * Both flags start true, so canShareLink stays false until verifyCanShareLink has finished at
     * least once.
     */
    var needServices = true

    var needAddresss = true

    /**
     * The check runs in a launched coroutine, so right after construction the flags can still hold
     * their initial true values.
     */
    init {
        this.verifyIsValidToShareLink()
    }

    val canShareLink: Boolean
        get() = !needServices && !needAddresss

    var nextAppointmentsList = MutableLiveData<List<RequestSend>>()

    /**
     * Returns a single status flow; only reloadDataFromServer = true refetches the partner and
     * services, while appointments are always loaded with that value as the refresh argument.
     */
    fun reloadInformations(reloadDataFromServer: Boolean): Flow<RepositoryResponse<Boolean>> {
        return if (reloadDataFromServer) {
            // combine emits only after every source has emitted once, then again on each new
            // value. Executing wins over errors, and errors are reported in the order partner,
            // services, appointments. For example, partner success, services error and
            // appointments executing yields executing.
            combine(
                reloadPartnerProfileAndAccount(),
                reloadMyServices(),
                loadNextAppointments(true)
            ) { partnerResponse, myServicesResponse, nextAppointmentsListResponse ->

                if (partnerResponse.executionStatus.isExecuting ||
                    myServicesResponse.executionStatus.isExecuting ||
                    nextAppointmentsListResponse.executionStatus.isExecuting
                ) {
                    RepositoryResponse.executing()
                } else if (partnerResponse.executionStatus.hasError) {
                    RepositoryResponse(data = null, executionStatus = partnerResponse.executionStatus)
                } else if (myServicesResponse.executionStatus.hasError) {
                    RepositoryResponse(data = null, executionStatus = myServicesResponse.executionStatus)
                } else if (nextAppointmentsListResponse.executionStatus.hasError) {
                    RepositoryResponse(data = null, executionStatus = nextAppointmentsListResponse.executionStatus)
                } else {
                    // Flags are recomputed only after all three sources have settled without
                    // error, so they reflect freshly stored data.
                    verifyCanShareLink()
                    RepositoryResponse.success(true)
                }
            }
        } else {
            // Without a server reload, the partner slot is a local flow that emits executing,
            // recomputes the flags from stored data, then emits success.
            combine(
                flow {
                    emit(RepositoryResponse.executing())
                    verifyCanShareLink()
                    emit(RepositoryResponse.success(true))
                },
                loadNextAppointments(false)
            ) { partnerResponse, nextAppointmentsListResponse ->

                if (partnerResponse.executionStatus.isExecuting ||
                    nextAppointmentsListResponse.executionStatus.isExecuting
                ) {
                    RepositoryResponse.executing()
                } else if (partnerResponse.executionStatus.hasError) {
                    RepositoryResponse(data = null, executionStatus = partnerResponse.executionStatus)
                } else if (nextAppointmentsListResponse.executionStatus.hasError) {
                    RepositoryResponse(data = null, executionStatus = nextAppointmentsListResponse.executionStatus)
                } else {
                    RepositoryResponse.success(true)
                }
            }
        }
    }

    fun reloadMyServicesAndUpdateCanShareLink(): Flow<RepositoryResponse<Boolean>> {
        return reloadMyServices().map {
            // Only an exact Success recomputes the flags; statuses that are neither Success nor
            // errors pass through with null data.
            if (it.executionStatus == ExecutionStatus.Success) {
                verifyCanShareLink()
                return@map RepositoryResponse(true, it.executionStatus)
            } else if (it.executionStatus.hasError) {
                return@map RepositoryResponse(false, it.executionStatus)
            } else {
                return@map RepositoryResponse<Boolean>(data = null, executionStatus = it.executionStatus)
            }
        }
    }

    /**
     * Executing emissions are skipped, so the LiveData keeps its previous list while loading.
     */
    fun loadNextAppointments(refresh: Boolean) = reqsRepository.loadNextAppointments(refresh).onEach {
        if (it.executionStatus.isExecuting) {
            return@onEach
        }
        // postValue allows publishing from any coroutine thread; on an error response this may
        // post null data.
        nextAppointmentsList.postValue(it.data)
    }

    /**
     * Wraps the suspending load into a flow that emits exactly one response, so it can take part
     * in combine.
     */
    private fun reloadPartnerProfileAndAccount() = flow { emit(partnerRepository.loadPartnerAccountAndProfile()) }

    private fun reloadMyServices() = servicesRepository.loadServices(true, ServicesRepository.Mode.ForMyServicesPage)

    fun verifyIsValidToShareLink() {
        viewModelScope.launch {
            verifyCanShareLink()
        }
    }

    // The link can only be shared once the partner has an address and at least one service stored locally.
    private suspend fun verifyCanShareLink() {
        val professional = partnerRepository.partner()
        // A null partner, profile or address, or an empty first address line, all count as a
        // missing address.
        needAddresss = professional?.profile?.address?.addressLine1.isNullOrEmpty()

        // A null answer about local services is treated the same as having none.
        needServices = !(servicesRepository.haveLocallyServices() ?: false)
    }
}
