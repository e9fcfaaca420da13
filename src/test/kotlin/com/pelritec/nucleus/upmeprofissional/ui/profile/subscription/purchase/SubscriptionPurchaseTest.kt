/*
 * Exercises the subscription purchase in two ways. The first test hosts
 * SubscriptionPurchaseFragment in a plain app activity and uses PlayStoreStandIn to script what
 * the next billing flow returns. It checks that only a purchase the server has registered is
 * acknowledged and makes the account premium with the google gateway. The second test walks
 * through the three steps of PremiumPurchaseBaseActivity for an annual boleto: plan, payment
 * method with the pending CPF, and payment. The gateway refuses until the test lets it approve;
 * the payment then opens the boleto screen and the result step.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.subscription.purchase

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.awaitFragment
import com.pelritec.nucleus.upmeprofissional.click
import com.pelritec.nucleus.upmeprofissional.fill
import com.pelritec.nucleus.upmeprofissional.freshAppSingletons
import com.pelritec.nucleus.upmeprofissional.models.Address
import com.pelritec.nucleus.upmeprofissional.nextIntent
import com.pelritec.nucleus.upmeprofissional.open
import com.pelritec.nucleus.upmeprofissional.repository.PartnerProfileRepository
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.texts
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.PremiumResultFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPlansChooser.PremiumPlansChooserFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPurchase.AddPremiumPendingInfosDialogFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPurchase.PremiumPaymentFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPurchase.PremiumPurchaseBaseActivity
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import com.pelritec.nucleus.upmeprofissional.signUpAndSignIn
import com.pelritec.nucleus.upmeprofissional.tools.PlayStoreStandIn
import com.pelritec.nucleus.upmeprofissional.ui.AppBaseActivity
import com.pelritec.nucleus.upmeprofissional.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Plans from the store; an unpaid flow, or a purchase the server doesn't validate, unlocks nothing and is not
 * acknowledged; a purchase the server validates is acknowledged and the account is PRO.
 * The screen is hosted by the app's billing activity base (MainActivity's requests tab doesn't start yet).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SubscriptionPurchaseTest {
    /**
     * Gives up after the given number of rounds, about 50 ms each, and returns false instead of
     * throwing, so callers wrap it in assertTrue. With a predicate that never holds, it serves as
     * a fixed wait of that many rounds.
     */
    private fun waitFor(times: Int = 100, what: () -> Boolean): Boolean {
        repeat(times) { ShadowLooper.idleMainLooper(); if (what()) return true; Thread.sleep(50) }
        return false
    }

    @Test
    fun onlyAPurchaseTheServerValidatesMakesTheAccountPro() {
        freshAppSingletons()
        val server = AppStart.startStandIn()
        signUpAndSignIn(server)
        val activity = Robolectric.buildActivity(AppBaseActivity::class.java).setup().get()
        // An empty observer keeps partnerIsPremium active for the whole test, so its value can be
        // read below.
        activity.appViewModel.partnerIsPremium.observeForever {}
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SubscriptionPurchaseFragment()).commitNow()
        val plans = activity.findViewById<RecyclerView>(R.id.plansRecyclerView)
        assertTrue(waitFor { plans.adapter?.itemCount == 2 })
        // Measuring and laying out the list creates its row views; without a layout pass,
        // getChildAt would have nothing to return.
        plans.measure(0, 0); plans.layout(0, 0, 1000, 2000)

        // No purchase is scripted yet, so this flow yields nothing and the account stays
        // non-premium. A null value counts as not premium.
        plans.getChildAt(0).performClick()
        waitFor(20) { false }
        assertFalse(activity.appViewModel.partnerIsPremium.value ?: false)

        val pro = "com.pelritec.nucleus.upmeprofissional.pro"
        // The store returns a purchase whose token the server was never told about, so the server
        // refuses it and it is left unacknowledged.
        PlayStoreStandIn.purchaseOnNextFlow("token-the-server-does-not-know", pro)
        plans.getChildAt(0).performClick()
        waitFor(20) { false }
        assertFalse(PlayStoreStandIn.isAcknowledged("token-the-server-does-not-know"))
        assertFalse(activity.appViewModel.partnerIsPremium.value ?: false)

        // This token is both scripted in the store and registered on the server, so the app's
        // validation succeeds. Acknowledgement and the premium flag each get their own wait.
        PlayStoreStandIn.purchaseOnNextFlow("token-paid", pro)
        server.registerStorePurchase("token-paid", pro)
        plans.getChildAt(1).performClick()
        assertTrue(waitFor { PlayStoreStandIn.isAcknowledged("token-paid") })
        assertTrue(waitFor { activity.appViewModel.partnerIsPremium.value == true })
        assertEquals("google", activity.appViewModel.partner.value?.account?.subscription?.gateway)
        server.stop()
    }

    /** The card/boleto purchase in three steps; the gateway refuses until the test lets it approve; the boleto is shown. */
    @Test
    fun theBoletoPurchaseInThreeStepsNeedsTheGatewaysYesAndShowsTheBoleto() {
        freshAppSingletons()
        val server = AppStart.startStandIn()
        signUpAndSignIn(server)
        val prefs = SharedPreferencesHelper.tokenPreferences(org.robolectric.RuntimeEnvironment.getApplication())
        // The address is saved before the flow starts, and the pending-info dialog is then
        // completed with the CPF alone.
        runBlocking { PartnerProfileRepository(prefs).updateAddress(Address("01310100", "SP", "São Paulo", "Bela Vista", "Av. Paulista", null, "1000")).last() }
        // Asks PartnerRepository anew on every call, so each check sees the latest state. The
        // non-null assertion fails if no partner is stored.
        fun isPremium() = runBlocking { PartnerRepository(prefs).partner()!!.isPremium }
        val activity = Robolectric.buildActivity(PremiumPurchaseBaseActivity::class.java).setup().get()

        val plans = activity.awaitFragment(PremiumPlansChooserFragment::class.java)
        assertTrue(waitFor { plans.requireView().findViewById<TextView>(R.id.annualPriceTextView).text.contains("299,00") })
        plans.click(R.id.annualContainer)
        val payment = activity.awaitFragment(PremiumPaymentFragment::class.java)
        // Choosing a plan moves the stepper to its second step.
        assertTrue(activity.findViewById<android.view.View>(R.id.stepTwoIndicator).isSelected)
        val methods = payment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitFor { methods.childCount == 1 })
        methods.getChildAt(0).performClick() // boleto, offered for the annual plan
        payment.click(R.id.premiumButton)
        val infos = activity.awaitFragment(AddPremiumPendingInfosDialogFragment::class.java)
        infos.fill(R.id.cpfEditText, "52998224725")
        infos.click(R.id.saveButton)

        // With the gateway still refusing, the error text appears somewhere in the window, the
        // account is not premium, and no boleto screen is started.
        payment.click(R.id.premiumButton)
        assertTrue(waitFor { activity.getString(R.string.pagarme_anti_fraude_or_credit_issue) in texts(activity.window.decorView) })
        assertFalse(isPremium())
        assertTrue(shadowOf(activity).nextStartedActivity == null)

        server.setPagarmeApproves(true)
        payment.click(R.id.premiumButton)
        // Once the gateway approves, the payment starts the boleto screen, and open builds it from
        // that intent so its views can be checked.
        val request = nextIntent(activity)
        val boleto = open(request)
        assertTrue(boleto.findViewById<TextView>(R.id.priceTextView).text.contains("299,00"))
        assertEquals("23790.00000 00000.000000 00000.000000 0 00000000000000", boleto.findViewById<TextView>(R.id.codeTextView).text)
        // The account is already premium while the boleto is only shown, not paid.
        assertTrue(isPremium())
        boleto.findViewById<android.view.View>(R.id.copyCodeButton).performClick()
        val clipboard = boleto.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals(boleto.findViewById<TextView>(R.id.codeTextView).text, clipboard.primaryClip!!.getItemAt(0).text)
        boleto.findViewById<android.view.View>(R.id.seeBoletoButton).performClick()
        // The see-boleto button starts an intent whose data lies under the server's boleto path.
        assertTrue(nextIntent(boleto).data.toString().startsWith(server.baseUrl() + "pagarme/boleto/"))
        boleto.findViewById<android.view.View>(R.id.backButton).performClick()
        // The boleto screen's result is delivered back by hand, which moves the purchase to its
        // result step with the boleto message.
        shadowOf(activity).receiveResult(request, shadowOf(boleto).resultCode, null)
        val result = activity.awaitFragment(PremiumResultFragment::class.java)
        assertEquals(activity.getString(R.string.premium_result_boleto), result.requireView().findViewById<TextView>(R.id.resultMessageTextView).text)
        server.stop()
    }
}
