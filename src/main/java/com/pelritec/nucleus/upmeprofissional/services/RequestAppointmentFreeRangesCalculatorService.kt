/*
 * Works out which parts of a day's work intervals are free of appointments. Each RequestSend is
 * reduced to a start and end in seconds from the start of its day and sorted by start. For every
 * work interval, the bookings that intersect it are subtracted, leaving the gap before the first
 * booking, the gaps between consecutive bookings and the gap after the last one. Each gap is
 * turned back into dates on baseDate. Gaps with no positive length are dropped. The class keeps no
 * state between calls.
 */
package com.pelritec.nucleus.upmeprofissional.services

import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.models.WorkInterval
import com.pelritec.nucleus.upmeprofissional.tools.startOfDay
import java.util.Calendar
import java.util.Date

class RequestAppointmentFreeRangesCalculatorService {

    fun calculateFreeRanges(
        baseDate: Date,
        requests: List<RequestSend>?,
        workIntervals: List<WorkInterval>
    ): List<RequestInterval> {
        val occupedIntervals = occupedIntervalsFrom(requests)
        return freeRangesFor(baseDate, workIntervals, occupedIntervals)
    }

    /**
     * Only hour and minute are kept, so the date part and the seconds are dropped; for example,
     * 09:30:45 becomes 9*3600 + 30*60 = 34200. A null list gives no bookings. Sorting by start is
     * required, because freeRangesOnWorkInterval reads first() and last().
     */
    private fun occupedIntervalsFrom(requests: List<RequestSend>?): List<WorkInterval> {
        return requests?.map { request ->
            val appointment = request.appointment
            val startHourSeconds = hourOfDayOf(appointment.date).toLong() * 3600L
            val startMinutesSeconds = minutesOf(appointment.date).toLong() * 60L
            val start = startHourSeconds + startMinutesSeconds
            // When the appointment has no end date, the end is estimated from the request's
            // services.
            val estimatedEndDate = appointment.endDate ?: request.calculateEstimatedEndDateByServices()
            val estimatedEndHourSeconds = hourOfDayOf(estimatedEndDate).toLong() * 3600L
            val estimatedEndMinutesSeconds = minutesOf(estimatedEndDate).toLong() * 60L
            val end = estimatedEndHourSeconds + estimatedEndMinutesSeconds
            WorkInterval(start = start, end = end)
        }?.sortedBy { it.start } ?: listOf()
    }

    /**
     * Work intervals are handled in the given order and their gaps are appended in that order; a
     * work interval with no intersecting bookings is returned whole.
     */
    private fun freeRangesFor(
        baseDate: Date?,
        workIntervals: List<WorkInterval>,
        intervalsOccupedByRequests: List<WorkInterval>
    ): List<RequestInterval> {
        val freeRangesMade = mutableListOf<RequestInterval>()
        for (interval in workIntervals) {
            val intervalsOccupedByReqs =
                filterIntervalsOccupedByRequests(interval, intervalsOccupedByRequests)
            if (intervalsOccupedByReqs.isNotEmpty()) {
                freeRangesMade += freeRangesOnWorkInterval(interval, intervalsOccupedByReqs, baseDate)
            } else {
                makeRequestInterval(baseDate, interval.start, interval.end)?.let {
                    freeRangesMade += it
                }
            }
        }
        return freeRangesMade
    }

    /**
     * This requires a non-empty list sorted by start. Example: work 28800–43200 with bookings
     * 32400–36000 and 37800–39600 gives 28800–32400, 36000–37800 and 39600–43200. A booking that
     * starts before the work interval makes the leading gap empty, so it is dropped.
     */
    private fun freeRangesOnWorkInterval(
        workInterval: WorkInterval,
        occupedByReqsIntervals: List<WorkInterval>,
        baseDate: Date?
    ): MutableList<RequestInterval> {
        val intervals = mutableListOf<RequestInterval>()
        makeRequestInterval(
            baseDate = baseDate,
            start = workInterval.start,
            end = occupedByReqsIntervals.first().start
        )?.let { intervals += it }
        intervals += freeRangesBetweenRequestsIntervals(
            requests = occupedByReqsIntervals,
            baseDate = baseDate
        )
        makeRequestInterval(
            baseDate = baseDate,
            start = occupedByReqsIntervals.last().end,
            end = workInterval.end
        )?.let { intervals += it }
        return intervals
    }

    private fun freeRangesBetweenRequestsIntervals(
        requests: List<WorkInterval>,
        baseDate: Date?
    ): MutableList<RequestInterval> {
        val requestIntervals = mutableListOf<RequestInterval>()
        // Each adjacent pair is visited once, so one booking yields no gaps; overlapping or
        // back-to-back pairs give start >= end and are skipped.
        for (i in 0 until requests.size - 1) {
            val firstRequest = requests[i]
            val secondRequest = requests[i + 1]
            makeRequestInterval(baseDate, firstRequest.end, secondRequest.start)?.let {
                requestIntervals += it
            }
        }
        return requestIntervals
    }

    /**
     * The calendar is moved to the Date returned by startOfDay, and then the seconds are added as
     * an Int; values within one day, at most 86400, fit easily.
     */
    private fun makeDateFrom(baseDate: Date?, secondsFromStartOfDay: Long): Date {
        val calendar = Calendar.getInstance()
        calendar.time = baseDate
        val startOfDay = calendar.startOfDay()
        calendar.time = startOfDay
        calendar.add(Calendar.SECOND, secondsFromStartOfDay.toInt())
        return calendar.time
    }

    private fun filterIntervalsOccupedByRequests(
        workInterval: WorkInterval,
        intervalsOccupedByRequests: List<WorkInterval>
    ): List<WorkInterval> {
        return intervalsOccupedByRequests.filter { workInterval.intersects(it) }
    }

    private fun makeRequestInterval(baseDate: Date?, start: Long, end: Long): RequestInterval? {
        // Zero-length and inverted gaps return null, so callers add nothing for them.
        if (start >= end) return null
        val startDate = makeDateFrom(baseDate, start)
        val endDate = makeDateFrom(baseDate, end)
        return RequestInterval(startDate, endDate)
    }

    /**
     * Calendar.getInstance uses the default time zone, so hour and minute are read in device local
     * time.
     */
    private fun hourOfDayOf(date: Date?): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar.get(Calendar.HOUR_OF_DAY)
    }

    private fun minutesOf(date: Date?): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar.get(Calendar.MINUTE)
    }

}
