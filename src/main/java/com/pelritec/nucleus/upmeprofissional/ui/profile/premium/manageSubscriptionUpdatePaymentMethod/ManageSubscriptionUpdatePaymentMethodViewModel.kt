/*
 * Lets the payment-method screen change how an existing subscription is paid. It builds its own
 * SubscriptionRepository from the token preferences and forwards each update call to it.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.manageSubscriptionUpdatePaymentMethod

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.pelritec.nucleus.upmeprofissional.dto.api.PremiumPaymentMethod
import com.pelritec.nucleus.upmeprofissional.models.CreditCard
import com.pelritec.nucleus.upmeprofissional.repository.SubscriptionRepository

class ManageSubscriptionUpdatePaymentMethodViewModel(
    tokenPreferences: SharedPreferences
) : ViewModel() {

    private val subscriptionRepository = SubscriptionRepository(tokenPreferences)

    /**
     * Passes null as selectedPlanId, so only the given method and card are sent. Either of those
     * may also be null. The repository's result is returned unchanged.
     */
    fun updateSubscription(
        paymentMethod: PremiumPaymentMethod?,
        creditCard: CreditCard?
    ) = subscriptionRepository.updateSubscription(
        selectedPlanId = null,
        method = paymentMethod,
        creditCard = creditCard
    )
}
