/*
 * Drives the schedule tab of MainActivity in Robolectric against a server started by
 * AppStart.startStandIn. Each test signs up a partner, seeds requests with requestJson, launches
 * with launchMain and selects the schedule item. Because pages and events arrive asynchronously,
 * it then polls with waitFor until the DayFragment for today holds the seeded events. It acts on
 * that fragment by dragging with updateEventAt and by tapping rows, the toolbar and the FAB. It
 * checks both the adapter and, through serverStart, the start time the server stores.
 */
package com.pelritec.nucleus.upmeprofissional.services

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelritec.nucleus.nucleusschedule.DayFragment
import com.pelritec.nucleus.nucleusschedule.ScheduleFragment
import com.pelritec.nucleus.nucleusschedule.adapter.DaysPagerAdapter
import com.pelritec.nucleus.nucleusschedule.customViews.NewEventTemplateView
import com.pelritec.nucleus.nucleusschedule.model.Event
import com.pelritec.nucleus.nucleusschedule.tools.AppBarStateChangeListener
import com.pelritec.nucleus.nucleusschedule.R as ScheduleR
import com.pelritec.nucleus.nucleusschedule.updateEventAt
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.dto.CancellationDTO
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiCancellationBody
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.assertOnScreen
import com.pelritec.nucleus.upmeprofissional.tap
import com.pelritec.nucleus.upmeprofissional.signUpAndSignIn
import com.pelritec.nucleus.upmeprofissional.ui.MainActivity
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The schedule tab (flag show_new_schedule_page off, its default) over requests made on the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class UpmeScheduleTest {
    /**
     * Created per test instance, which JUnit builds for each test method, so every test gets its
     * own server and tearDown stops it afterwards.
     */
    private val server: StandInServer = AppStart.startStandIn()

    @After
    fun tearDown() = server.stop()

    @Test
    fun scheduleTabLaysOutRequestsByHourAndReschedulesWithUndo() {
        // Seeds three approved one-hour requests: Bia at 10:00 and Caio at 10:30 today, and Duda
        // at 14:00 tomorrow. Only Bia's id is kept, because only she is moved.
        val partnerId = signUpAndSignIn(server)
        val first = server.addRequest(partnerId, requestJson("Bia", 0, 10, 0))
        server.addRequest(partnerId, requestJson("Caio", 0, 10, 30))
        server.addRequest(partnerId, requestJson("Duda", 1, 14, 0))

        val activity = launchMain()
        // Selecting the bottom item brings up the schedule fragment; settle lets it load before
        // its visibility and the pager's starting page are checked.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.scheduleBottomItem
        AppStart.settle(activity, 500)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.scheduleFrag).visibility)
        val schedule = activity.supportFragmentManager.findFragmentByTag("scheduleFrag") as ScheduleFragment
        val pager = schedule.binding!!.daysViewPager
        // The pager must open on today: the adapter maps the current page index back to a date,
        // which is compared by calendar day only.
        assertTrue(sameDay(Date(), (pager.adapter as DaysPagerAdapter).dateForPage(pager.currentItem)))

        // Polls until a DayFragment for today holds at least today's two requests; Duda belongs to
        // tomorrow's page and is never counted here.
        val today = waitFor(activity) {
            schedule.childFragmentManager.fragments.filterIsInstance<DayFragment>()
                .firstOrNull { sameDay(Date(), it.viewModel.date.value!!) && (it.adapter.events?.size ?: 0) >= 2 }
        }
        // Events of kind notWorking are filtered out, since the day can also hold those; the rest,
        // sorted, must be exactly today's two customers.
        val names = today.adapter.events!!.filter { it.kind != EventsKind.notWorking.name }.map { it.name ?: "" }
        assertEquals(listOf("Bia", "Caio"), names.sorted())
        assertEquals(EventsKind.request.name, today.adapter.events!!.first { it.name == "Bia" }.kind)
        // The day shows its timetable with the events on it
        assertOnScreen(eventView(today, "Bia"))

        // The drop at 15:00 moves Bia on the server; Undo moves her back.
        val position = today.adapter.events!!.indexOfFirst { it.eventId == first }
        // Drops Bia at a vertical offset of 15 * 4 * rowHeight, the offset this test treats as
        // 15:00. The move is then confirmed on the server, not only in the adapter.
        today.updateEventAt(position, 15 * 4 * today.viewModel.rowHeight)
        waitFor(activity) { serverStart(partnerId, first).takeIf { it.endsWith("15:00") } }
        // After the move an Undo control appears; findText matches its label case-insensitively
        // among shown views, and clicking it must put the server's start back to 10:00.
        val undo = waitFor(activity) { findText(activity.window.decorView, activity.getString(R.string.undo)) }
        undo.performClick()
        waitFor(activity) { serverStart(partnerId, first).takeIf { it.endsWith("10:00") } }
    }


    @Test
    fun aMoveTheServerRefusesIsReverted() {
        val partnerId = signUpAndSignIn(server)
        // A single request at 10:00 today, whose id is used both to find it in the adapter and to
        // query the server.
        val id = server.addRequest(partnerId, requestJson("Bia", 0, 10, 0))
        val activity = launchMain()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.scheduleBottomItem
        AppStart.settle(activity, 500)
        val schedule = activity.supportFragmentManager.findFragmentByTag("scheduleFrag") as ScheduleFragment
        val today = waitFor(activity) {
            schedule.childFragmentManager.fragments.filterIsInstance<DayFragment>()
                .firstOrNull { sameDay(Date(), it.viewModel.date.value!!) && it.adapter.events?.any { e -> e.eventId == id } == true }
        }
        // the customer cancelled it meanwhile, so the server refuses the drop at 15:00
        runBlocking { UpmeApi.instanceWithTokenPreferences(SharedPreferencesHelper.tokenPreferences(activity))
            .cancelRequest(partnerId, id, ApiCancellationBody(CancellationDTO(CancellationDTO.Agent.customer))) }
        val position = today.adapter.events!!.indexOfFirst { it.eventId == id }
        today.updateEventAt(position, 15 * 4 * today.viewModel.rowHeight)
        // Read straight after the drop and before any waiting, so it is the attempted time from
        // which the failure message is formatted in short date and time style.
        val moved = today.adapter.events!![position].startDate
        val failed = activity.getString(ScheduleR.string.failed_move_to_time, DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(moved))
        waitFor(activity) { findText(activity.window.decorView, failed) }
        // Once the refusal is shown, the same adapter position must be back at 10:00 and the
        // server must still hold 10:00.
        assertEquals("10:00", SimpleDateFormat("HH:mm", Locale.US).format(today.adapter.events!![position].startDate))
        assertEquals("10:00", serverStart(partnerId, id))
    }

    @Test
    fun monthSheetToolbarAndTheWaysToARequest() {
        val partnerId = signUpAndSignIn(server)
        server.addRequest(partnerId, requestJson("Bia", 0, 10, 0))
        val activity = launchMain()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.scheduleBottomItem
        AppStart.settle(activity, 500)
        val schedule = activity.supportFragmentManager.findFragmentByTag("scheduleFrag") as ScheduleFragment
        val binding = schedule.binding!!

        // The month sheet, with a dot on today
        binding.monthButton.performClick()
        // The month button expands the app bar, which the view model records as EXPANDED.
        assertEquals(AppBarStateChangeListener.State.EXPANDED, schedule.viewModel.appBarState.value)
        // The month's schemes are keyed by yyyyMMdd strings; polling until today's key has a value
        // confirms the mark for the seeded request.
        waitFor(activity) { schedule.viewModel.schemes.value?.get(SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())) }

        // "Today" brings the pager back after a swipe
        binding.daysViewPager.currentItem = binding.daysViewPager.currentItem + 3
        AppStart.settle(activity, 200)
        // Three pages forward moves away from today; the calendar toolbar action must then bring
        // the pager back to the page whose date is today.
        binding.toolbar.menu.performIdentifierAction(ScheduleR.id.action_calendar, 0)
        AppStart.settle(activity, 300)
        assertTrue(sameDay(Date(), schedule.viewModel.dateForPage(binding.daysViewPager.currentItem)))

        // Tapping the event opens the request
        val today = waitFor(activity) {
            schedule.childFragmentManager.fragments.filterIsInstance<DayFragment>()
                .firstOrNull { sameDay(Date(), it.viewModel.date.value!!) && it.adapter.events?.any { e -> e.name == "Bia" } == true }
        }
        // Tapping the event row must start RequestActivity with the selected-request extra; only
        // the presence of the key is checked.
        tap(eventView(today, "Bia"))
        assertTrue(shadowOf(activity).nextStartedActivity.extras!!.containsKey(RequestActivity.SELECTED_REQUEST_KEY))

        // An empty slot at 15:10 shows the template on the 15:00 row; tapping it opens a new request at 15:00
        val hourRow = activity.resources.getDimension(ScheduleR.dimen.hour_row_height)
        // A y of 15.17 hour rows is about 15:10 (0.17 × 60 ≈ 10 minutes), inside the 15:00 row,
        // and x = 10 is near the left edge. The expected 15:00 start shows the slot snaps to its
        // hour row.
        tap(today.binding!!.eventsRecyclerView, 10, (15.17f * hourRow).toInt())
        AppStart.settle(activity, 300)
        // findView searches the fragment's view tree depth first; the cast throws if no template
        // view exists.
        val template = findView(today.requireView()) { it is NewEventTemplateView } as NewEventTemplateView
        assertEquals(View.VISIBLE, template.visibility)
        tap(template)
        // The started intent carries the new Event as a Serializable; its start must read 15:00 in
        // the default time zone.
        val event = shadowOf(activity).nextStartedActivity.extras!!.getSerializable(RequestActivity.NEW_REQUEST_EVENT_KEY) as Event
        assertEquals("15:00", SimpleDateFormat("HH:mm", Locale.US).format(event.startDate))

        // The FAB opens a new request on the shown day
        binding.addEventButton.mainFab.performClick()
        // Only the presence of the start-date extra is checked, not its value.
        assertTrue(shadowOf(activity).nextStartedActivity.extras!!.containsKey(RequestActivity.NEW_REQUEST_WITH_START_DATE_KEY))
    }

    /**
     * Finds the row view for the first event with this name. The row must be laid out, since
     * findViewByPosition gives null otherwise and !! then throws; a missing name gives index -1.
     */
    private fun eventView(day: DayFragment, name: String): View = day.binding!!.eventsRecyclerView.let { list ->
        list.layoutManager!!.findViewByPosition(day.adapter.events!!.indexOfFirst { it.name == name })!!
    }

    /**
     * Fetches the request through the API client built on the stored token preferences. Returns
     * its appointment start as HH:mm in the default zone, for the drag tests' comparison with
     * 10:00 or 15:00.
     */
    private fun serverStart(partnerId: String, id: String): String {
        val prefs = SharedPreferencesHelper.tokenPreferences(RuntimeEnvironment.getApplication())
        val date = runBlocking { UpmeApi.instanceWithTokenPreferences(prefs).getRequestById(partnerId, id).body()!!.appointment.date }
        return SimpleDateFormat("HH:mm", Locale.US).format(date)
    }

    companion object {
        /** Launches the app for a partner who has already gone through the introduction. */
        fun launchMain(): MainActivity {
            // Clearing the first-time flag in the welcome preferences before launch makes
            // AppStart.launch skip the introduction; the cast throws if another activity is
            // started.
            SharedPreferencesHelper.setFirstTimeLaunch(SharedPreferencesHelper.upmeWelcomePreferences(RuntimeEnvironment.getApplication()), false)
            return AppStart.launch() as MainActivity
        }

        /**
         * Start is today shifted by dayOffset days at hour:minute, with seconds and milliseconds
         * zeroed; end is 3 600 000 ms (one hour) later, matching the 60-minute service. For
         * example, (1, 14, 0) gives tomorrow 14:00:00.000 to 15:00:00.000, written with the local
         * zone offset.
         */
        fun requestJson(name: String, dayOffset: Int, hour: Int, minute: Int, status: String = "approved"): String {
            val start = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, dayOffset); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute)
                set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            }
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
            val end = Date(start.timeInMillis + 3600_000)
            return """{"status":"$status","guest":{"account":{"name":"$name"}},
                "services":[{"description":"Corte","service":[],"duration":60,"audience":"all","type":"simple","amount":{"serviceFee":5000}}],
                "appointment":{"date":"${format.format(start.time)}","endDate":"${format.format(end)}"}}"""
        }

        /**
         * Compares calendar days in the default time zone by formatting both dates as yyyyMMdd, so
         * 23:59 and 00:00 of the next day differ.
         */
        fun sameDay(a: Date, b: Date): Boolean =
            SimpleDateFormat("yyyyMMdd", Locale.US).let { it.format(a) == it.format(b) }

        /**
         * Polls get until it returns non-null, settling the activity for 100 ms between tries so
         * posted work and responses can run. With the default of 10 seconds it stops after about
         * 10 000 ms, tries once more and throws AssertionError if that is still null.
         */
        fun <T> waitFor(activity: android.app.Activity, seconds: Int = 10, get: () -> T?): T {
            val end = System.currentTimeMillis() + seconds * 1000
            while (System.currentTimeMillis() < end) {
                get()?.let { return it }
                AppStart.settle(activity, 100)
            }
            return get() ?: throw AssertionError("timed out")
        }

        /**
         * Walks depth first, parent before children, returning the first view that matches or
         * null.
         */
        fun findView(view: View, match: (View) -> Boolean): View? {
            if (match(view)) return view
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findView(view.getChildAt(i), match)?.let { return it }
            return null
        }

        /**
         * Same walk as findView, but matches a TextView whose text equals the given text ignoring
         * case and which is shown, so hidden copies of a label are skipped.
         */
        fun findText(view: View, text: String): View? {
            if (view is TextView && view.text.toString().equals(text, ignoreCase = true) && view.isShown) return view
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
            return null
        }
    }
}
