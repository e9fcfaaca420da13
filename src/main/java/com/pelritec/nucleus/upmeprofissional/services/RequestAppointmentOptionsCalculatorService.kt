/*
 * Splits the day's free ranges into bookable appointment options. Free ranges come from
 * RequestAppointmentFreeRangesCalculatorService. Each range is converted back to seconds from the
 * start of the day. Start times are placed every optionsIncrement seconds, and each option lasts
 * duration seconds, or 3600 when duration is null. Options keep the order of the free ranges.
 */
package com.pelritec.nucleus.upmeprofissional.services

import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.models.WorkInterval
import com.pelritec.nucleus.upmeprofissional.tools.startOfDay
import java.util.Calendar
import java.util.Date

class RequestAppointmentOptionsCalculatorService(
    val optionsIncrement: Int,
    val duration: Int?
) {
    private val freeRangesService = RequestAppointmentFreeRangesCalculatorService()

    fun calculateOptions(
        baseDate: Date,
        requests: List<RequestSend>?,
        workIntervals: List<WorkInterval>
    ): List<RequestInterval> {
        val freeRanges = freeRangesService.calculateFreeRanges(baseDate, requests, workIntervals)

        val requestIntervals = mutableListOf<RequestInterval>()
        for (range in freeRanges) {
            val start = secondsFromStartOfDay(range.startDate)
            val end = secondsFromStartOfDay(range.endDate)
            requestIntervals.addAll(optionsInsideRange(start, end, baseDate))
        }

        return requestIntervals
    }

    /**
     * Example: range 28800–39600 (10800 s), service 3600 and increment 1800 give
     * (10800-3600)/1800+1 = 5 starts, at 28800, 30600, 32400, 34200 and 36000; the last option
     * ends exactly at 39600. A range equal to the service length yields one option, and a shorter
     * range yields 0 through integer division.
     */
    private fun optionsInsideRange(start: Long, end: Long, baseDate: Date): List<RequestInterval> {
        val duration = end - start
        if (duration <= 0) return listOf()
        val serviceDuration = this.duration?.toLong() ?: 3600L
        // number of start times, spaced by optionsIncrement, that fit a whole service duration
        val optionsCount = if (duration <= serviceDuration) {
            duration / serviceDuration
        } else {
            (duration - serviceDuration) / optionsIncrement + 1
        }
        return (0 until optionsCount).map { index ->
            val optionStart = start + optionsIncrement * index
            val startDate = makeDateFrom(baseDate, optionStart)
            val endDate = makeDateFrom(baseDate, optionStart + serviceDuration)
            RequestInterval(startDate, endDate)
        }
    }

    /**
     * This returns whole seconds between the date and the result of startOfDay, the inverse of
     * makeDateFrom, so a range's dates map back to the same offsets.
     */
    private fun secondsFromStartOfDay(date: Date?): Long {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val current = calendar.timeInMillis
        val start = calendar.startOfDay().time
        return (current - start) / 1000
    }

    /**
     * This is the same conversion as in the free-ranges service: the seconds are added to the
     * start of baseDate's day in the local time zone.
     */
    private fun makeDateFrom(baseDate: Date?, secondsFromStartOfDay: Long): Date {
        val calendar = Calendar.getInstance()
        calendar.time = baseDate
        val startOfDay = calendar.startOfDay()
        calendar.time = startOfDay
        calendar.add(Calendar.SECOND, secondsFromStartOfDay.toInt())
        return calendar.time
    }
}
