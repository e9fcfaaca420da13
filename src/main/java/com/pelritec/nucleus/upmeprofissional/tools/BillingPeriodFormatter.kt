/*
 * Turns a billing period, given as a java.time.Period or as a string of number-and-letter pairs
 * such as "1Y", "2M" or "1W3D", into a label from string resources. Both format overloads first
 * multiply the period by the recurrence's cycle count when the mode is finite. They then pick the
 * largest non-zero unit, checking years, then months, then weeks. year, month or weeks picks the
 * label, using the non-recurring strings only when recurrence.mode is none.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.content.Context
import com.pelritec.nucleus.upmeprofissional.R
import java.time.Period

class BillingPeriodFormatter(private val recurrence: Recurrence) {

    fun format(billingPeriod: Period, context: Context): String {
        // Only a finite recurrence scales the period, e.g. 3 months with cyclesCount 4 gives 12;
        // every other mode counts one cycle.
        val cyclesCount = if (recurrence.mode == Recurrence.Mode.finite) recurrence.cyclesCount else 1
        // Years win over months, so 1 year 6 months yields only the yearly label; days fall to
        // weeks by integer division, so 10 days give 1 week.
        return when {
            billingPeriod.years > 0 -> year(billingPeriod.years * cyclesCount, context)
            billingPeriod.months > 0 -> month(billingPeriod.months * cyclesCount, context)
            else -> weeks(billingPeriod.days * cyclesCount / 7, context)
        }
    }

    fun format(billingPeriod: String, context: Context): String {
        // Each match is a digit run followed by one unit letter, so "P1Y2M" yields "1Y" and "2M".
        val regex = "(\\d+[Y|M|W|D])".toRegex()
        val sequences = regex.findAll(billingPeriod)
        // Only the first match carrying each letter is used; a missing unit stays null and becomes
        // 0 below.
        val yearsRaw = sequences.find { e -> e.value.contains("Y") }?.value
        val monthsRaw = sequences.find { e -> e.value.contains("M") }?.value
        val weeksRaw = sequences.find { e -> e.value.contains("W") }?.value
        val daysRaw = sequences.find { e -> e.value.contains("D") }?.value

        // Strips the letter; a digit run too long for Int also gives 0 through toIntOrNull.
        val years = yearsRaw?.replace("\\D".toRegex(), "")?.toIntOrNull() ?: 0
        val months = monthsRaw?.replace("\\D".toRegex(), "")?.toIntOrNull() ?: 0
        val weeks = weeksRaw?.replace("\\D".toRegex(), "")?.toIntOrNull() ?: 0
        val days = daysRaw?.replace("\\D".toRegex(), "")?.toIntOrNull() ?: 0

        val cyclesCount = if (recurrence.mode == Recurrence.Mode.finite) recurrence.cyclesCount else 1
        // Weeks and days are summed as days before dividing, e.g. "1W3D" with one cycle gives (7 +
        // 3) / 7 = 1 week.
        return when {
            years > 0 -> year(years * cyclesCount, context)
            months > 0 -> month(months * cyclesCount, context)
            else -> weeks((weeks * 7 + days) * cyclesCount / 7, context)
        }
    }

    /**
     * Only 1 versus anything else matters; the several-years strings take no count argument.
     */
    private fun year(count: Int, context: Context): String {
        return if (count == 1) {
            if (recurrence.mode == Recurrence.Mode.none) context.getString(R.string.billing_period_yearly_not_recurring)
            else context.getString(R.string.billing_period_yearly_recurring)
        } else {
            if (recurrence.mode == Recurrence.Mode.none) context.getString(R.string.billing_period_some_years_not_recurring)
            else context.getString(R.string.billing_period_some_years_recurring)
        }
    }

    /**
     * Recurring periods of 2, 3 and 6 months have their own strings; other counts are passed into
     * a format string.
     */
    private fun month(count: Int, context: Context): String {
        return if (recurrence.mode == Recurrence.Mode.none) {
            if (count == 1) context.getString(R.string.billing_period_monthly_not_recurring)
            else context.getString(R.string.billing_period_some_months_not_recurring, count)
        } else {
            when (count) {
                1 -> context.getString(R.string.billing_period_monthly_recurring)
                2 -> context.getString(R.string.billing_period_two_months_recurring)
                3 -> context.getString(R.string.billing_period_three_months_recurring)
                6 -> context.getString(R.string.billing_period_six_months_recurring)
                else -> context.getString(R.string.billing_period_some_months_recurring, count)
            }
        }
    }

    private fun weeks(count: Int, context: Context): String {
        return if (count == 1) {
            if (recurrence.mode == Recurrence.Mode.none) context.getString(R.string.billing_period_weekly_not_recurring)
            else context.getString(R.string.billing_period_weekly_recurring)
        } else {
            if (recurrence.mode == Recurrence.Mode.none) context.getString(R.string.billing_period_some_weeks_not_recurring, count)
            else context.getString(R.string.billing_period_some_weeks_recurring, count)
        }
    }
}
