/*
 * Defines the serializable event contract and day arithmetic over its dates, using the default
 * locale's calendar. totalDays counts the inclusive calendar days an event spans. dayStepFor uses
 * that count to give a reference date's 1-based day index within a multi-day event. Both rely on
 * daysInYears to bridge year boundaries. The extension members forward to these companion
 * functions.
 */
package com.pelritec.nucleus.nucleusschedule.model

import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.Locale

interface Event : Serializable {

    //región: -> Properties
    val eventId: String?
    var name: String?
    var description: String?
    var startDate: Date
    var endDate: Date
    var isAllDay: Boolean
    var kind: String

    companion object {

        /** Returns the event's duration in days of an Event. */
        fun totalDays(event: Event): Long {
            val calendar = Calendar.getInstance(Locale.getDefault())
            calendar.time = event.startDate
            val startDay = calendar.get(Calendar.DAY_OF_YEAR)
            val startYear = calendar.get(Calendar.YEAR)
            calendar.time = event.endDate
            val endDay = calendar.get(Calendar.DAY_OF_YEAR)
            val endYear = calendar.get(Calendar.YEAR)
            // Across years each year counts with its actual number of days.
            val daysDiff = if (startYear == endYear) {
                endDay - startDay
            } else {
                // Example: start on day 365 of a 365-day year and end on day 2 of the next year
                // gives 365 + (2 - 365) + 1 = 3 days.
                daysInYears(startYear, endYear) + (endDay - startDay)
            }
            // The +1 makes the count inclusive: start day 62 and end day 64 give 3, and a same-day
            // event gives 1.
            return daysDiff.toLong() + 1
        }

        /**  Returns the event's day if is a multi-day event or 1 in another case. */
        fun dayStepFor(referenceDate: Date, event: Event): Long {
            return if (event.totalDays > 1) {
                val calendar = Calendar.getInstance(Locale.getDefault())
                calendar.time = event.startDate
                val startDay = calendar.get(Calendar.DAY_OF_YEAR)
                val startYear = calendar.get(Calendar.YEAR)

                calendar.time = referenceDate
                val referenceDay = calendar.get(Calendar.DAY_OF_YEAR)
                val referenceYear = calendar.get(Calendar.YEAR)

                val dayStep = if (startYear == referenceYear) {
                    // Start day 10 and reference day 12 give 3, the event's third day.
                    referenceDay - startDay + 1
                } else {
                    (referenceDay + daysInYears(startYear, referenceYear)) - startDay + 1
                }
                // The min caps the step at the event's length, so a reference date after the end
                // maps to the last day. A reference date before the start is not raised and yields
                // zero or less.
                Math.min(dayStep.toLong(), event.totalDays)
            } else
                1
        }

        /** Returns the number of days from the first day of fromYear to the first day of toYear. */
        private fun daysInYears(fromYear: Int, toYear: Int): Int {
            // Reversed arguments return the negative span, so callers may pass the years in either
            // order.
            if (toYear < fromYear) return -daysInYears(toYear, fromYear)
            val calendar = Calendar.getInstance(Locale.getDefault())
            var days = 0
            for (year in fromYear until toYear) {
                calendar.set(Calendar.DAY_OF_YEAR, 1)
                calendar.set(Calendar.YEAR, year)
                // getActualMaximum gives that year's length, 365 or 366, summed over every year
                // from fromYear up to but not including toYear.
                days += calendar.getActualMaximum(Calendar.DAY_OF_YEAR)
            }
            return days
        }

    }

}

/**
 * Recomputed on every access.
 */
val Event.totalDays: Long
    get() = Event.totalDays(this)

fun Event.dayStepFor(referenceDate: Date): Long = Event.dayStepFor(referenceDate, this)
