package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.workingPeriods

import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriod
import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriodLabel
import java.util.Calendar
import java.util.Date
import java.util.HashSet

fun HashSet<DayWorkPeriod>.dayWorkPeriodFor(date: Date): DayWorkPeriod? {
    val calendar = Calendar.getInstance()
    calendar.time = date
    // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, independent of locale, so
    // each number maps to a fixed label.
    return when (calendar.get(Calendar.DAY_OF_WEEK)) {
        1 -> firstOrNull { it.label == DayWorkPeriodLabel.sunday }
        2 -> firstOrNull { it.label == DayWorkPeriodLabel.monday }
        3 -> firstOrNull { it.label == DayWorkPeriodLabel.tuesday }
        4 -> firstOrNull { it.label == DayWorkPeriodLabel.wednesday }
        5 -> firstOrNull { it.label == DayWorkPeriodLabel.thursday }
        6 -> firstOrNull { it.label == DayWorkPeriodLabel.friday }
        7 -> firstOrNull { it.label == DayWorkPeriodLabel.saturday }
        else -> null
    }
}

// Finds the custom period whose specific date falls on the same calendar day as the given date.
fun HashSet<DayWorkPeriod>.customDayWorkPeriodFor(date: Date): DayWorkPeriod? {
    // Reusing one Calendar means the target's year and day-of-year must be read into locals first,
    // since each candidate overwrites calendar.time.
    val calendar = Calendar.getInstance()
    calendar.time = date
    val year = calendar.get(Calendar.YEAR)
    val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
    return firstOrNull {
        val customDate = it.specificDate ?: return@firstOrNull false
        calendar.time = customDate
        it.label == DayWorkPeriodLabel.custom
            && dayOfYear == calendar.get(Calendar.DAY_OF_YEAR)
            && year == calendar.get(Calendar.YEAR)
    }
}

/**
 * Order is Sunday first, matching Calendar numbering; days with no entry are dropped, so the list
 * may hold fewer than seven items.
 */
val HashSet<DayWorkPeriod>.patternWorkPeriods:
    List<DayWorkPeriod>
    get() =
        listOfNotNull(
            sunday,
            monday,
            tuesday,
            wednesday,
            thursday,
            friday,
            saturday
        )

val HashSet<DayWorkPeriod>.sunday:
    DayWorkPeriod?
    get() = firstOrNull { it.label == DayWorkPeriodLabel.sunday }

val HashSet<DayWorkPeriod>.monday:
    DayWorkPeriod?
    get() = firstOrNull { it.label == DayWorkPeriodLabel.monday }

val HashSet<DayWorkPeriod>.tuesday:
        DayWorkPeriod?
    get() = firstOrNull { it.label == DayWorkPeriodLabel.tuesday }

val HashSet<DayWorkPeriod>.wednesday:
    DayWorkPeriod?
    get() = firstOrNull { it.label == DayWorkPeriodLabel.wednesday }

val HashSet<DayWorkPeriod>.thursday:
    DayWorkPeriod?
    get() = firstOrNull { it.label == DayWorkPeriodLabel.thursday }

val HashSet<DayWorkPeriod>.friday:
    DayWorkPeriod?
    get() = firstOrNull { it.label == DayWorkPeriodLabel.friday }

val HashSet<DayWorkPeriod>.saturday:
    DayWorkPeriod?
    get() = firstOrNull { it.label == DayWorkPeriodLabel.saturday }

val HashSet<DayWorkPeriod>.customs:
    ArrayList<DayWorkPeriod>?
    get() = filter { it.label == DayWorkPeriodLabel.custom }.toMutableList() as? ArrayList<DayWorkPeriod>

fun HashSet<DayWorkPeriod>.add(
    sunday: DayWorkPeriod,
    monday: DayWorkPeriod,
    tuesday: DayWorkPeriod,
    wednesday: DayWorkPeriod,
    thursday: DayWorkPeriod,
    friday: DayWorkPeriod,
    saturday: DayWorkPeriod
) {
    // Adding to a set skips periods already equal to one present, so duplicates of a day do not
    // grow the set.
    addAll(
        arrayListOf(
            sunday,
            monday,
            tuesday,
            wednesday,
            thursday,
            friday,
            saturday
        )
    )
}
