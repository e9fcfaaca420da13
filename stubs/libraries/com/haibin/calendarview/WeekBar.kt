// Stand-in for com.haibin.calendarview, written for this app because the library isn't served:
// the row of weekday names above the month grid; weekStart is a java.util.Calendar day (SUNDAY = 1).
package com.haibin.calendarview

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import java.text.DateFormatSymbols
import java.util.GregorianCalendar

open class WeekBar(context: Context) : LinearLayout(context) {

    open fun onDateSelected(calendar: Calendar?, weekStart: Int, isClick: Boolean) {}

    open fun onWeekStartChange(weekStart: Int) {
        val names = DateFormatSymbols.getInstance().shortWeekdays
        for (i in 0 until childCount) (getChildAt(i) as? TextView)?.text = names[(weekStart - 1 + i) % 7 + 1]
    }

    protected fun getViewIndexByCalendar(calendar: Calendar, weekStart: Int): Int {
        val dayOfWeek = GregorianCalendar(calendar.year, calendar.month - 1, calendar.day).get(java.util.Calendar.DAY_OF_WEEK)
        return (dayOfWeek - weekStart + 7) % 7
    }
}
