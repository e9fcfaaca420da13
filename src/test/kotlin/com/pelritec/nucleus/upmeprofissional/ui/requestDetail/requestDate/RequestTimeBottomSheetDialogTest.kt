/*
 * Tests how a request's date and time are chosen: the Material date picker in text mode, the time
 * sheet's start-hour picker and duration clock, and the dialog shown when the chosen time is
 * already taken. setUp starts the server and creates a partner with an address. The first test
 * opens a new request and drives each picker, reading the results back from the screen and from
 * RequestViewModel. The second creates two requests at the same hour so that the second lands on
 * the unavailable-date dialog and is moved to a free start. Material widgets are reached by their
 * own ids through the M alias.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.requestDate

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.MaterialTimePicker
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.findFragment
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestActivity
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.click
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.createAt
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.nav
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.nextWorkday
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.open
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.partnerWithAddress
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.service
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.shown
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.stored
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.text
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.viewModelOf
import com.pelritec.nucleus.upmeprofissional.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.google.android.material.R as M

/** The date and time of a request: the date picker, the time sheet's free starts and duration, the unavailable-date dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RequestTimeBottomSheetDialogTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = AppStart.startStandIn()
        partnerWithAddress(server)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Moves at least one day past nextWorkday(10) and then on to the first matching weekday,
     * keeping that time of day; if nextWorkday falls on a Monday, next(MONDAY) is the Monday seven
     * days later.
     */
    private fun next(day: Int): Date = Calendar.getInstance().apply {
        time = nextWorkday(10); add(Calendar.DAY_OF_YEAR, 1)
        while (get(Calendar.DAY_OF_WEEK) != day) add(Calendar.DAY_OF_YEAR, 1)
    }.time

    @Test
    fun aWorkingDayThenTheStartAndDurationAreChosenFromTheFreeSlots() {
        val activity = open(Bundle().apply { putSerializable(RequestActivity.NEW_REQUEST_WITH_START_DATE_KEY, nextWorkday(10)) })
        viewModelOf(activity).updateServicesAndLocation(listOf(service("Corte", 6000)), "establishment", null)
        AppStart.settle(activity, 300)

        // the date picker, typed in: a Sunday is refused, a Monday taken (the time is to be chosen again)
        click(activity, R.id.scheduleDateButton)
        val picker = findFragment(activity.supportFragmentManager) { it is MaterialDatePicker<*> }!!.requireView()
        picker.findViewById<View>(M.id.mtrl_picker_header_toggle).performClick()
        AppStart.settle(activity, 300)
        // Builds the typing pattern from the locale's short date pattern, with whitespace removed
        // and any run of y widened to four, so "dd/MM/yy" becomes "dd/MM/yyyy".
        val pattern = (DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()) as SimpleDateFormat).toPattern()
            .replace(Regex("\\s+"), "").replace(Regex("y+"), "yyyy")
        val field = picker.findViewById<TextInputLayout>(M.id.mtrl_picker_text_input_date).editText!!
        field.setText(SimpleDateFormat(pattern, Locale.getDefault()).format(next(Calendar.SUNDAY)))
        AppStart.settle(activity, 300)
        // A Sunday leaves the confirm button disabled, so the date is refused before it reaches
        // the request.
        assertEquals(false, picker.findViewById<View>(M.id.confirm_button).isEnabled)
        val monday = next(Calendar.MONDAY)
        field.setText(SimpleDateFormat(pattern, Locale.getDefault()).format(monday))
        AppStart.settle(activity, 300)
        picker.findViewById<View>(M.id.confirm_button).performClick()
        AppStart.settle(activity, 500)
        assertEquals(DateFormat.getDateInstance(DateFormat.SHORT).format(monday), text(activity, R.id.scheduleDateButton))
        // Changing the date clears the start time back to its template text.
        assertEquals(activity.getString(R.string.template_hour_minute), text(activity, R.id.scheduleStartTimeButton))

        // the time sheet: starts from 8:00 to 17:00 for an hour's service
        click(activity, R.id.scheduleStartTimeButton)
        AppStart.settle(activity, 1000)
        // Starts from 8 to 17 make ten hours, which gives indices 0 to 9 and so a maxValue of 9.
        assertEquals(9, shown<NumberPicker>(activity, R.id.hourPicker).maxValue)
        // the duration, typed on the clock: under 15 minutes is refused; an hour and a half leaves 16:30 the last start
        fun duration(hours: String, minutes: String) {
            click(activity, R.id.estimatedDurationButton)
            val clock = findFragment(activity.supportFragmentManager) { it is MaterialTimePicker }!!.requireView()
            clock.findViewById<View>(M.id.material_timepicker_mode_button).performClick()
            AppStart.settle(activity, 300)
            clock.findViewById<View>(M.id.material_hour_text_input).findViewById<EditText>(M.id.material_timepicker_edit_text).setText(hours)
            clock.findViewById<View>(M.id.material_minute_text_input).findViewById<EditText>(M.id.material_timepicker_edit_text).setText(minutes)
            clock.findViewById<View>(M.id.material_timepicker_ok_button).performClick()
            AppStart.settle(activity, 1000)
        }
        val durationText = { shown<TextView>(activity, R.id.estimatedDurationButton).text.toString() }
        duration("0", "10")
        // A 10-minute duration is refused, so the one-hour duration stays.
        assertEquals(activity.getString(R.string.hour_minute, 1, 0), durationText())
        duration("1", "30")
        assertEquals(activity.getString(R.string.hour_minute, 1, 30), durationText())
        // With 90 minutes the last start is 16:30, so the hours run from 8 to 16: nine entries and
        // a maxValue of 8.
        assertEquals(8, shown<NumberPicker>(activity, R.id.hourPicker).maxValue)
        // the info button explains the starts
        click(activity, R.id.infoButton)
        assertEquals(R.id.requestTimeInfoDialogFragment, nav(activity).currentDestination?.id)
        // Closes the info dialog and returns to the time sheet before saving.
        nav(activity).popBackStack()
        AppStart.settle(activity, 300)
        // saved: the first free start
        click(activity, R.id.saveButton)
        val appointment = viewModelOf(activity).requestData.value!!.appointment
        // The expected start is 8:00:00.000 on the chosen Monday, and 5400 seconds is the 90
        // minutes typed above.
        val eight = Calendar.getInstance().apply { time = monday; set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.time
        assertEquals(eight, appointment.date)
        assertEquals(5400, appointment.durationInSeconds())
        assertEquals(DateFormat.getTimeInstance(DateFormat.SHORT).format(eight), text(activity, R.id.scheduleStartTimeButton))
    }

    @Test
    fun aTakenTimeIsMovedToAFreeStartFromTheUnavailableDateDialog() {
        // The first request takes the 10:00 slot, so a second request at the same hour conflicts
        // with it.
        createAt(10, "establishment", service("Corte", 6000))
        val again = createAt(10, "establishment", service("Barba", 3000))
        assertEquals(R.id.unavailableRequestDateDialog, nav(again).currentDestination?.id)
        assertTrue(shown<TextView>(again, R.id.contentTextView).text.contains("01:00"))
        click(again, R.id.startTimeButton)
        assertEquals(R.id.requestTimeBottomSheetDialog, nav(again).currentDestination?.id)
        AppStart.settle(again, 500)
        // Saved without touching the pickers, so the sheet's default, the first free start of that
        // day, is the one kept.
        click(again, R.id.saveButton)
        assertEquals(R.id.requestDetailFragment, nav(again).currentDestination?.id)
        val vm = viewModelOf(again)
        // 8:00 on the same day is free and comes before the taken 10:00 slot.
        assertEquals(nextWorkday(8), vm.requestData.value!!.appointment.date)
        click(again, R.id.sendRequestButton)
        waitFor { vm.originalRequestId != null }
        // The moved start reaches the server once the request is sent.
        assertEquals(nextWorkday(8), stored(vm.originalRequestId!!).appointment.date)
    }
}
