/*
 * Gives ViewPager2 one page per day, counting from minDate at position 0. createFragment builds a
 * DayFragment for the position's date and passes that date and the current nested-scroll flag in
 * its arguments. dateForPage and pageForDate convert between positions and dates in opposite
 * directions, and currentPageForToday applies pageForDate to todayFirstHour. The page count is
 * totalYears times 365, so leap days are not counted.
 */
package com.pelritec.nucleus.nucleusschedule.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelritec.nucleus.nucleusschedule.DayFragment
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DaysPagerAdapter(frag: Fragment, val totalYears: Int, val minDate: Date, val maxDate: Date, val todayFirstHour: Date, val enableNestedScroll: ()->Boolean) : FragmentStateAdapter(frag) {
    override fun getItemCount() = totalYears*365

    override fun createFragment(position: Int): Fragment {
        val date = dateForPage(position)
        val fragment = DayFragment()

        var args = fragment.arguments
        if (args == null) {
            args = Bundle()
        }
        args.putSerializable("date", date)
        // The flag is read when each page is created, so pages already created keep the value they
        // got then.
        args.putBoolean("nestedScroll", enableNestedScroll())
        fragment.arguments = args

        return fragment
    }

    fun dateForPage(position: Int): Date{
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.time = minDate
        // Adding days rolls over into later years, e.g. position 400 from 1 January of a non-leap
        // year gives 5 February of the next year.
        calendar.add(Calendar.DAY_OF_YEAR, position)
        return calendar.time
    }

    fun pageForDate(date: Date): Int{
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.time = date
        // The given date is cut to midnight so any time of day maps to the same page.
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        val dateFirstHour = calendar.time
        // Both times are shifted by their own zone offsets, so an hour lost at a daylight-saving
        // change cannot make the division truncate to one day too few.
        val tz = calendar.timeZone
        // Whole days between minDate and the start of the given day
        return (((dateFirstHour.time + tz.getOffset(dateFirstHour.time)) - (minDate.time + tz.getOffset(minDate.time))) / (1000 * 60 * 60 * 24)).toInt()
    }

    fun currentPageForToday() = pageForDate(todayFirstHour)
}
