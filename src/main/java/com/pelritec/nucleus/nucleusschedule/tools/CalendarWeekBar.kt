/*
 * Week-day header for the haibin calendar, built from an inflated layout whose children are
 * TextViews. onWeekStartChange relabels them for the chosen first weekday, and onDateSelected
 * moves the selected state to the child for the chosen date.
 */
package com.pelritec.nucleus.nucleusschedule.tools

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView
import com.pelritec.nucleus.nucleusschedule.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekBar

class CalendarWeekBar(context: Context) : WeekBar(context) {
    /**
     * Starts at 0, so the first selection clears child 0 even if it was never selected.
     */
    private var mPreSelectedIndex = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.calendar_week_bar, this, true)
        setBackgroundColor(Color.WHITE)
    }

    override fun onDateSelected(calendar: Calendar?, weekStart: Int, isClick: Boolean) {
        if (calendar == null) return
        getChildAt(mPreSelectedIndex).isSelected = false
        val currentSelectedIndex = getViewIndexByCalendar(calendar, weekStart)
        getChildAt(currentSelectedIndex).isSelected = true
        mPreSelectedIndex = currentSelectedIndex
    }

    override fun onWeekStartChange(weekStart: Int) {
        val childCount = childCount
        if (childCount > 0) {
            var i = 0
            do {
                (getChildAt(i++) as TextView).text =
                    getWeekString(i - 1, weekStart)
            } while (i < childCount)
        }
    }

    private fun getWeekString(index: Int, weekStart: Int): String {
        val weeks = context.resources
            .getStringArray(R.array.portuguese_week_string_array)

        return when (weekStart) {
            1 -> weeks[index]
            2 -> {
                // weekStart 2 shifts labels one forward with wraparound, so index 0 shows weeks[1]
                // and index 6 shows weeks[0]; any other value shifts one back.
                if (index == 6) weeks[0] else weeks[index + 1]
            }
            else -> {
                if (index == 0) weeks[6] else weeks[index - 1]
            }
        }
    }
}
