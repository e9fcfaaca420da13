/*
 * Holds the hour choices for a time picker sheet and, for each hour, its list of minute ranges.
 * Map lookups by any HourOption in the same hour return the same minute list.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.requestDate

import java.util.Calendar
import java.util.Date

data class RequestTimeBottomSheetOptions(val hourOptions: List<HourOption>,
                                         val minuteOptions: Map<HourOption, List<MinuteOption>>) {

    data class MinuteOption(val startDate: Date, val endDate: Date)

    // Hour options are identified only by their hour of day.
    data class HourOption(val date: Date) {

        /**
         * Dates at 09:05 and 09:40 both hash to 9 and count as equal, even on different days.
         */
        override fun equals(other: Any?): Boolean {
            val otherRequestOption = (other as? HourOption)
            return otherRequestOption?.let {
                hashCode() == it.hashCode()
            } ?: (this === other)
        }

        /**
         * Reads the hour in the device's default calendar and time zone, giving a value from 0 to
         * 23.
         */
        override fun hashCode(): Int {
            val calendar = Calendar.getInstance()
            calendar.time = date
            return calendar[Calendar.HOUR_OF_DAY]
        }

    }

    companion object {
        fun empty() = RequestTimeBottomSheetOptions(emptyList(), emptyMap())
    }
}
