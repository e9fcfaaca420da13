/*
 * Exposes the signed-in partner as LiveData and derives premium and linked-login flags from it. It
 * also offers one-shot flows, a device-token upload, an account reload and purchase validation.
 * The three flags are fed by sources added in init and removed in onCleared.
 */
package com.pelritec.nucleus.upmeprofissional.ui

import android.content.SharedPreferences
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.repository.SubscriptionRepository
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

class AppViewModel(
    private val tokenPreferences: SharedPreferences
) : ViewModelWithLogout(tokenPreferences) {

    private val partnerRepository = PartnerRepository(tokenPreferences)
    private val subscriptionRepository = SubscriptionRepository(tokenPreferences)

    val partner = partnerRepository.partnerLiveData()
    val partnerIsPremium = MediatorLiveData<Boolean>()
    val hasGoogle = MediatorLiveData<Boolean>()
    val hasFacebook = MediatorLiveData<Boolean>()

    init {
        // Each mediator recomputes on every partner emission, and a null partner gives false for
        // all three flags.
        partnerIsPremium.addSource(partner) {
            partnerIsPremium.value = it?.isPremium ?: false
        }
        hasGoogle.addSource(partner) {
            // A provider counts as linked only when its id is present, so a provider object with a
            // null id gives false.
            hasGoogle.value = it?.account?.google?.id != null
        }
        hasFacebook.addSource(partner) {
            hasFacebook.value = it?.account?.facebook?.id != null
        }
    }

    val currentSubscriptionGatewayIsPagarme: Boolean
        get() = partner.value?.account?.subscription?.gateway.equals("pagarme")

    val currentSubscriptionGatewayIsGoogle: Boolean
        get() = partner.value?.account?.subscription?.gateway.equals("google")

    override fun onCleared() {
        super.onCleared()
        partnerIsPremium.removeSource(partner)
        hasGoogle.removeSource(partner)
        hasFacebook.removeSource(partner)
    }

    /**
     * Cold flow: each collection queries the repository again and emits null when no partner or
     * premium flag comes back.
     */
    fun isPartnerPremium() = flow {
        emit(partnerRepository.partner()?.isPremium)
    }

    fun fetchDeviceTokenAndUpdateOnServer(){
        // The token request is asynchronous, and on failure nothing is sent or logged.
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (it.isComplete && it.isSuccessful)
            {
                val token = it.result.toString()

                val partnerRepository = PartnerRepository(tokenPreferences)
                // Runs in viewModelScope, so it is cancelled if the ViewModel is cleared first;
                // only the status name is logged.
                viewModelScope.launch {
                    val response = partnerRepository.updateDeviceToken(token)
                    Timber.tag("send_devicetoken").d(response.executionStatus.name)
                }
            }
        }
    }


    suspend fun reloadPartnerAccount(){
        partnerRepository.loadPartnerAccountAndProfile()
    }

    fun containLoggedUserInformations(): Flow<Boolean> =
        getLocallyPartner().map { it != null }

    // Emits the first value currently held by the partner LiveData
    fun getLocallyPartner() = flow {
        // first() suspends until the LiveData holds a value, so collection waits while none has
        // been set.
        emit(partner.asFlow().first())
    }

    suspend fun validateLastSubscriptionPurchase(purchase: PurchaseOriginalJsonObj): RepositoryResponse<Boolean> =
        subscriptionRepository.validateLastPurchase(purchase)
}
