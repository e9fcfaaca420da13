/*
 * Pairs a count with a time unit, such as 30 minutes, and offers shared preset periods.
 */
package com.pelritec.nucleus.upmeprofissional.models

data class SchedulePeriod(var value: Int = 0, var unit: ScheduleUnit = ScheduleUnit.minutes) {
    companion object{
        val max = SchedulePeriod(3, ScheduleUnit.months)
        val min = SchedulePeriod(30, ScheduleUnit.minutes)
        val defaultReschedule = SchedulePeriod(1, ScheduleUnit.hours)
    }
}
