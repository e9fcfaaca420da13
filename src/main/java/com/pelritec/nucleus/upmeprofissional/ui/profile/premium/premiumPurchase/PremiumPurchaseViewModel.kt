/*
 * Holds the state of a premium subscription purchase and submits it. On creation it loads the
 * partner's CPF and phone number in a coroutine and watches the partner LiveData to decide whether
 * an address is still needed. The screen fills in missing values and picks a plan, then calls
 * performPremiumPurchase, whose flow sends the subscription request and clears a stored dialog
 * status in the app preferences on success.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPurchase

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPagarmePlan
import com.pelritec.nucleus.upmeprofissional.dto.api.PremiumPaymentMethod
import com.pelritec.nucleus.upmeprofissional.models.CreditCard
import com.pelritec.nucleus.upmeprofissional.models.Professional
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.repository.SubscriptionRepository
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PremiumPurchaseViewModel(private val tokenPreferences: SharedPreferences,
                               private val appSharedPreferences: SharedPreferences): ViewModel() {

    private val subscriptionRepository = SubscriptionRepository(tokenPreferences)
    private val partnerRepository = PartnerRepository(tokenPreferences)

    var partner: LiveData<Professional?> = partnerRepository.partnerLiveData()

    private var cpf: String? = null
    private var phoneNumber: String? = null

    /**
     * Null, empty and whitespace-only values all count as missing.
     */
    val needCPF:Boolean get() = cpf.isNullOrBlank()
    val needPhoneNumber:Boolean get() = phoneNumber.isNullOrBlank()

    var isAnnualPlan:Boolean = true

    var selectedPlan: ApiPagarmePlan? = null

    var needAddress:Boolean = true

    /**
     * Assigned in init and removed in onCleared; observeForever has no lifecycle owner, so the
     * observer stays registered until that removal.
     */
    private lateinit var partnerObserver:Observer<Professional?>
    override fun onCleared() {
        super.onCleared()
        partner.removeObserver(partnerObserver)
    }

    init{
        loadDataLocally()
        partnerObserver = Observer {
            // A null partner or an empty first address line both mean an address must still be
            // asked for.
            needAddress = it?.profile?.address?.addressLine1.isNullOrEmpty()
        }
        partner.observeForever(partnerObserver)
    }

    private fun loadDataLocally(function: (() -> Unit)? = null){
        // The account values are set only after this coroutine runs, so needCPF and
        // needPhoneNumber read true until then; a failed load is printed and leaves both null.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                partnerRepository.partner()?.account?.let {
                    cpf = it.cpf
                    phoneNumber = it.phoneNumber
                }
            }catch (e:Exception){e.printStackTrace()}
            function?.invoke()
        }
    }

    fun setPendingCPFAndPhoneNumber(cpf: String?, phoneNumber: String?){
        // Only missing values are filled: a CPF already loaded from the account is kept, and the
        // passed one is ignored.
        if(needCPF){
            this.cpf = cpf
        }
        if(needPhoneNumber){
            this.phoneNumber = phoneNumber
        }
    }

    fun setSelectedPlan(plan: ApiPagarmePlan, isAnnual: Boolean){
        this.selectedPlan = plan
        this.isAnnualPlan = isAnnual
    }

    fun performPremiumPurchase(method: PremiumPaymentMethod,
                               creditCard: CreditCard?): Flow<RepositoryResponse<Boolean>> {
        val partner = partner.value
        val planId = selectedPlan?.id
        return if(partner != null && planId != null) {

            // Both cpf and phoneNumber must be set before this call because they are unwrapped
            // with !!. A missing address becomes an empty Address.
            return subscriptionRepository.purchaseSubscription(
                cpf = cpf!!,
                phoneNumber = phoneNumber!!,
                address= partner.profile.address ?: com.pelritec.nucleus.upmeprofissional.models.Address(),
                name = partner.account.name,
                email = partner.account.email,
                method = method,
                selectedPlanId = planId,
                creditCard = creditCard
            ).onEach {
                // Runs only while the caller collects the flow, once for each emitted response.
                if(it.executionStatus == ExecutionStatus.Success && it.data == true){
                    SharedPreferencesHelper.clearStatusForShowDialogToWatchAdsOrPurchasePremium(appSharedPreferences)
                }
            }
        }else{
            // With no partner loaded or no plan selected, the caller gets a single failed response
            // and no request is sent.
            flowOf(RepositoryResponse.failed())
        }
    }
}
