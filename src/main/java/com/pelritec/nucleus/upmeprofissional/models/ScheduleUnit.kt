/*
 * Lists the time units a SchedulePeriod's value is counted in, from smallest to largest.
 */
package com.pelritec.nucleus.upmeprofissional.models

enum class ScheduleUnit{
    minutes,
    hours,
    days,
    weeks,
    months
}
