// Stand-in for com.haibin.calendarview, written for this app because the library isn't served:
// a week bar over a one-month grid of days, with a selected day, scheme marks and a min/max range.
// The layout may name the grid and bar classes in the attributes month_view and week_bar_view.
package com.haibin.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import java.util.GregorianCalendar

class CalendarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun interface OnMonthChangeListener {
        fun onMonthChange(year: Int, month: Int)
    }

    interface OnCalendarSelectListener {
        fun onCalendarOutOfRange(calendar: Calendar?)
        fun onCalendarSelect(calendar: Calendar?, isClick: Boolean)
    }

    var minRangeCalendar = dayOf(1900, 1, 1)
        private set
    var maxRangeCalendar = dayOf(2099, 12, 31)
        private set
    var selectedCalendar = dayOf(GregorianCalendar())
        private set

    internal var schemes: Map<String, Calendar> = emptyMap()
    /**
     * Weeks always start on Sunday here, while the library can also start them on Monday or
     * Saturday.
     */
    private val weekStart = java.util.Calendar.SUNDAY
    private var monthListener: OnMonthChangeListener? = null
    private var selectListener: OnCalendarSelectListener? = null
    private val weekBar: WeekBar = create(attrs, "week_bar_view") ?: WeekBar(context).apply {
        repeat(7) { addView(TextView(context).apply { gravity = Gravity.CENTER }, LayoutParams(0, WRAP_CONTENT, 1f)) }
    }
    private val monthView: MonthView = create(attrs, "month_view") ?: DefaultMonthView(context)

    init {
        orientation = VERTICAL
        monthView.host = this
        addView(weekBar, MATCH_PARENT, WRAP_CONTENT)
        addView(monthView, MATCH_PARENT, WRAP_CONTENT)
        weekBar.onWeekStartChange(weekStart)
        weekBar.onDateSelected(selectedCalendar, weekStart, false)
    }

    fun setRange(minYear: Int, minMonth: Int, minDay: Int, maxYear: Int, maxMonth: Int, maxDay: Int) {
        minRangeCalendar = dayOf(minYear, minMonth, minDay)
        maxRangeCalendar = dayOf(maxYear, maxMonth, maxDay)
        if (selectedCalendar.key < minRangeCalendar.key) selectedCalendar = minRangeCalendar
        if (selectedCalendar.key > maxRangeCalendar.key) selectedCalendar = maxRangeCalendar
        monthView.invalidate()
    }

    /** Shows the day's month and selects the day; a day out of range is ignored. */
    fun scrollToCalendar(year: Int, month: Int, day: Int, smoothScroll: Boolean) {
        // smoothScroll is ignored and the month changes at once, while in the library it chooses
        // an animated scroll of the month pager.
        val calendar = dayOf(year, month, day)
        if (inRange(calendar)) select(calendar, false)
    }

    fun setSchemeDate(schemes: Map<String, Calendar>?) {
        this.schemes = schemes ?: emptyMap()
        monthView.invalidate()
    }

    fun setOnMonthChangeListener(listener: OnMonthChangeListener?) {
        monthListener = listener
    }

    fun setOnCalendarSelectListener(listener: OnCalendarSelectListener?) {
        selectListener = listener
    }

    internal fun select(calendar: Calendar, isClick: Boolean) {
        if (!inRange(calendar)) {
            selectListener?.onCalendarOutOfRange(calendar)
            return
        }
        val monthChanged = calendar.year != selectedCalendar.year || calendar.month != selectedCalendar.month
        selectedCalendar = calendar
        monthView.invalidate()
        weekBar.onDateSelected(calendar, weekStart, isClick)
        if (monthChanged) monthListener?.onMonthChange(calendar.year, calendar.month)
        selectListener?.onCalendarSelect(calendar, isClick)
    }

    /** Turns the shown month by [delta] and selects its first day within the range. */
    internal fun showMonth(delta: Int) {
        val first = GregorianCalendar(selectedCalendar.year, selectedCalendar.month - 1 + delta, 1)
        val last = (first.clone() as GregorianCalendar).apply { set(DAY_OF_MONTH, getActualMaximum(DAY_OF_MONTH)) }
        if (dayOf(last).key < minRangeCalendar.key || dayOf(first).key > maxRangeCalendar.key) return
        select(if (dayOf(first).key < minRangeCalendar.key) minRangeCalendar else dayOf(first), false)
    }

    /** The 42 days shown for the selected day's month, from the week holding its first day. */
    internal fun cells(): List<Calendar> {
        val day = GregorianCalendar(selectedCalendar.year, selectedCalendar.month - 1, 1)
        day.add(DAY_OF_MONTH, -((day.get(DAY_OF_WEEK) - weekStart + 7) % 7))
        return List(42) {
            dayOf(day).also { day.add(DAY_OF_MONTH, 1) }
                .apply { isCurrentMonth = month == selectedCalendar.month }
        }
    }

    private fun inRange(calendar: Calendar) = calendar.key in minRangeCalendar.key..maxRangeCalendar.key

    private fun <T> create(attrs: AttributeSet?, name: String): T? {
        val className = (0 until (attrs?.attributeCount ?: 0))
            .firstOrNull { attrs!!.getAttributeName(it) == name }
            ?.let { attrs!!.getAttributeValue(it) } ?: return null
        @Suppress("UNCHECKED_CAST")
        return Class.forName(className).getConstructor(Context::class.java).newInstance(context) as T
    }

    private companion object {
        const val DAY_OF_MONTH = java.util.Calendar.DAY_OF_MONTH
        const val DAY_OF_WEEK = java.util.Calendar.DAY_OF_WEEK

        fun dayOf(year: Int, month: Int, day: Int) = dayOf(GregorianCalendar(year, month - 1, day))

        fun dayOf(date: java.util.Calendar) = Calendar().apply {
            year = date.get(java.util.Calendar.YEAR)
            month = date.get(java.util.Calendar.MONTH) + 1
            day = date.get(DAY_OF_MONTH)
            isCurrentMonth = true
            val today = GregorianCalendar()
            isCurrentDay = year == today.get(java.util.Calendar.YEAR) &&
                date.get(java.util.Calendar.DAY_OF_YEAR) == today.get(java.util.Calendar.DAY_OF_YEAR)
        }
    }
}
