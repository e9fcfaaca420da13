/*
 * Drives SubscriptionRepository and NewCreditCardViewModel against the server returned by
 * AppStart.startStandIn, after signUpAndSignIn has created and signed in a partner. Whether the
 * account is premium is read back through PartnerRepository.partner().isPremium.
 * server.setPagarmeApproves switches the gateway's answer, so the same call can be checked when
 * refused and when accepted.
 */
package com.pelritec.nucleus.upmeprofissional.repository

import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.dto.api.PremiumPaymentMethod
import com.pelritec.nucleus.upmeprofissional.models.Address
import com.pelritec.nucleus.upmeprofissional.models.CreditCard
import com.pelritec.nucleus.upmeprofissional.models.PagarmeStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.freshAppSingletons
import com.pelritec.nucleus.upmeprofissional.signUpAndSignIn
import com.pelritec.nucleus.upmeprofissional.ui.PurchaseOriginalJsonObj
import com.pelritec.nucleus.upmeprofissional.ui.profile.newCreditCard.NewCreditCardMode
import com.pelritec.nucleus.upmeprofissional.ui.profile.newCreditCard.NewCreditCardViewModel
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SubscriptionRepositoryTest {
    /**
     * Property initializers and init blocks run in declaration order, so the app singletons are
     * reset before the server starts and before prefs fetches the token preferences. prefs is
     * therefore the newly created object, not one cached by an earlier test.
     */
    init { freshAppSingletons() }
    private val server = AppStart.startStandIn()
    private val prefs = SharedPreferencesHelper.tokenPreferences(RuntimeEnvironment.getApplication())

    /**
     * Stops the server after each test.
     */
    @After fun stop() = server.stop()

    /**
     * Reads the stored partner; the !! fails the test if no partner was saved.
     */
    private fun partnerIsPremium() = runBlocking { PartnerRepository(prefs).partner()!!.isPremium }

    @Test
    fun aPurchaseTheServerDoesNotKnowLeavesTheAccountUnpaid() {
        signUpAndSignIn(server)
        // The purchase carries the token "made-up-token", which the server has no record of, so
        // validation yields GooglePurchaseTokenInvalid and the account stays non-premium.
        val purchase = PurchaseOriginalJsonObj("GPA.9", "com.pelritec.nucleus.upmeprofissional",
            "com.pelritec.nucleus.upmeprofissional.pro", 1L, 0, "made-up-token", 1, true, false)
        val result = runBlocking { SubscriptionRepository(prefs).validateLastPurchase(purchase) }
        assertEquals(ExecutionStatus.GooglePurchaseTokenInvalid, result.executionStatus)
        assertFalse(partnerIsPremium())
    }

    /** A card goes to the gateway as a card hash; the legacy card subscription needs the gateway's yes; change plan, cancel. */
    @Test
    fun theCardSubscriptionNeedsTheGatewaysApproval() {
        val id = signUpAndSignIn(server)
        // The property is set before saveNewCreditCard runs, which is the call that needs it.
        System.setProperty("upme.pagarme.encryptionKey", "ek_test_standin")
        val cards = NewCreditCardViewModel(prefs, NewCreditCardMode.Save)
        fun addCard() = runBlocking { cards.saveNewCreditCard("Meu", "4111 1111 1111 1111", "ANA M SOUZA", "12/35", "123").last() }
        // While the gateway is not approving, saving the card reports an error.
        assertTrue(addCard().executionStatus.hasError)

        server.setPagarmeApproves(true)
        assertEquals(ExecutionStatus.Success, addCard().executionStatus)
        // A LiveData only delivers values while it has an active observer, so observeForever is
        // attached. The loop then waits up to 100 rounds of idling the main looper plus 50 ms,
        // about 5 s, for the card to appear.
        val stored = UpmeDatabase.getInstance().creditCardsDAO().getAllLiveData(id).also { it.observeForever {} }
        repeat(100) { if (stored.value.isNullOrEmpty()) { ShadowLooper.idleMainLooper(); Thread.sleep(50) } }
        // single() requires exactly one stored card, and its last digits come from the number
        // typed above.
        val card: CreditCard = stored.value!!.single()
        assertEquals("1111", card.lastDigits)

        val subscriptions = SubscriptionRepository(prefs)
        // Buys plan 1001 by credit card with the saved card; the flow's last emission is its
        // result.
        fun buy() = runBlocking { subscriptions.purchaseSubscription("529.982.247-25", "5511987654321",
            Address("01310100", "SP", "São Paulo", "Bela Vista", "Av. Paulista", null, "1000"), "Ana Maria Souza",
            "ana@example.com", 1001, PremiumPaymentMethod.credit_card, card).last() }
        // With the gateway refusing, the purchase fails and the account stays non-premium. Once it
        // approves, the same purchase succeeds and the account becomes premium.
        server.setPagarmeApproves(false)
        assertTrue(buy().executionStatus.hasError)
        assertFalse(partnerIsPremium())
        server.setPagarmeApproves(true)
        assertEquals(ExecutionStatus.Success, buy().executionStatus)
        assertTrue(partnerIsPremium())

        // change of plan, then cancelling: PRO stays until the paid period ends
        assertEquals(ExecutionStatus.Success, runBlocking { subscriptions.updateSubscription(1002, null, null).last() }.executionStatus)
        // After moving to plan 1002 and cancelling, the stored pagarme record shows plan "1002"
        // with status canceled, and isPremium is still true.
        assertEquals(ExecutionStatus.Success, runBlocking { subscriptions.cancelSubscription().last() }.executionStatus)
        val pagarme = runBlocking { PartnerRepository(prefs).partner()!!.account.subscription!!.pagarme!! }
        assertEquals("1002" to PagarmeStatus.canceled, pagarme.plan?.id to pagarme.status)
        assertTrue(partnerIsPremium())
    }
}
