package com.pelritec.nucleus.upmeprofissional.ui

import android.content.SharedPreferences

import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.models.PagarmeBoleto
import com.pelritec.nucleus.upmeprofissional.models.PagarmePaymentMethod
import com.pelritec.nucleus.upmeprofissional.models.PagarmeStatus
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper

import java.util.Calendar

/**
 * View model for the professional's Pagarme subscription, focusing on the boleto payment.
 */
class SubscriptionPagarmeViewModel(
    private val appSharedPreferences: SharedPreferences, tokensSharedPreferences: SharedPreferences
) : ViewModel() {
    /**
     * The [PartnerRepository] used to fetch the professional.
     */
    private val partnerRepository: PartnerRepository = PartnerRepository(tokensSharedPreferences)

    /**
     * Checks if the trial boleto is expiring soon, in two days or less, and the user was not
     * reminded about it in the last day. Returns true if a notification alert about that fact
     * should be sent.
     */
    suspend fun rememberUserOfPremiumTrialExpiring(): Boolean {
        // A failed fetch is treated like no professional, so the check returns false instead of
        // throwing.
        val professional = try {
            partnerRepository.partner()
        } catch (e: Exception) {
            null
        }
        if (professional != null && professional.isPremium) {
            // Premium professionals are assumed to have a subscription; a null one throws here
            // rather than returning false.
            val pagarme = professional.account.subscription!!.pagarme
            if (pagarme != null &&
                pagarme.status == PagarmeStatus.trialing &&
                pagarme.paymentMethod == PagarmePaymentMethod.boleto
            ) {
                val now = Calendar.getInstance()
                // The stored time is compared in epoch milliseconds against now, so both must use
                // the same clock.
                val lastReminderTime = SharedPreferencesHelper.getLastRememberedAboutTrialBoleto(appSharedPreferences)
                val expirationDate = pagarme.expirationDate
                if (expirationDate != null) {
                    // Negative once the expiration has passed; for example, 36 hours left gives
                    // 129600000.
                    val timeRemaining = expirationDate.time - now.timeInMillis
                    // Only notify user if 24 hours have passed since the last reminder, the
                    //  expiration is at most 48 hours away and has not yet been reached.
                    val doNotifyUser = now.timeInMillis - lastReminderTime >= 86400000L &&
                            timeRemaining <= 86400000L * 2 &&
                            timeRemaining > 0L
                    if (doNotifyUser) {
                        // The time is saved only when a reminder is due, so calls that return
                        // false never reset the 24 hour window.
                        SharedPreferencesHelper.setLastRememberedAboutTrialBoleto(
                            appSharedPreferences,
                            now.timeInMillis
                        )
                    }
                    return doNotifyUser
                }
            }
        }
        return false
    }

    /**
     * Returns null when the fetch throws, when there is no professional, or when any link down to
     * the boleto is missing.
     */
    suspend fun partnerPagarmeBoleto(): PagarmeBoleto? {
        val professional = try {
            partnerRepository.partner()
        } catch (e: Exception) {
            return null
        }
        return professional?.account?.subscription?.pagarme?.boleto
    }
}
