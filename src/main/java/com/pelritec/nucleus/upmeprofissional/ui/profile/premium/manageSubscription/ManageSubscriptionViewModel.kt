/*
 * Exposes the logged-in partner's subscription state and the plan operations used by the
 * manage-subscription screens. The partner comes as LiveData from the local database, queried by
 * the user id stored in the token preferences. The derived properties read that LiveData's current
 * value together with the cached plan list. Plan-based answers therefore depend on
 * loadAvailablePlans having succeeded first. Updating and cancelling go straight to the
 * repository, and the updated partner arrives back through the database LiveData.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.manageSubscription

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPagarmePlan
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiSubscriptionPlans
import com.pelritec.nucleus.upmeprofissional.dto.api.PremiumPaymentMethod
import com.pelritec.nucleus.upmeprofissional.models.CreditCard
import com.pelritec.nucleus.upmeprofissional.models.PagarmeStatus
import com.pelritec.nucleus.upmeprofissional.models.Professional
import com.pelritec.nucleus.upmeprofissional.models.SubscriptionPagarme
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.repository.SubscriptionRepository
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

class ManageSubscriptionViewModel(
    tokenPreferences: SharedPreferences
) : ViewModel() {
    private val subsRepository: SubscriptionRepository = SubscriptionRepository(tokenPreferences)

    /**
     * Cache filled only by loadAvailablePlans; it stays null until a successful response arrives.
     */
    private var plans: ApiSubscriptionPlans? = null
    val partner: LiveData<Professional?> = UpmeDatabase
        .getInstance()
        .partnerDAO()
        .getPartnerLiveDataById(SharedPreferencesHelper.getUserId(tokenPreferences) ?: "")


    /**
     * Reads partner.value directly, so it is null until the LiveData has delivered a value, e.g.
     * while nothing observes it yet.
     */
    val partnerSubscriptionInfo: SubscriptionPagarme?
        get() = partner.value?.account?.subscription?.pagarme

    val subscriptionCanBeRenewable: Boolean
        get() {
            // A null status (no partner or no subscription) is not in the list, so it counts as
            // renewable: paid gives true, trialing gives false, no subscription gives true.
            return partnerSubscriptionInfo?.status !in listOf(
                PagarmeStatus.canceled,
                PagarmeStatus.trialing
            )
        }

    val canEditInformations: Boolean
        get() = subscriptionCanBeRenewable

    val isAnnualPlanPurchased: Boolean
        get() = partnerPurchasedPlan?.id == plans?.annualPlan?.id

    val partnerPurchasedPlan: ApiPagarmePlan?
        get() {
            // Returns null when either the partner's plan id or the plan cache is missing.
            val partnerSubId = partnerSubscriptionInfo?.plan?.id ?: return null
            if (plans == null) return null

            // Any plan id other than the annual one maps to the monthly plan. For example, with an
            // annual id of 2, a partner plan id of 2 gives annual and 5 gives monthly.
            return if (plans!!.annualPlan.id == partnerSubId.toInt()) {
                plans!!.annualPlan
            } else {
                plans!!.monthlyPlan
            }
        }

    fun loadAvailablePlans(): Flow<RepositoryResponse<ApiSubscriptionPlans>> {
        // Once cached, plans are emitted at once without another repository call.
        return if (plans != null) {
            flowOf(RepositoryResponse.success(plans!!))
        } else {
            subsRepository
                .loadSubscriptionPlans()
                .onEach { response ->
                    if (response.executionStatus == ExecutionStatus.Success) {
                        // Only successful responses are cached, so after a failure the next call
                        // asks the repository again.
                        plans = response.data
                    }
                }
        }
    }

    fun updateSubscription(
        planId: Int,
        paymentMethod: PremiumPaymentMethod,
        creditCard: CreditCard?
    ): Flow<RepositoryResponse<Boolean>> {
        return subsRepository.updateSubscription(planId, paymentMethod, creditCard)
    }

    fun cancelSubscription(): Flow<RepositoryResponse<Boolean>> {
        return subsRepository.cancelSubscription()
    }
}
