/*
 * Exercises RequestActivity against the server from AppStart.startStandIn: opening a new request
 * with or without a start date, picking its customer from the existing clients while typing,
 * reloading with a pull-down, and the premium clone and advanced-settings options. Before each
 * test setUp starts a server and creates a partner with an address, and tearDown stops it. Screens
 * are opened and inspected through same-package helpers such as open, openStored, viewModelOf,
 * click and text. Results are checked on the screen and in RequestViewModel, then confirmed on the
 * server through stored(id) or a repository built on the token prefs.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail

import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ListPopupWindow
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelritec.nucleus.nucleusschedule.model.BasicEvent
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiCreateGuest
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAppointment
import com.pelritec.nucleus.upmeprofissional.repository.GuestRepository
import com.pelritec.nucleus.upmeprofissional.repository.RequestRepository
import com.pelritec.nucleus.upmeprofissional.services.EventsKind
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.texts
import com.pelritec.nucleus.upmeprofissional.waitFor
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import java.text.DateFormat
import java.util.Date

/** How a request screen is opened, its customer field, refresh and the premium options. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RequestDetailTest {
    private lateinit var server: StandInServer
    private lateinit var partnerId: String
    /**
     * A getter, so each use reads the token preferences again and sees whatever tokens setUp and
     * the helpers have stored.
     */
    private val prefs get() = SharedPreferencesHelper.tokenPreferences(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        server = AppStart.startStandIn()
        // Kept for the tests that create requests or grant premium for this partner.
        partnerId = partnerWithAddress(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aScheduleSlotOrNoDateOpensANewRequest() {
        // no date: a new request from now, for an hour
        val before = Date()
        val fromNow = open(null)
        val now = viewModelOf(fromNow).requestData.value!!.appointment
        // The default start must fall between one second before the call and one minute after it,
        // which allows for the time the screen takes to open.
        assertTrue(!now.date.before(Date(before.time - 1000)) && now.date.before(Date(before.time + 60_000)))
        // 3600 seconds is the one-hour default duration.
        assertEquals(3600, now.durationInSeconds())
        // a free slot of the schedule: the request takes its start and end
        val start = nextWorkday(14)
        // The slot lasts 5400_000 ms, that is 90 minutes from the start.
        val slot = BasicEvent(start, Date(start.time + 5400_000L), EventsKind.request.name)
        RequestActivity.startActivityForNewReqEvent(slot, fromNow)
        // Robolectric does not start the activity by itself; the intent is taken from the first
        // screen's shadow, and its extras open the second screen.
        val fromSlot = open(shadowOf(fromNow).nextStartedActivity.extras)
        // Expected times are formatted in the default locale's short time style instead of being
        // written as literals.
        val hour = DateFormat.getTimeInstance(DateFormat.SHORT)
        assertEquals(fromSlot.getString(R.string.new_request), text(fromSlot, R.id.appBarTitleTextView))
        assertEquals(hour.format(start), text(fromSlot, R.id.scheduleStartTimeButton))
        assertEquals(hour.format(slot.endDate), text(fromSlot, R.id.scheduleEndTimeButton))
    }

    @Test
    fun theCustomerIsPickedFromTheClientsWhileTyping() {
        // The client is created before the screen opens so the lookup has something to find;
        // data!! fails the test if creation failed.
        val joana = runBlocking { GuestRepository(prefs).createGuest(ApiCreateGuest("Joana Reis", "+5511988887777")).last() }.data!!
        val start = nextWorkday(10)
        val activity = open(Bundle().apply { putSerializable(RequestActivity.NEW_REQUEST_WITH_START_DATE_KEY, start) })
        val name = activity.findViewById<AutoCompleteTextView>(R.id.customerNameEditText)
        name.requestFocus()
        // two letters look the clients up; the next one shows them
        name.setText("Jo")
        AppStart.settle(activity, 800)
        name.append("a")
        AppStart.settle(activity, 500)
        // Exactly one suggestion is expected, compared by each adapter item's string form.
        assertEquals(listOf("Joana Reis"), (0 until name.adapter.count).map { name.adapter.getItem(it).toString() })
        // tapped in the list (Robolectric draws no frames: its window counts as hidden, so the list is shown and laid out here)
        name.showDropDown()
        val popup = AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(name) as ListPopupWindow
        popup.listView!!.apply { measure(0, 0); layout(0, 0, 320, 200) }
        popup.performItemClick(0)
        AppStart.settle(activity, 300)
        assertEquals("Joana Reis", name.text.toString())
        // Only the digits are compared, so the field's mask does not matter; the country code is
        // not expected among them.
        assertEquals("11988887777", text(activity, R.id.phoneNumberEditText).filter { it.isDigit() })

        // sent for that client: no second client is made
        val vm = viewModelOf(activity)
        // The services, location and appointment are set on the view model directly so that the
        // request can be sent without going through those screens.
        vm.updateServicesAndLocation(listOf(service("Corte", 6000)), "establishment", null)
        vm.requestData.mutation { it.value?.appointment = RequestSendAppointment(start, Date(start.time + 3600_000L)) }
        click(activity, R.id.sendRequestButton)
        // originalRequestId is only set once the send has stored the request; the !! on the next
        // line fails the test if it never appears.
        waitFor { vm.originalRequestId != null }
        assertEquals(joana._id, stored(vm.originalRequestId!!).guest?._id)
        // Asking loadGuests for page 1 and finding a single result shows that sending did not
        // create a second client.
        assertEquals(1, runBlocking { GuestRepository(prefs).loadGuests(1).last() }.data!!.results!!.size)
    }

    @Test
    fun pullingDownReloadsTheRequestFromTheServer() {
        val id = customerRequest(server, partnerId, 9)
        val activity = openStored(id)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.acceptRejectLayout).visibility)
        // accepted meanwhile elsewhere; the open screen still offers accept / reject until pulled down
        runBlocking { RequestRepository(prefs).acceptRequest(id).last() }
        val layout = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Every event shares one down time, as parts of a single gesture; the moves run from 30 to
        // 1200 in steps of 30 down the middle of the layout, a drag long enough to start a
        // refresh.
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) = layout.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, layout.width / 2f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f)
        for (y in 30..1200 step 30) touch(MotionEvent.ACTION_MOVE, y.toFloat())
        touch(MotionEvent.ACTION_UP, 1200f)
        // the spinner is down: when its animation ends, on a device's next frames, the layout tells the screen
        assertTrue(layout.isRefreshing)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppStart.settle(activity, 1000)
        // After the reload the status from the server is shown, and the accept/reject controls
        // give way to finish/cancel.
        assertEquals("approved", viewModelOf(activity).requestData.value!!.status)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.finishCancelLayout).visibility)
        assertEquals(false, layout.isRefreshing)
    }

    @Test
    fun aPremiumPartnerClonesARequest() {
        // Premium is granted before the request is opened, so the screen offers the premium
        // options.
        premium(server, partnerId)
        val original = openStored(customerRequest(server, partnerId, 9))
        click(original, R.id.moreOptionsButton)
        // The result of this click supplies the extras used to open the clone; !! fails the test
        // if nothing was started.
        val cloned = click(original, R.id.cloneButton)!!
        assertTrue(original.isFinishing)
        val clone = open(cloned.extras)
        assertEquals(clone.getString(R.string.new_request), text(clone, R.id.appBarTitleTextView))
        assertEquals("Joana Reis", text(clone, R.id.customerNameEditText))
        assertEquals(listOf("Manicure"), viewModelOf(clone).requestData.value!!.services.map { it.description })
        // texts collects the text shown anywhere under the decor view, so the success message is
        // found wherever it appears.
        assertTrue(clone.getString(R.string.request_cloned_with_success) in texts(clone.window.decorView))
    }

    @Test
    fun aPremiumPartnerChangesTheAdvancedSettingsOfARequest() {
        premium(server, partnerId)
        val id = customerRequest(server, partnerId, 9)
        val activity = openStored(id)
        // The option starts off on the server, so a true value at the end can only come from this
        // test.
        assertEquals(false, stored(id).configurations!!.sendWhatsapp)
        click(activity, R.id.advancedLayout)
        assertEquals(R.id.advancedSettingsFragment, nav(activity).currentDestination?.id)
        // a premium-only switch turns on; saved on the screen, then with the request
        click(activity, R.id.shareWhatsAppSwitch)
        click(activity, R.id.saveButton)
        assertEquals(R.id.requestDetailFragment, nav(activity).currentDestination?.id)
        // The switch reaches the server only when the request is sent; the settle allows time for
        // that call.
        click(activity, R.id.sendRequestButton)
        AppStart.settle(activity, 1000)
        assertEquals(true, stored(id).configurations!!.sendWhatsapp)
    }
}
