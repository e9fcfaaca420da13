/*
 * Holds the state for the plan-change screen and forwards plan changes to SubscriptionRepository.
 * On creation it launches a coroutine in viewModelScope that reads the current subscribed plan id
 * and payment method for the stored user from the local partner DAO. The two public fields start
 * as null and are filled only when that coroutine runs, so a reader right after construction can
 * still see null.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.manageSubscriptionUpdatePlan

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.database.dao.PartnerDAO
import com.pelritec.nucleus.upmeprofissional.models.PagarmePaymentMethod
import com.pelritec.nucleus.upmeprofissional.repository.SubscriptionRepository
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import kotlinx.coroutines.launch

class ManageSubscriptionUpdatePlanViewModel(
    private val tokenPreferences: SharedPreferences
) : ViewModel() {

    var subscribedPlanId: String? = null
    var paymentMethod: PagarmePaymentMethod? = null

    private val subscriptionRepository = SubscriptionRepository(tokenPreferences)
    private val partnerDAO: PartnerDAO = UpmeDatabase.getInstance().partnerDAO()

    /**
     * Sends only the new plan id and passes null for both the payment method and the card.
     */
    fun updateSubscription(newSelectedPlanId: Int) =
        subscriptionRepository.updateSubscription(newSelectedPlanId, null, null)

    /**
     * This init block comes after the property initializers, so partnerDAO and the preferences are
     * ready when the load starts.
     */
    init {
        loadCurrentSubsPlanIdAndPaymentMethodInformations()
    }

    private fun loadCurrentSubsPlanIdAndPaymentMethodInformations() {
        viewModelScope.launch {
            // A missing user id becomes an empty string, which is still queried rather than
            // skipped.
            subscribedPlanId =
                partnerDAO.getPartnerPagarmeSubscribedPlanIdById(
                SharedPreferencesHelper.getUserId(tokenPreferences) ?: ""
            )
            paymentMethod =
                partnerDAO.getPartnerPagarmeSubscriptionPaymentMethodById(
                SharedPreferencesHelper.getUserId(tokenPreferences) ?: ""
            )
        }
    }
}
