/*
 * Links the payment-methods screen to two repositories built from the token preferences: one
 * records that the partner visited this screen, the other sends the chosen payment flags and
 * returns a flow of responses.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.paymentMethods

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiProfessionalProfile
import com.pelritec.nucleus.upmeprofissional.repository.PartnerOnboardingRepository
import com.pelritec.nucleus.upmeprofissional.repository.PartnerProfileRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import kotlinx.coroutines.flow.Flow

class FormsOfReceiptViewModel(tokensSharedPreferences: SharedPreferences, val appPreferences: SharedPreferences): ViewModel() {

    private val partnerProfileRepository = PartnerProfileRepository(tokensSharedPreferences)
    private val onboardingRepository = PartnerOnboardingRepository(tokensSharedPreferences)

    fun registerDidCompleteQuickStartGuidePaymentMethods() {
        // Returns nothing, so the caller gets neither a result nor an error from this call.
        onboardingRepository.setPartnerVisitedPaymentMethodsInBackground()
    }

    // The single card switch is applied to every card-related payment flag
    fun updateFormsOrReceipt(cash: Boolean, pix: Boolean, creditDebitCard: Boolean): Flow<RepositoryResponse<ApiProfessionalProfile?>> {
        // Cash and Pix fill the first two arguments; the card value fills the other eight.
        return partnerProfileRepository.updatePaymentMethods(cash, pix, creditDebitCard, creditDebitCard, creditDebitCard, creditDebitCard, creditDebitCard, creditDebitCard, creditDebitCard, creditDebitCard)
    }

}
