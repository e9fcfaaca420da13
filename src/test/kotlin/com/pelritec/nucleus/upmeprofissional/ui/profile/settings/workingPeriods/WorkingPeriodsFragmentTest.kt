/*
 * Checks how a set of day work periods resolves a date. Weekday patterns and one date-specific
 * custom entry share a single hash set, and the lookup and filter extensions tell them apart. The
 * assertions show that lookups match by day and ignore the hour.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.workingPeriods

import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriod
import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriodLabel
import com.pelritec.nucleus.upmeprofissional.models.WorkInterval
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class WorkingPeriodsFragmentTest {

    /**
     * Builds an instant on the given day and hour of a fixed month and year. Milliseconds keep the
     * current clock value, so only the day and hour are controlled.
     */
    private fun date(day: Int, hour: Int) = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, day, hour, 0, 0) }.time

    @Test
    fun aDateFindsItsWeekdayAndItsOwnCustomPeriod() {
        val monday = DayWorkPeriod(DayWorkPeriodLabel.monday, arrayListOf(WorkInterval.default))
        val friday = DayWorkPeriod(DayWorkPeriodLabel.friday, arrayListOf(WorkInterval.default))
        // Friday 18 December closed, set for that date only
        val closedFriday = DayWorkPeriod.closed(DayWorkPeriodLabel.custom, date(18, 0))
        val periods = hashSetOf(monday, friday, closedFriday)

        assertSame(friday, periods.dayWorkPeriodFor(date(18, 15)))
        assertSame(closedFriday, periods.customDayWorkPeriodFor(date(18, 15)))
        assertNull(periods.customDayWorkPeriodFor(date(25, 15)))
        assertSame(monday, periods.dayWorkPeriodFor(date(14, 9)))
        // List equality depends on order, so patternWorkPeriods must list monday before friday,
        // whatever order the hash set iterates in.
        assertEquals(listOf(monday, friday), periods.patternWorkPeriods)
        assertEquals(listOf(closedFriday), periods.customs)
    }
}
