/*
 * Numbers the days of the week from Monday as 1 to Sunday as 7, and converts each day to its
 * java.time day and to its DayWorkPeriodLabel constant. from turns a number back into a day.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.workingPeriods

import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriodLabel
import java.time.DayOfWeek

/**
 * value uses the same Monday-first 1 to 7 numbering as DayOfWeek.getValue, so the two numbers line
 * up day for day.
 */
enum class WeekDay(val value: Int) {
    Monday(1),
    Tuesday(2),
    Wednesday(3),
    Thursday(4),
    Friday(5),
    Saturday(6),
    Sunday(7);

    fun toDayOfWeek(): DayOfWeek =
        when (this) {
            Monday -> DayOfWeek.MONDAY
            Tuesday -> DayOfWeek.TUESDAY
            Wednesday -> DayOfWeek.WEDNESDAY
            Thursday -> DayOfWeek.THURSDAY
            Friday -> DayOfWeek.FRIDAY
            Saturday -> DayOfWeek.SATURDAY
            Sunday -> DayOfWeek.SUNDAY
        }
    fun toDayWorkPeriodLabel(): DayWorkPeriodLabel =
        when (this) {
            Monday -> DayWorkPeriodLabel.monday
            Tuesday -> DayWorkPeriodLabel.tuesday
            Wednesday -> DayWorkPeriodLabel.wednesday
            Thursday -> DayWorkPeriodLabel.thursday
            Friday -> DayWorkPeriodLabel.friday
            Saturday -> DayWorkPeriodLabel.saturday
            Sunday -> DayWorkPeriodLabel.sunday
        }

    companion object {
        /**
         * Checks the number against each day's value in turn. Anything outside 1 to 7, such as 0
         * or 8, gives null rather than an error.
         */
        fun from(value: Int): WeekDay? {
            return when {
                value == Monday.value -> Monday
                value == Tuesday.value -> Tuesday
                value == Wednesday.value -> Wednesday
                value == Thursday.value -> Thursday
                value == Friday.value -> Friday
                value == Saturday.value -> Saturday
                value == Sunday.value -> Sunday
                else -> null
            }
        }
    }
}
