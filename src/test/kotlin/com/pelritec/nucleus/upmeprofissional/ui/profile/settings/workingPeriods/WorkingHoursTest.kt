/*
 * Tests the weekly working-hours editor and date-specific overrides, checking what ends up in the
 * Room database. init opens settings and then working periods before each test. pick opens an
 * interval sheet from a button, sets the start and end pickers by the hour and saves. savedDays
 * reads the partner's stored day periods from Room. The tests save two Monday intervals and then
 * close the coming Friday, reopen a closed Monday, and check that an interval ending before its
 * start or overlapping another is refused.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.workingPeriods

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.haibin.calendarview.CalendarView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriodLabel
import com.pelritec.nucleus.upmeprofissional.models.WorkInterval
import com.pelritec.nucleus.upmeprofissional.ui.profile.ProfileTab
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** Weekly working hours and a date closed on its own, saved on the server; bad intervals refused. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class WorkingHoursTest {
    private val tab = ProfileTab()

    init { tab.click(R.id.settingsLayout); tab.click(R.id.workingPeriodsLayout) }

    @After fun stop() = tab.stop()

    /**
     * A getter, so each use finds the Monday fragment's current view.
     */
    private val monday get() = tab.screen.childFragmentManager.findFragmentById(R.id.mondayFrag)!!.requireView()

    /** Opens the interval sheet with [button] and picks start/end (5-minute steps from 00:00). */
    private fun pick(button: View, start: Int, end: Int): View {
        button.performClick(); tab.idle(300)
        val sheet = tab.main.supportFragmentManager.findFragmentByTag("WorkIntervalBottomSheetFragment")!!.requireView()
        // The pickers count 5-minute steps, 12 per hour, so 9 becomes 108 (9 × 60 / 5).
        sheet.findViewById<NumberPicker>(R.id.startNumberPicker).value = start * 12
        sheet.findViewById<NumberPicker>(R.id.endNumberPicker).value = end * 12
        sheet.findViewById<View>(R.id.saveButton).performClick(); tab.idle(300)
        return sheet
    }

    /**
     * runBlocking lets the test wait for the DAO read and returns its list.
     */
    private fun savedDays() = runBlocking { UpmeDatabase.getInstance().dayWorkPeriodDAO().getAll(tab.partnerId) }

    @Test
    fun mondayInTwoIntervalsAndNextFridayClosed() {
        pick(monday.findViewById(R.id.firstIntervalButton), 9, 12)
        monday.findViewById<View>(R.id.newIntervalButton).performClick(); tab.idle(300)
        // The interval added by newIntervalButton is the first child of workIntervalsLayout, and
        // it is saved after the first interval (see the assertion below).
        pick(monday.findViewById<LinearLayout>(R.id.workIntervalsLayout).getChildAt(0).findViewById(R.id.intervalButton), 13, 18)
        tab.click(R.id.saveButton)
        // Intervals are stored in seconds from midnight, so 9 h is 32400 and 12 h is 43200.
        assertEquals(arrayListOf(WorkInterval(9 * 3600L, 12 * 3600L), WorkInterval(13 * 3600L, 18 * 3600L)),
            savedDays().first { it.label == DayWorkPeriodLabel.monday }.range)

        tab.click(R.id.workingPeriodsLayout)
        tab.click(R.id.customizeWorkingPeriodsButton)
        // Starts one day ahead, so on a Friday it picks the next week's Friday. The date is never
        // today.
        val friday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1); while (get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) add(Calendar.DAY_OF_MONTH, 1) }
        // Calendar months start at 0 and the calendar view's at 1, hence the + 1.
        tab.screen.requireView().findViewById<CalendarView>(R.id.calendarView)
            .scrollToCalendar(friday[Calendar.YEAR], friday[Calendar.MONTH] + 1, friday[Calendar.DAY_OF_MONTH], false)
        tab.idle(300)
        // Unchecking the selected date's box marks that date as closed.
        tab.screen.childFragmentManager.findFragmentById(R.id.selectedDateFrag)!!.requireView().findViewById<CheckBox>(R.id.checkBox).isChecked = false
        tab.click(R.id.saveButton)
        // A closed date is stored as one custom entry with an empty range.
        val closed = savedDays().single { it.label == DayWorkPeriodLabel.custom }
        assertTrue(closed.range.isEmpty())
        // Only the day of the year is compared, so the time part of specificDate does not matter.
        assertEquals(friday[Calendar.DAY_OF_YEAR], Calendar.getInstance().apply { time = closed.specificDate!! }[Calendar.DAY_OF_YEAR])
    }

    @Test
    fun aClosedDayReopensWithOneInterval() {
        monday.findViewById<CheckBox>(R.id.checkBox).isChecked = false
        monday.findViewById<View>(R.id.closedButton).performClick(); tab.idle(300)
        // Reopening the closed day brings back the first-interval row.
        assertEquals(View.VISIBLE, monday.findViewById<View>(R.id.firstIntervalLayout).visibility)
        tab.click(R.id.saveButton)
        // The reopened day is saved with a single WorkInterval.default.
        assertEquals(arrayListOf(WorkInterval.default), savedDays().first { it.label == DayWorkPeriodLabel.monday }.range)
    }

    @Test
    fun anIntervalEndingBeforeItStartsOrOverlappingAnotherIsRefused() {
        // 12 to 9 ends before it starts: a toast appears and the sheet stays open for correction.
        val sheet = pick(monday.findViewById(R.id.firstIntervalButton), 12, 9)
        assertEquals(tab.main.getString(R.string.end_be_after_start_interval), ShadowToast.getTextOfLatestToast())
        assertTrue(sheet.isAttachedToWindow)
        sheet.findViewById<NumberPicker>(R.id.endNumberPicker).value = 11 * 12
        sheet.findViewById<NumberPicker>(R.id.startNumberPicker).value = 8 * 12
        // 8 to 11 is valid, so this save is accepted as Monday's first interval.
        sheet.findViewById<View>(R.id.saveButton).performClick(); tab.idle(300)
        monday.findViewById<View>(R.id.newIntervalButton).performClick(); tab.idle(300)
        // 10 to 14 overlaps 8 to 11, so it must not enter the range.
        pick(monday.findViewById<LinearLayout>(R.id.workIntervalsLayout).getChildAt(0).findViewById(R.id.intervalButton), 10, 14)
        // Reads the range straight from the fragment before any save, so it shows what the editor
        // accepted.
        val range = (tab.screen.childFragmentManager.findFragmentById(R.id.mondayFrag) as DayWorkPeriodFragment).getDayWorkPeriod().range
        assertEquals(WorkInterval(8 * 3600L, 11 * 3600L), range[0])
        assertFalse(range.contains(WorkInterval(10 * 3600L, 14 * 3600L)))
    }
}
