/*
 * Checks how UpmeScheduleDataSource derives non-working events from the work week kept in
 * Singleton, and how DayFragment maps a vertical position to a time. The first test puts the days
 * into Singleton, and the data source turns the hours outside the work intervals into notWorking
 * events. The second test traces pixel positions through rows of 15 minutes.
 */
package com.pelritec.nucleus.upmeprofissional.services

import android.app.Application
import com.pelritec.nucleus.nucleusschedule.DayFragment
import com.pelritec.nucleus.nucleusschedule.model.BasicEvent
import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriod
import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriodLabel
import com.pelritec.nucleus.upmeprofissional.models.WorkInterval
import com.pelritec.nucleus.upmeprofissional.repository.RequestsRepository
import com.pelritec.nucleus.upmeprofissional.singleton.Singleton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class UpmeScheduleDataSourceTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Formats in the default time zone, the same one the Calendars below use.
     */
    private val hm = SimpleDateFormat("HH:mm", Locale.US)

    /**
     * Singleton outlives the test, so the work week set here is cleared for later tests.
     */
    @After
    fun tearDown() { Singleton.getInstance().days = null }

    @Test
    fun closedPeriodsFillTheGapsAroundTheWorkingIntervals() {
        // December 14, 2026, a Monday, at exact midnight. tuesdayEnd is the next day at 23:00, yet
        // Tuesday's closed event still ends at 23:59, so that end time does not cut the day's last
        // event.
        val monday = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 14, 0, 0, 0); set(Calendar.MILLISECOND, 0) }.time
        val tuesdayEnd = Calendar.getInstance().apply { time = monday; add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 23) }.time
        Singleton.getInstance().days = hashSetOf(
            DayWorkPeriod(DayWorkPeriodLabel.monday, arrayListOf(WorkInterval(8 * 3600L, 12 * 3600L), WorkInterval(14 * 3600L, 18 * 3600L))),
            DayWorkPeriod.closed(DayWorkPeriodLabel.tuesday)
        )
        val source = UpmeScheduleDataSource(RequestsRepository(SharedPreferencesHelper.tokenPreferences(app)))

        // Monday 8–12 and 14–18 leave 00:00–08:00, 12:00–14:00 and 18:00–23:59. Tuesday, closed,
        // is one whole-day event, and all four are of kind notWorking.
        val closed = source.invalidPeriodEvents(app, monday, tuesdayEnd)

        assertEquals(listOf("00:00-08:00", "12:00-14:00", "18:00-23:59", "00:00-23:59"),
            closed.map { hm.format(it.startDate) + "-" + hm.format(it.endDate) })
        assertEquals(setOf(EventsKind.notWorking.name), closed.map { it.kind }.toSet())
    }

    @Test
    fun aDropMovesBothEndsByTheRowsItCrosses() {
        val start = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 14, 10, 0, 0) }.time
        // A request from 10:00 lasting 90 minutes.
        val event = BasicEvent(start, java.util.Date(start.time + 90 * 60_000), EventsKind.request.name)
        val rowHeight = 40f  // one 15-minute row
        // The drop height is 2400 px, which at 40 px per row is 60 rows of 15 minutes, or 900
        // minutes from midnight: 15:00. The end keeps the 90-minute length, ending at 16:30.
        val (newStart, newEnd) = DayFragment.calculateEventDatesFor(15 * 4 * rowHeight, rowHeight, event)
        assertEquals("15:00-16:30", hm.format(newStart) + "-" + hm.format(newEnd))
        // 13.5 × 4 × 40 = 2160 px, which is 54 rows, or 810 minutes: 13:30 on the day of start.
        assertEquals("13:30", hm.format(DayFragment.calculateDate(13.5f * 4 * rowHeight, rowHeight, start)))
    }
}
