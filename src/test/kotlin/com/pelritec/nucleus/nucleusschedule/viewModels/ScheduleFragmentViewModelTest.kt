/*
 * Tests ScheduleFragmentViewModel in two ways. It checks that the day page and the calendar date
 * follow each other in both directions. It also checks that loading a month turns datasource
 * events into one coloured scheme per day over the whole month. ScheduleSpecs holds the datasource
 * and appearance delegate globally, so each test sets what it needs and tearDown clears them.
 */
package com.pelritec.nucleus.nucleusschedule.viewModels

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.core.content.ContextCompat
import com.pelritec.nucleus.nucleusschedule.DayFragment
import com.pelritec.nucleus.nucleusschedule.R
import com.pelritec.nucleus.nucleusschedule.model.Event
import com.pelritec.nucleus.nucleusschedule.model.SchemeEvent
import com.pelritec.nucleus.nucleusschedule.specs.AppearanceDelegate
import com.pelritec.nucleus.nucleusschedule.specs.FloatButtonAppearance
import com.pelritec.nucleus.nucleusschedule.specs.FloatButtonOption
import com.pelritec.nucleus.nucleusschedule.specs.Option
import com.pelritec.nucleus.nucleusschedule.specs.ScheduleDatasource
import com.pelritec.nucleus.nucleusschedule.specs.ScheduleSpecs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ScheduleFragmentViewModelTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        ScheduleSpecs.datasource = null
        ScheduleSpecs.appearanceDelegate = null
    }

    @Test
    fun dayPageAndCalendarDateFollowEachOther() {
        val viewModel = ScheduleFragmentViewModel(app)
        // Both LiveData are observed so they are active while the test sets one value and reads
        // the other back.
        viewModel.viewPagerPage.observeForever {}
        viewModel.calendarDate.observeForever {}
        val todayPage = viewModel.viewPagerPage.value!!
        // Today sits on page 365 and each page step is one day, so page 355 is ten days back.
        assertEquals(365, todayPage)

        // The hour is dropped in the mapping, so 15:00 three days ahead still lands on page 368.
        viewModel.calendarDate.value = daysFromToday(3, hour = 15)
        assertEquals(todayPage + 3, viewModel.viewPagerPage.value)

        viewModel.viewPagerPage.value = todayPage - 10
        // Going from page to date yields that day at hour 0, built here from firstHourForDate.
        assertEquals(daysFromToday(-10, hour = 0), viewModel.calendarDate.value)
    }

    @Test
    fun monthSchemesMarkTheDaysWithEvents() {
        val today = Calendar.getInstance()
        // Two events fall on day 20 with different kinds, but the expected schemes have one key
        // per day.
        val events = listOf(dayOfMonth(today, 3, "request"), dayOfMonth(today, 20, "pending"), dayOfMonth(today, 20, "request"))
        var asked: Pair<Date, Date>? = null
        ScheduleSpecs.datasource = object : FakeDatasource() {
            override fun loadSchemeEventsIn(context: Context?, startDate: Date, endDate: Date, refresh: Boolean, completion: (Boolean, List<SchemeEvent>?) -> Unit) {
                asked = Pair(startDate, endDate)
                // The completion runs on a separate thread and join waits for it, so the callback
                // arrives off the main thread. The main looper is idled afterwards so anything
                // posted there runs before the checks.
                Thread { completion(true, events) }.apply { start(); join() }
            }
        }
        ScheduleSpecs.appearanceDelegate = object : AppearanceDelegate {
            override fun floatButtonAppearance(): FloatButtonAppearance? = null
            // Colour resource by kind: pending is yellow and any other kind is eventColor.
            override fun eventColorKind(kind: String) = if (kind == "pending") R.color.yellow else R.color.eventColor
        }
        val viewModel = ScheduleFragmentViewModel(app)

        viewModel.loadMonthSchemes()
        shadowOf(Looper.getMainLooper()).idle()

        // Keys are the zero-padded year and month followed by the two-digit day. Calendar.MONTH
        // counts from 0, hence the + 1.
        val month = String.format("%04d%02d", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1)
        val schemes = viewModel.schemes.value!!
        assertEquals(setOf("${month}03", "${month}20"), schemes.keys)
        // Day 3 has only a request event, so its scheme colour is eventColor resolved to a colour
        // int.
        assertEquals(ContextCompat.getColor(app, R.color.eventColor), schemes["${month}03"]!!.schemeColor)
        val first = (today.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }.time
        val last = (today.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH)) }.time
        // The requested range starts at firstHourForDate of the 1st. The end is compared after
        // firstHourForDate, so only its day, the month's last, has to match.
        assertEquals(DayFragment.firstHourForDate(first), asked!!.first)
        assertEquals(DayFragment.firstHourForDate(last), DayFragment.firstHourForDate(asked!!.second))
    }

    /**
     * Takes today's firstHourForDate, moves it by the given number of days, then sets the given
     * hour, for comparison with dates the view model produces.
     */
    private fun daysFromToday(days: Int, hour: Int): Date = Calendar.getInstance().apply {
        time = DayFragment.firstHourForDate(Date())
        add(Calendar.DAY_OF_YEAR, days)
        set(Calendar.HOUR_OF_DAY, hour)
    }.time

    private fun dayOfMonth(today: Calendar, day: Int, kind: String) = object : SchemeEvent {
        // Cloned so today isn't changed; each event starts at 10:00 and lasts one hour, 3_600_000
        // ms.
        override var startDate: Date = (today.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, day); set(Calendar.HOUR_OF_DAY, 10) }.time
        override var endDate: Date = Date(startDate.time + 3600_000)
        override var kind = kind
    }

    /**
     * Only loadSchemeEventsIn is left abstract for each test to supply. Every other call does
     * nothing, returns an empty list or gives the fixed kinds.
     */
    private abstract class FakeDatasource : ScheduleDatasource {
        override fun getEventsKind() = arrayListOf("request", "pending")
        override fun getDefaultEventKind() = "request"
        override fun loadEvent(context: Context?, id: String, completion: (Boolean, Event?) -> Unit) = Unit
        override fun loadEvents(context: Context?, startDate: Date, endDate: Date, isAllDayEvents: Boolean, refresh: Boolean, completion: (Boolean, List<Event>?) -> Unit) = Unit
        override fun invalidPeriodEvents(context: Context?, startDate: Date, endDate: Date) = emptyList<Event>()
        override fun insertEvent(context: Context?, event: Event, completion: (Boolean, Event?) -> Unit) = Unit
        override fun updateEvent(context: Context?, event: Event, completion: (Boolean) -> Unit) = Unit
        override fun deleteEvent(context: Context?, eventId: String, completion: (Boolean) -> Unit) = Unit
        override fun floatButtonOptions() = emptyList<FloatButtonOption>()
        override fun toolBarExtraOptions() = emptyList<Option>()
    }
}
