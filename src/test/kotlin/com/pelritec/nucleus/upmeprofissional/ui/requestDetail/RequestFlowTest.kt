/*
 * Drives RequestActivity under Robolectric against a StandInServer that is started fresh for each
 * test and stopped after it, with a partner signed up, signed in and given an address before every
 * test. Tests open the activity through open, openStored or createAt. They act through click and
 * back, and each of those lets the UI settle with AppStart.settle before returning. They then
 * check the navigation destination, visible views or the request as reloaded from the server by
 * stored. premium raises the partner's subscription on the server and signs in again, so gated
 * screens change only after it is called. The top-level var started carries the intent of
 * createAt's last send to the test that needs it.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import com.pelritec.nucleus.upmeprofissional.ui.address.AddressActivity
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeActionBottomSheetFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.assertOnScreen
import com.pelritec.nucleus.upmeprofissional.models.Address
import com.pelritec.nucleus.upmeprofissional.models.Discount
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAppointment
import com.pelritec.nucleus.upmeprofissional.models.RequestService
import com.pelritec.nucleus.upmeprofissional.models.RequestServiceAmount
import com.pelritec.nucleus.upmeprofissional.models.RequestServiceInfo
import com.pelritec.nucleus.upmeprofissional.repository.PartnerProfileRepository
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.repository.PartnerSignInRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.repository.RequestRepository
import com.pelritec.nucleus.upmeprofissional.repository.RequestAppointmentRepository
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.signUpAndSignIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.util.Calendar
import java.util.Date

/** A request carried through RequestActivity against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RequestFlowTest {
    /**
     * Both fields are reassigned in setUp, so no server or partner carries over from one test to
     * the next.
     */
    private lateinit var server: StandInServer
    private lateinit var partnerId: String

    @Before
    fun setUp() {
        server = AppStart.startStandIn()
        partnerId = partnerWithAddress(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun createEditWithDiscountAndFinish() {
        // Two one-hour services, so createAt books 10:00 to 12:00 (3600_000 ms per service).
        val activity = createAt(10, "establishment", service("Corte", 6000), service("Escova", 4000))
        val vm = viewModelOf(activity)
        // created by the partner: approved on the server; the price summary shows the total
        val id = vm.originalRequestId!!
        // A request created from the partner's side is expected to be stored as approved straight
        // away, without an accept step.
        assertEquals("approved", stored(id).status)
        // 6000 + 4000 = 10000 cents shows as 100,00. The formatted amount may put a non-breaking
        // space after the symbol, and replacing it lets the expected text use a plain space.
        assertEquals("R\$ 100,00", text(activity, R.id.requestPriceTextView).replace('\u00a0', ' '))
        // the header fits one row and the details fill the rest of the screen
        assertTrue(activity.findViewById<View>(R.id.requestScrollView).height > activity.window.decorView.height / 3)
        // not premium: the WhatsApp notice and the adjustments open the purchase screen
        assertEquals(R.id.sendWhatsAppMessageFragment, nav(activity).currentDestination?.id)
        click(activity, R.id.sendMessageButton)
        assertEquals(R.id.subscriptionPurchaseFragment, nav(activity).currentDestination?.id)
        back(activity)
        click(activity, R.id.servicesAdjustmentsLayout)
        assertEquals(R.id.subscriptionPurchaseFragment, nav(activity).currentDestination?.id)
        back(activity)

        // premium: the adjustments open; a discount and 11:00, saved
        premium(server, partnerId)
        // The sign-in inside premium runs off the UI, so the activity is settled long enough to
        // pick up the new status before the gate is tried again.
        AppStart.settle(activity, 800)
        click(activity, R.id.servicesAdjustmentsLayout)
        assertEquals(R.id.requestAdjustmentsBottomSheetFragment, nav(activity).currentDestination?.id)
        back(activity)
        // Total after the discount: 10000 - 1500 = 8500, checked below once the request is saved.
        vm.addDiscount(Discount().apply { description = "cliente fiel"; total = 1500 })
        val eleven = nextWorkday(11)
        // The end is two hours after 11:00 (7200_000 ms), matching the two services.
        vm.requestData.mutation { it.value?.appointment = RequestSendAppointment(eleven, Date(eleven.time + 7200_000L)) }
        click(activity, R.id.sendRequestButton)
        stored(id).let {
            assertEquals(eleven, it.appointment.date)
            assertEquals(8500, it.amount.total)
        }
        // premium: sharing the request opens WhatsApp with its details
        back(activity)
        click(activity, R.id.moreOptionsButton)
        // If no intent is started, toString on the null data gives "null", and the assertion fails
        // with that text as its message.
        val whatsApp = click(activity, R.id.shareButton)?.data.toString()
        assertEquals(whatsApp, true, whatsApp.startsWith("https://wa.me/") && "Corte" in Uri.decode(whatsApp))

        // finished: no payment method yet, so the partner's accepted methods are offered; cash is chosen
        back(activity)
        click(activity, R.id.finishReqButton)
        // first throws if no action sheet is shown. The first row of its actions list is expected
        // to be the cash option.
        val methods = fragments(activity.supportFragmentManager).first { it is UpmeActionBottomSheetFragment }
            .requireView().findViewById<LinearLayout>(R.id.actionsLayout)
        assertEquals(activity.getString(R.string.payment_money), (methods.getChildAt(0) as TextView).text.toString())
        methods.getChildAt(0).performClick()
        AppStart.settle(activity, 1000)
        assertEquals("finished", stored(id).status)
    }

    @Test
    fun customerRequestsOpenedFromAPushOrTheListAreAcceptedOrRejected() {
        val first = customerRequest(server, partnerId, 9)
        val second = customerRequest(server, partnerId, 14)
        // from a push: loaded by id; waiting shows accept / reject
        val pushed = open(Bundle().apply {
            // The payload is a JSON string carrying only the request id, so the activity has to
            // load the request from the server.
            putString(RequestActivity.CATEGORY_KEY, "newRequest"); putString("payload", """{"requestId":"$first"}""")
        })
        assertEquals(View.VISIBLE, pushed.findViewById<View>(R.id.acceptRejectLayout).visibility)
        click(pushed, R.id.acceptReqButton)
        assertEquals("approved", stored(first).status)
        assertEquals(View.VISIBLE, pushed.findViewById<View>(R.id.finishCancelLayout).visibility)

        // from a list: the request travels in the intent; rejected with a reason
        val listed = openStored(second)
        click(listed, R.id.rejectReqButton)
        click(listed, R.id.reason1_btn)
        click(listed, R.id.confirm_button)
        assertEquals("rejected", stored(second).status)
    }

    @Test
    fun aClientsPaymentMethodIsChangedWhileEditingAndTheRequestCancelledWithAReason() {
        val activity = createAt(10, "establishment", service("Corte", 6000))
        val id = viewModelOf(activity).originalRequestId!!
        back(activity)
        // Requests created here start with no custom payment method, which is why the edit flow
        // below offers one.
        assertEquals(null, stored(id).payment?.custom?.method)
        // editing a client's request: the price summary offers the partner's accepted methods
        click(activity, R.id.moreOptionsButton)
        click(activity, R.id.editButton)
        click(activity, R.id.editPaymentMethodButton)
        // last picks the most recently found action sheet, since editing may leave another sheet
        // in the fragment tree. Row 0 is stored as "cash".
        val methods = fragments(activity.supportFragmentManager).last { it is UpmeActionBottomSheetFragment }
            .requireView().findViewById<LinearLayout>(R.id.actionsLayout)
        methods.getChildAt(0).performClick()
        click(activity, R.id.sendRequestButton)
        assertEquals("cash", stored(id).payment?.custom?.method)

        // approved: cancelled with a reason; neither the accept/reject nor the finish/cancel row stays
        back(activity)
        click(activity, R.id.cancelReqButton)
        click(activity, R.id.reason1_btn)
        click(activity, R.id.confirm_button)
        assertEquals("cancelled", stored(id).status)
        // After cancelling, both action rows must be hidden, not only the one that was used.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.finishCancelLayout).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.acceptRejectLayout).visibility)
    }

    @Test
    fun aPremiumPartnerSendsTheClientAWhatsAppMessage() {
        premium(server, partnerId)
        val prefs = SharedPreferencesHelper.tokenPreferences(RuntimeEnvironment.getApplication())
        runBlocking {
            // the partner's request settings say: offer a WhatsApp message to the client
            val settings = PartnerRepository(prefs).partner()!!.profile.configurations
            // The partner's current schedules and request settings are reloaded and written back
            // with only sendWhatsapp turned on; last waits for the update to finish.
            PartnerProfileRepository(prefs).updateScheduleSettingsAndReqSettings(settings.schedules!!, settings.requests!!.copy(sendWhatsapp = true)).last()
        }
        val activity = createAt(10, "establishment", service("Corte", 6000))
        assertEquals(R.id.sendWhatsAppMessageFragment, nav(activity).currentDestination?.id)
        click(activity, R.id.addMessageWithRequestInfoCheckBox)
        val whatsApp = Uri.parse(click(activity, R.id.sendMessageButton)!!.dataString)
        // The query is cut off, so the link's path holds just the typed phone number 11999990000
        // with 55 put before it.
        assertEquals("https://wa.me/5511999990000", whatsApp.toString().substringBefore('?'))
        // The message text must carry the customer's typed name and the service, and comes only
        // from the checked box.
        assertEquals(true, whatsApp.getQueryParameter("text")!!.let { "Maria Lima" in it && "Corte" in it })
    }

    @Test
    fun requestAtTheClientsPlaceTakesItsAddressFromAPostcode() {
        // The transport fee of 1000 is added to the 6000 service fee, giving the 7000 total
        // checked at the end.
        val activity = createAt(15, "domicile", service("Corte", 6000).apply { amount = RequestServiceAmount(6000, 0, 1000) })
        // no address yet: the send button opens the address form
        val form = started!!
        assertEquals(AddressActivity::class.java.name, form.component?.className)
        // The form is built from the same intent, so it sees whatever extras RequestActivity put
        // there.
        val address = Robolectric.buildActivity(AddressActivity::class.java, form).setup().get()
        // typed key by key: the mask adds its dash at the eighth digit, and a wrong last digit is taken back
        address.findViewById<TextView>(R.id.cepEditText).apply {
            "01310109".forEach { dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0'))) }
            // After eight digits, one delete removes the final 9 and a 0 replaces it: "01310109"
            // becomes "01310-100".
            dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0))
            assertEquals("01310-100", text.toString())
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        AppStart.settle(address, 1000)
        assertEquals("Avenida Paulista", address.findViewById<TextView>(R.id.streetEditText).text.toString())
        address.findViewById<TextView>(R.id.streetNumberEditText).text = "1000"
        address.findViewById<View>(R.id.saveRequestAddressButton).performClick()
        // The form's result intent is handed to RequestActivity as if the form had finished, so
        // its result handler fills in the address.
        shadowOf(activity).receiveResult(form, Activity.RESULT_OK, shadowOf(address).resultIntent)
        AppStart.settle(activity, 300)

        click(activity, R.id.sendRequestButton)
        val created = stored(viewModelOf(activity).originalRequestId!!)
        assertEquals("Bela Vista", created.location.address?.area)
        assertEquals(7000, created.amount.total)
    }

    @Test
    fun aTakenTimeIsRefusedAndRecurringDatesFollowTheWorkingDays() {
        createAt(10, "establishment", service("Corte", 6000))
        // Hour 0 gives midnight of the next weekday, the day asked about below.
        val day = nextWorkday(0)
        val prefs = SharedPreferencesHelper.tokenPreferences(RuntimeEnvironment.getApplication())
        // free slots of that day: 8-10 and 11-18 around the request, in 15-minute steps of one hour
        val options = runBlocking { RequestAppointmentRepository(prefs).loadAvailableOptions(day, 3600).last().data!! }
        val starts = options.map { it.startDate }
        assertEquals(nextWorkday(8), starts.first())
        assertEquals(true, nextWorkday(9) in starts && nextWorkday(11) in starts)
        // No slot may start strictly between 9:00 and 11:00, around the 10:00 request booked
        // above.
        assertEquals(false, starts.any { it.after(nextWorkday(9)) && it.before(nextWorkday(11)) })

        // the same time again: the unavailable-date dialog
        val again = createAt(10, "establishment", service("Barba", 3000))
        assertEquals(R.id.unavailableRequestDateDialog, nav(again).currentDestination?.id)
    }

    @Test
    fun moreOptionsDeleteAndPremiumGates() {
        val activity = createAt(10, "establishment", service("Corte", 6000))
        val id = viewModelOf(activity).originalRequestId!!
        back(activity)
        // not premium: share and clone open the purchase screen
        for (option in listOf(R.id.shareButton, R.id.cloneButton)) {
            click(activity, R.id.moreOptionsButton)
            click(activity, option)
            assertEquals(R.id.subscriptionPurchaseFragment, nav(activity).currentDestination?.id)
            back(activity)
        }
        click(activity, R.id.advancedLayout)
        assertEquals(R.id.subscriptionPurchaseFragment, nav(activity).currentDestination?.id)
        back(activity)
        // deleted: gone from the server, the status says so
        click(activity, R.id.moreOptionsButton)
        click(activity, R.id.deleteButton)
        click(activity, R.id.confirmButton)
        assertEquals(true, viewModelOf(activity).isDeleted.value)
        // stored would throw on a missing request, so the raw response status is checked instead;
        // any status but "Success" counts as deleted.
        assertEquals(false, runBlocking { RequestRepository(SharedPreferencesHelper.tokenPreferences(activity)).loadRequestWithId(id).last() }.executionStatus.name == "Success")
    }

    @Test
    fun recurringDatesWhileCreatingSkipTheDaysOff() {
        premium(server, partnerId)
        // Starts at 10:00 on the next weekday and moves forward to the first Friday.
        val friday = Calendar.getInstance().apply {
            time = nextWorkday(10)
            while (get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) add(Calendar.DAY_OF_YEAR, 1)
        }
        val activity = open(Bundle().apply { putSerializable(RequestActivity.NEW_REQUEST_WITH_START_DATE_KEY, friday.time) })
        click(activity, R.id.addDateButton)
        click(activity, R.id.addDateButton)
        val days = viewModelOf(activity).addedAppointments.map { Calendar.getInstance().apply { time = it.date }.get(Calendar.DAY_OF_WEEK) }
        // Two added dates after a Friday must skip Saturday and Sunday, landing on Monday and
        // Tuesday.
        assertEquals(listOf(Calendar.MONDAY, Calendar.TUESDAY), days)
    }
}

/** A signed-in partner with the establishment's address, which requests there take; returns its id. */
internal fun partnerWithAddress(server: StandInServer): String = signUpAndSignIn(server).also {
    // Blocks until the address update's flow ends, so tests start with the address stored.
    runBlocking { PartnerProfileRepository(SharedPreferencesHelper.tokenPreferences(RuntimeEnvironment.getApplication()))
        .updateAddress(Address("01001000", "SP", "São Paulo", "Sé", "Praça da Sé", null, "1")).last() }
}

/** The partner subscribes (the stand-in's own call) and signs in again, so the app knows it is premium. */
internal fun premium(server: StandInServer, partnerId: String) {
    // 30 days in ms is 2_592_000_000, more than Int can hold; the 30L makes the product a Long.
    server.setPremium(partnerId, "upme_pro_monthly", System.currentTimeMillis() + 30L * 24 * 3600_000)
    // Signing in again with the credentials used by signUpAndSignIn refreshes the stored session
    // with the new subscription.
    runBlocking { PartnerSignInRepository(SharedPreferencesHelper.tokenPreferences(RuntimeEnvironment.getApplication())).emailPasswordSignIn(null, "ana@example.com", "Salao2024forte").last() }
}

/**
 * A one-hour service (3600) with only a service fee; offers and transport fees are zero.
 */
internal fun service(name: String, price: Int) =
    RequestService(null, listOf(RequestServiceInfo(name, null)), name, 3600, "both", "both", RequestServiceAmount(price, 0, 0))

/** 10:00 (or the given hour) on the next weekday: the stand-in's partner works Mon-Fri 8:00-18:00. */
internal fun nextWorkday(hour: Int): Date = Calendar.getInstance().apply {
    // One day is always added first, so today is never returned. A Saturday moves on to Monday, as
    // does a Friday.
    add(Calendar.DAY_OF_YEAR, 1)
    while (get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
        add(Calendar.DAY_OF_YEAR, 1)
    set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
}.time

/**
 * setup takes the activity to the resumed, visible state. The 1500 ms settle lets its first loads
 * from the server finish before the test acts.
 */
internal fun open(extras: Bundle?): RequestActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), RequestActivity::class.java)
    extras?.let { intent.putExtras(it) }
    val activity = Robolectric.buildActivity(RequestActivity::class.java, intent).setup().get()
    AppStart.settle(activity, 1500)
    return activity
}

