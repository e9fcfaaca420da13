/*
 * Drives the subscription-management screens against the server started by AppStart.startStandIn.
 * The first test marks the signed-in partner premium on the server, loads the account, and checks
 * the due date and status on the Google subscription sheet. The second test buys an annual boleto
 * subscription through SubscriptionRepository and opens the management screen from the profile
 * tab. It then works through the plan-change sheet, the refusal of a monthly boleto plan, the
 * payment-method sheet and the card form, until the plan reads monthly with a credit card. Each
 * test signs up a fresh partner before it touches any screen.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.subscription.manage

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.awaitFragment
import com.pelritec.nucleus.upmeprofissional.click
import com.pelritec.nucleus.upmeprofissional.dto.api.PremiumPaymentMethod
import com.pelritec.nucleus.upmeprofissional.findFragment
import com.pelritec.nucleus.upmeprofissional.freshAppSingletons
import com.pelritec.nucleus.upmeprofissional.models.Address
import com.pelritec.nucleus.upmeprofissional.nextIntent
import com.pelritec.nucleus.upmeprofissional.open
import com.pelritec.nucleus.upmeprofissional.repository.SubscriptionRepository
import com.pelritec.nucleus.upmeprofissional.ui.MainActivity
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.MigratingToGoogleSubscriptionsDialogFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.manageSubscription.ManageSubscriptionFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.manageSubscriptionUpdatePaymentMethod.ManageSubscriptionUpdatePaymentMethodBottomSheetFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.manageSubscriptionUpdatePlan.ManageSubscriptionUpdatePlanBottomSheetFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.manageSubscriptionUpdatePlan.MonthlyPlanNotAllowedWithPaymentMethodBoletoDialogFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPaymentMethodChooser.PremiumPaymentMethodChooserFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPlansChooser.PremiumPlansChooserFragment
import com.pelritec.nucleus.upmeprofissional.waitFor
import kotlinx.coroutines.flow.last
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.signUpAndSignIn
import com.pelritec.nucleus.upmeprofissional.ui.AppBaseActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.text.DateFormat
import java.util.Date

/** The Google subscription details are what the server holds; the card/boleto subscription is managed. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ManageMyGoogleSubscriptionTest {
    @Test
    fun theDetailsAreWhatTheServerHolds() {
        freshAppSingletons()
        val server = AppStart.startStandIn()
        val id = signUpAndSignIn(server)
        // This is 20 days ahead in milliseconds: 20 × 24 × 3600 × 1000 = 1,728,000,000. The L
        // suffix keeps the product a Long.
        val expires = System.currentTimeMillis() + 20L * 24 * 3600 * 1000
        server.setPremium(id, "com.pelritec.nucleus.upmeprofissional.pro", expires)
        val activity = Robolectric.buildActivity(AppBaseActivity::class.java).setup().get()
        // runBlocking holds the test until the partner account has loaded, so the sheet shown next
        // already reads the premium state the server holds.
        runBlocking { PartnerRepository(SharedPreferencesHelper.tokenPreferences(activity)).loadPartnerAccountAndProfile() }

        val sheet = ManageMyGoogleSubscriptionFragment()
        sheet.show(activity.supportFragmentManager, null)
        // Polls at most 40 times, about two seconds. It idles the main looper and sleeps 50 ms
        // only while the due date is still empty; once the date has text, the remaining iterations
        // do nothing.
        repeat(40) { if (sheet.view?.findViewById<TextView>(R.id.dueDateTV)?.text.isNullOrEmpty()) { ShadowLooper.idleMainLooper(); Thread.sleep(50) } }
        val view = sheet.requireView()
        // The expected text uses the JVM's default locale and the DEFAULT date style, so the sheet
        // must format the expiry the same way.
        assertEquals(DateFormat.getDateInstance(DateFormat.DEFAULT).format(Date(expires)), view.findViewById<TextView>(R.id.dueDateTV).text)
        assertEquals(activity.getString(R.string.my_subscription_status_active), view.findViewById<TextView>(R.id.subscriptionStatusTV).text)
        server.stop()
    }

    /** The card/boleto subscription's screen shows what the server holds; its sheets change the payment method and the plan. */
    @Test
    fun theCardSubscriptionScreenShowsWhatTheServerHoldsAndChangesMethodAndPlan() {
        freshAppSingletons()
        val server = AppStart.startStandIn()
        signUpAndSignIn(server)
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val prefs = SharedPreferencesHelper.tokenPreferences(app)
        // The gateway is set to approve and the encryption-key property is set before the purchase
        // runs to the flow's last emission. The property is cleared again at the end of the test.
        server.setPagarmeApproves(true)
        System.setProperty("upme.pagarme.encryptionKey", "ek_test_standin")
        runBlocking { SubscriptionRepository(prefs).purchaseSubscription("52998224725", "5511987654321",
            Address("01310100", "SP", "São Paulo", "Bela Vista", "Av. Paulista", null, "1000"), "Ana Maria Souza",
            "ana@example.com", 1002, PremiumPaymentMethod.boleto, null).last() }
        val main = AppStart.launch() as MainActivity
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.profileBottomItem
        // The predicate never holds, so this only lets the main looper run for the whole wait
        // before the subscription row is clicked.
        waitFor(1500) { false }
        main.findViewById<View>(R.id.mySubscriptionLayout).performClick()
        val manage = main.awaitFragment(ManageSubscriptionFragment::class.java)
        fun shown(viewId: Int) = manage.requireView().findViewById<TextView>(viewId).text.toString()
        assertTrue(waitFor { shown(R.id.subscriptionTitleTextView) == "Plano Premium Anual" })
        assertTrue(shown(R.id.subscriptionValueTextView).contains("299,00"))
        assertEquals(main.getString(R.string.boleto_bancario), shown(R.id.paymentMethodTextView))
        // 365L keeps the arithmetic in Long, because 365 × 24 × 3600 × 1000 = 31,536,000,000 would
        // overflow an Int. This screen shows the date in LONG style, unlike the sheet in the first
        // test.
        val renewal = Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000) // the annual plan's next invoice
        assertEquals(DateFormat.getDateInstance(DateFormat.LONG).format(renewal), shown(R.id.renewalDateTextView))

        // Cancelling the migration notice leaves the management screen in place for the direct
        // navigation below.
        manage.click(R.id.editPlanButton) // the app sends plan changes to the Google migration notice
        main.awaitFragment(MigratingToGoogleSubscriptionsDialogFragment::class.java).click(R.id.cancelButton)
        // the change-plan sheet has no caller left (goToUpdatePlanFragment is unused): opened by its action
        manage.findNavController().navigate(R.id.action_manageSubscriptionFragment_to_manageSubscriptionUpdatePlanBottomSheetFragment)
        // Holds every plan sheet already used, so the second choosePlan call binds to the newly
        // opened sheet and not to the one left underneath.
        val sheets = mutableListOf<Any>()
        fun choosePlan(monthly: Boolean) { // the sheet opened last (the app leaves the earlier ones under it)
            var found: ManageSubscriptionUpdatePlanBottomSheetFragment? = null
            waitFor { (findFragment(main.supportFragmentManager) { it is ManageSubscriptionUpdatePlanBottomSheetFragment && it !in sheets
                && it.view != null } as ManageSubscriptionUpdatePlanBottomSheetFragment?)?.also { found = it; sheets += it } != null }
            // If no new sheet with a view appears within the wait, found stays null and the test
            // fails here.
            val plan = found!!
            val plans = findFragment(plan.childFragmentManager) { it is PremiumPlansChooserFragment }!!
            // The monthly price must be loaded before either plan container is clicked.
            assertTrue(waitFor { plans.requireView().findViewById<TextView>(R.id.monthlyPriceTextView).text.contains("29,90") })
            plans.click(if (monthly) R.id.monthlyContainer else R.id.annualContainer)
            plan.click(R.id.confirmButton)
        }
        choosePlan(monthly = true)
        // A monthly plan paid by boleto is refused, and the dialog's button opens the
        // payment-method sheet.
        main.awaitFragment(MonthlyPlanNotAllowedWithPaymentMethodBoletoDialogFragment::class.java).click(R.id.changePaymentMethodButton)

        val method = main.awaitFragment(ManageSubscriptionUpdatePaymentMethodBottomSheetFragment::class.java)
        val chooser = findFragment(method.childFragmentManager) { it is PremiumPaymentMethodChooserFragment }!!
        chooser.click(R.id.addCreditCardLayout)
        // nextIntent and open start the card form that the chooser asked for. Its fields are then
        // filled with a card whose expiry is typed as four digits.
        val request = nextIntent(main)
        val card = open(request)
        mapOf(R.id.nomeRegistradoEditText to "ANA M SOUZA", R.id.numeroCartaoEditText to "4111111111111111",
            R.id.expirationDateEditText to "1235", R.id.securityCodeEditText to "123", R.id.nicknameEditText to "Meu"
        ).forEach { (field, text) -> card.findViewById<TextView>(field).text = text }
        card.findViewById<View>(R.id.addButton).performClick()
        assertTrue(waitFor { card.isFinishing })
        // Robolectric does not deliver activity results by itself, so the card form's result code
        // is handed back to the main activity explicitly.
        shadowOf(main).receiveResult(request, shadowOf(card).resultCode, null)
        val methods = chooser.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitFor { methods.childCount == 1 }) // the new card; boleto is not offered for the monthly plan
        // Selecting the only row, which is the new card, and confirming makes it the
        // subscription's payment method.
        methods.getChildAt(0).performClick()
        method.click(R.id.confirmButton)

        // With a card now set, the same monthly choice goes through, and the screen reloads its
        // title and payment method.
        choosePlan(monthly = true)
        assertTrue(waitFor { shown(R.id.subscriptionTitleTextView) == "Plano Premium Mensal" })
        assertEquals(main.getString(R.string.credit_card), shown(R.id.paymentMethodTextView))
        System.clearProperty("upme.pagarme.encryptionKey")
        server.stop()
    }
}
