/*
 * Checks the free-range and option calculators on one fixed day without a Robolectric runner, so
 * only plain JVM classes are used. Work intervals are seconds after midnight, and booked requests
 * are Date pairs built on that day in the default time zone. The free ranges come out as work time
 * less bookings, and the options are start times inside those ranges.
 */
package com.pelritec.nucleus.upmeprofissional.services

import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAmount
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAppointment
import com.pelritec.nucleus.upmeprofissional.models.RequestSendLocation
import com.pelritec.nucleus.upmeprofissional.models.RequestSettings
import com.pelritec.nucleus.upmeprofissional.models.WorkInterval
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar
import java.util.Date

/** Free slots of a day: working periods less the requests already booked, cut into options of the service's length. */
class RequestAppointmentOptionsCalculatorServiceTest {
    /**
     * December 14, 2026 at 00:00:00. The milliseconds stay as Calendar.getInstance() set them, and
     * at() keeps them, so hhmm compares only hours and minutes.
     */
    private val day: Date = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 14, 0, 0, 0) }.time

    private fun at(hour: Int, minute: Int = 0): Date =
        Calendar.getInstance().apply { time = day; set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute) }.time

    /**
     * An approved request from hour from to hour to, with id "r" plus from.
     */
    private fun booked(from: Int, to: Int) = RequestSend("r$from", "approved", emptyList(), RequestSendLocation(null),
        RequestSendAmount(), RequestSendAppointment(at(from), at(to)), RequestSettings(), null, null)

    private fun hhmm(d: Date) = Calendar.getInstance().let { it.time = d; "%02d:%02d".format(it.get(Calendar.HOUR_OF_DAY), it.get(Calendar.MINUTE)) }

    // 8-12 and 13-18, with requests 9-10 and 10-11 (touching) and 16-17
    private val work = listOf(WorkInterval(8 * 3600L, 12 * 3600L), WorkInterval(13 * 3600L, 18 * 3600L))
    /**
     * The requests are listed out of time order, and the expected result is still ordered, so the
     * calculator cannot rely on input order.
     */
    private val requests = listOf(booked(16, 17), booked(9, 10), booked(10, 11))

    @Test
    fun freeRangesAreTheWorkingPeriodsAroundTheBookedRequests() {
        // 8–12 less 9–10 and 10–11 (touching, so one block 9–11) leaves 8–9 and 11–12; 13–18 less
        // 16–17 leaves 13–16 and 17–18.
        val free = RequestAppointmentFreeRangesCalculatorService().calculateFreeRanges(day, requests, work)
        assertEquals(listOf("08:00-09:00", "11:00-12:00", "13:00-16:00", "17:00-18:00"),
            free.map { hhmm(it.startDate) + "-" + hhmm(it.endDate) })
    }

    @Test
    fun optionsStepByFifteenMinutesAndFitTheWholeDuration() {
        // Step 900 s (15 min), duration 7200 s (2 h). Only 13:00–16:00 (3 h) fits two hours, so
        // starts run from 13:00 to 14:00 in 15-minute steps, five options, the last ending at
        // 16:00.
        val options = RequestAppointmentOptionsCalculatorService(15 * 60, 2 * 3600)
            .calculateOptions(day, requests, work)
        // only 13:00-16:00 holds two hours: starts 13:00 .. 14:00
        assertEquals(listOf("13:00", "13:15", "13:30", "13:45", "14:00"), options.map { hhmm(it.startDate) })
        assertEquals("16:00", hhmm(options.last().endDate))
    }
}