/**
 * Repeated calls for one activity return the same RequestViewModel instance from its
 * ViewModelStore.
 */
internal fun viewModelOf(activity: RequestActivity) =
    ViewModelProvider(activity)[RequestViewModel::class.java]

/**
 * Waits for the flow's final emission, then settles the activity so the UI reflects it.
 */
internal fun <T> RequestActivity.run(flow: Flow<RepositoryResponse<T>>): RepositoryResponse<T> =
    runBlocking { flow.last() }.also { AppStart.settle(this, 500) }

internal fun text(activity: RequestActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

/**
 * All screens of RequestActivity are destinations of this NavHostFragment's controller.
 */
internal fun nav(activity: RequestActivity) =
    (activity.supportFragmentManager.findFragmentById(R.id.requestNavHostFrag) as NavHostFragment).navController

internal fun back(activity: RequestActivity) {
    // Pops every destination above the detail screen and keeps the detail itself. If the detail is
    // already on top, nothing is popped.
    nav(activity).popBackStack(R.id.requestDetailFragment, false)
    AppStart.settle(activity, 300)
}

/**
 * Depth-first, each fragment before its children, so the list reversed starts from the latest
 * child of the latest fragment.
 */
internal fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

/** The view shown with [id], in the latest dialog or sheet that has one, else in the activity. */
internal fun <T : View> shown(activity: RequestActivity, id: Int): T =
    fragments(activity.supportFragmentManager).reversed().firstNotNullOfOrNull { it.view?.findViewById<T>(id) } ?: activity.findViewById(id)

/** Clicks the view, in the activity (where it must be on screen) or in a shown dialog or sheet. */
internal fun click(activity: RequestActivity, id: Int): Intent? {
    val view = shown<View>(activity, id)
    // Only views in the activity's window are checked for being on screen; dialogs and sheets have
    // their own root views.
    if (view.rootView === activity.window.decorView) assertOnScreen(view)
    view.performClick()
    // The result of AppStart.settle is handed back, which callers treat as the intent started
    // while settling.
    return AppStart.settle(activity, 800)
}

/** Opens a stored request as the lists do: the request travels in the intent. */
internal fun openStored(id: String) = open(Bundle().apply {
    // The request is put in as a JSON string, which is Serializable, the same form the lists send.
    putSerializable(RequestActivity.SELECTED_REQUEST_KEY, com.google.gson.Gson().toJson(stored(id)))
})

internal fun stored(id: String) = runBlocking {
    // data!! throws when the server has no such request, failing the test at that point.
    RequestRepository(SharedPreferencesHelper.tokenPreferences(RuntimeEnvironment.getApplication())).loadRequestWithId(id).last().data!!
}

/** The intent the last send started, if any (the address form). */
internal var started: Intent? = null

/** A new request at [hour] on the next weekday, customer typed in, sent with the send button. */
internal fun createAt(hour: Int, local: String, vararg services: RequestService): RequestActivity {
    val start = nextWorkday(hour)
    val activity = open(Bundle().apply { putSerializable(RequestActivity.NEW_REQUEST_WITH_START_DATE_KEY, start) })
    val vm = viewModelOf(activity)
    vm.updateServicesAndLocation(services.toList(), local, null)
    vm.requestData.mutation { it.value?.appointment = RequestSendAppointment(start, Date(start.time + 3600_000L * services.size)) }
    activity.findViewById<TextView>(R.id.customerNameEditText).text = "Maria Lima"
    activity.findViewById<TextView>(R.id.phoneNumberEditText).text = "11999990000"
    AppStart.settle(activity, 300)
    // Reset on every call, so started holds nothing from an earlier test.
    started = click(activity, R.id.sendRequestButton)
    // the send is done when the request has its id or another screen / dialog is shown
    repeat(25) {
        if (started != null || vm.originalRequestId != null || nav(activity).currentDestination?.id != R.id.requestDetailFragment) return activity
        started = AppStart.settle(activity, 200)
    }
    return activity
}

/**
 * discounts is pasted raw into the JSON, so it must be a JSON array. The returned id comes from
 * the server's addRequest.
 */
internal fun customerRequest(server: StandInServer, partnerId: String, hour: Int, discounts: String = "[]"): String {
    val start = nextWorkday(hour)
    return server.addRequest(partnerId, """{"services":[{"service":[{"title":"Manicure"}],"description":"Manicure","duration":3600,"audience":"both","type":"both",
        "amount":{"serviceFee":3000,"offersFee":0,"transportFee":0}}],"location":{"type":"establishment","address":{"cep":"01001000","uf":"SP","city":"São Paulo","area":"Sé","addressLine1":"Praça da Sé","streetNumber":"1"}},
        "amount":{"discounts":$discounts,"total":3000,"subtotal":3000},
        "appointment":{"date":"${iso(start)}","endDate":"${iso(Date(start.time + 3600_000L))}"},
        "guest":{"account":{"name":"Joana Reis","phoneNumber":"11988887777"}}}""")
}

/**
 * Z writes the default zone's offset, such as -0300, so the server reads the same instant
 * nextWorkday built.
 */
internal fun iso(d: Date) = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.US).format(d)
