/*
 * Holds the subscription plans fetched from the repository, the user's selected plan and the
 * screen mode as LiveData for the fragment to observe. The monthly and annual plans and the
 * discount are recomputed from the cached plans on each read, so they stay null until a load
 * succeeds.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPlansChooser

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPagarmePlan
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiSubscriptionPlans
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.repository.SubscriptionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class PremiumPlansChooserViewModel(
    private val tokenPreferences: SharedPreferences
) : ViewModel() {

    private val subscriptionRepository: SubscriptionRepository =
        SubscriptionRepository(tokenPreferences)

    var subscriptionPlans: MutableLiveData<ApiSubscriptionPlans?> =
        MutableLiveData(null)

    var selectedPlan: MutableLiveData<ApiPagarmePlan?> =
        MutableLiveData(null)

    var mode: MutableLiveData<Mode> =
        MutableLiveData(Mode.purchase)

    val monthlyPlan: ApiPagarmePlan?
        get() = subscriptionPlans.value?.monthlyPlan

    val annualPlan: ApiPagarmePlan?
        get() = subscriptionPlans.value?.annualPlan

    val didSelectPlan: Boolean
        get() = selectedPlan.value != null

    /**
     * Compares the annual price with twelve monthly payments. For example, a monthly amount of
     * 1000 and an annual amount of 9600 give 12000, then 1 - 0.8 = 0.2. The result is null if
     * either plan is missing.
     */
    val annualPlanDiscountPercentage: Double?
        get() {
            val monthlyAmount = monthlyPlan?.amount
            val annualAmount = annualPlan?.amount

            val monthlyYearlyAmount = if (monthlyAmount != null) {
                monthlyAmount * 12.toDouble()
            } else {
                null
            }

            return if (monthlyYearlyAmount != null && annualAmount != null) {
                (1.toDouble() - (annualAmount / monthlyYearlyAmount))
            } else {
                null
            }
        }

    fun setMonthlyPlanSelected() {
        // Before the plans load, this stores null, which acts the same as clearSelection.
        selectedPlan.value = monthlyPlan
    }

    fun setAnnualPlanSelected() {
        selectedPlan.value = annualPlan
    }

    fun clearSelection() {
        selectedPlan.value = null
    }

    /**
     * The flow is cold, so the request runs only when it is collected. Only a Success response
     * replaces the cached plans, so a failure keeps the earlier data.
     */
    fun loadSubscriptionPlans(): Flow<RepositoryResponse<ApiSubscriptionPlans>> =
        subscriptionRepository.loadSubscriptionPlans().onEach {
            if (it.executionStatus == ExecutionStatus.Success) {
                subscriptionPlans.value = it.data
            }
        }

    enum class Mode {
        purchase,
        update
    }
}
