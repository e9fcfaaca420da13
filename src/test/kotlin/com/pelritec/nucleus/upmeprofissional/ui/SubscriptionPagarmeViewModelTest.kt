package com.pelritec.nucleus.upmeprofissional.ui

import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.freshAppSingletons
import com.pelritec.nucleus.upmeprofissional.models.PagarmePaymentMethod
import com.pelritec.nucleus.upmeprofissional.models.PagarmeStatus
import com.pelritec.nucleus.upmeprofissional.models.ProfessionalSubscription
import com.pelritec.nucleus.upmeprofissional.models.SubscriptionPagarme
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.signUpAndSignIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date

/** Boleto trial: reminded when the trial ends within two days, at most once a day. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SubscriptionPagarmeViewModelTest {
    @Test
    fun aBoletoTrialEndingWithinTwoDaysIsRemindedOnceADay() {
        freshAppSingletons()
        val server = AppStart.startStandIn()
        val id = signUpAndSignIn(server)
        val app = RuntimeEnvironment.getApplication()
        val dao = UpmeDatabase.getInstance().partnerDAO()
        // Replaces the partner's subscription with a trialing boleto one that expires this many
        // hours from now; for 30 hours that is 30 * 3600 * 1000 = 108,000,000 ms ahead of the
        // current time.
        fun trialEndingIn(hours: Long) = runBlocking {
            // The !! fails the test if the partner signed up above is not in the local database.
            val p = dao.getPartnerById(id)!!
            val trial = SubscriptionPagarme(status = PagarmeStatus.trialing, paymentMethod = PagarmePaymentMethod.boleto,
                expirationDate = Date(System.currentTimeMillis() + hours * 3600 * 1000))
            // The nested copy calls keep the rest of the partner and its account unchanged, so
            // only the subscription differs between calls.
            dao.update(p.copy(account = p.account.copy(subscription = ProfessionalSubscription("pagarme", pagarme = trial))))
        }
        val viewModel = SubscriptionPagarmeViewModel(SharedPreferencesHelper.appPreferences(app), SharedPreferencesHelper.tokenPreferences(app))
        // The reminder check is a suspend function, so it runs in runBlocking; the same view model
        // instance answers all three calls.
        fun reminds() = runBlocking { viewModel.rememberUserOfPremiumTrialExpiring() }

        // 72 hours is beyond the two-day window, so no reminder is expected.
        trialEndingIn(72)
        assertEquals(false, reminds())
        // 30 hours is inside the window: the first call reminds, and the immediate repeat is
        // refused because a reminder was already given that day.
        trialEndingIn(30)
        assertEquals(true, reminds())
        assertEquals(false, reminds())
        server.stop()
    }
}
