package com.pelritec.nucleus.nucleusschedule.viewModels

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.pelritec.nucleus.nucleusschedule.DayFragment
import com.pelritec.nucleus.nucleusschedule.R
import com.pelritec.nucleus.nucleusschedule.specs.ScheduleSpecs
import com.pelritec.nucleus.nucleusschedule.tools.AppBarStateChangeListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.math.roundToInt

/**
 * State of the schedule screen: the day pages (page 0 is minDate, today sits in the middle), the
 * month calendar's range, selected date and schemes, and the app bar state. The selected date and
 * the pager page follow each other.
 */
class ScheduleFragmentViewModel(app: Application) : AndroidViewModel(app) {

    val totalYears = 2
    val todayFirstHour: Date = DayFragment.firstHourForDate(Date())
    /**
     * Integer math: -365 * 2 / 2 = -365, so minDate is 365 days before today's first hour.
     */
    val minDate: Date = addDays(todayFirstHour, -365 * totalYears / 2)
    /**
     * minDate plus 729 days gives 730 day pages, numbered 0 to 729.
     */
    val maxDate: Date = addDays(minDate, totalYears * 365 - 1)

    val minCalendar: LiveData<Calendar> = MutableLiveData(calendarFor(minDate))
    val maxCalendar: LiveData<Calendar> = MutableLiveData(calendarFor(maxDate))

    val calendarDate = MediatorLiveData<Date>().apply { value = todayFirstHour }
    /**
     * With totalYears = 2, today's page is 365.
     */
    val viewPagerPage = MediatorLiveData<Int>().apply { value = pageForDate(todayFirstHour) }

    /**
     * Starts COLLAPSED, so nested scrolling stays off until the bar is expanded.
     */
    val appBarState = MutableLiveData(AppBarStateChangeListener.State.COLLAPSED)

    /**
     * Formats in the default locale. The first letter is upper-cased because some locales give
     * month names in lower case.
     */
    val monthButtonTitle: LiveData<String> = Transformations.map(calendarDate) { date ->
        SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(date).replaceFirstChar { it.uppercase() }
    }

    /** Days with events, keyed by the calendar day's string (yyyyMMdd). */
    val schemes = MutableLiveData<HashMap<String, Calendar>>(HashMap())

    val monthListener = CalendarView.OnMonthChangeListener { year, month ->
        val first = java.util.Calendar.getInstance()
        // clear() drops the time fields, so first is midnight of day 1.
        first.clear()
        // The listener's months run 1 to 12, while java.util.Calendar counts from 0.
        first.set(year, month - 1, 1)
        loadSchemes(first.time, false)
    }

    init {
        viewPagerPage.addSource(calendarDate) { date ->
            val page = pageForDate(date)
            // Set only on change. Setting the same value would notify again and bounce back
            // through the other source.
            if (viewPagerPage.value != page) viewPagerPage.value = page
        }
        calendarDate.addSource(viewPagerPage) { page ->
            if (page != null && calendarDate.value?.let { pageForDate(it) } != page) calendarDate.value = dateForPage(page)
        }
    }

    /** Day pages scroll the app bar only while the month calendar is open. */
    fun enableNestedScroll(): Boolean = appBarState.value == AppBarStateChangeListener.State.EXPANDED

    /** Takes an expanded or collapsed state from the app bar; true when it changed the state. */
    fun tryToUpdateStateForOffsetchange(state: AppBarStateChangeListener.State): Boolean {
        // IDLE is ignored, so the last settled state stays while the bar is between positions.
        if (state == AppBarStateChangeListener.State.IDLE || state == appBarState.value) return false
        appBarState.value = state
        return true
    }

    fun didClickOnMonthButton() {
        if (appBarState.value == AppBarStateChangeListener.State.EXPANDED) collapseAppBar() else expandAppBar()
    }

    fun updateForToday() {
        calendarDate.value = DayFragment.firstHourForDate(Date())
    }

    fun collapseAppBar() {
        appBarState.value = AppBarStateChangeListener.State.COLLAPSED
    }

    fun expandAppBar() {
        appBarState.value = AppBarStateChangeListener.State.EXPANDED
        // Loads the shown month's marks each time the calendar opens.
        loadMonthSchemes()
    }

    fun loadMonthSchemes() {
        // Falls back to today's month when no date is set.
        loadSchemes(calendarDate.value ?: todayFirstHour, false)
    }

    fun reloadSelectedDateMonthSchemes() {
        loadSchemes(calendarDate.value ?: todayFirstHour, true)
    }

    /**
     * Rounding absorbs daylight-saving days. A 23-hour or 25-hour day gives 0.96 or 1.04 days, and
     * both round to 1.
     */
    fun pageForDate(date: Date): Int =
        ((DayFragment.firstHourForDate(date).time - minDate.time) / DAY_MILLIS.toDouble()).roundToInt()

    /**
     * Adds calendar days, so the wall-clock time survives daylight-saving changes.
     */
    fun dateForPage(page: Int): Date = addDays(minDate, page)

    /** Marks each day of the date's month that has an event, in the colour of the event's kind. */
    private fun loadSchemes(date: Date, refresh: Boolean) {
        val month = java.util.Calendar.getInstance()
        month.time = date
        month.set(java.util.Calendar.DAY_OF_MONTH, 1)
        val start = DayFragment.firstHourForDate(month.time)
        // The month's real length, from 28 to 31 days.
        month.set(java.util.Calendar.DAY_OF_MONTH, month.getActualMaximum(java.util.Calendar.DAY_OF_MONTH))
        val end = DayFragment.lastHourForDate(month.time)
        val context = getApplication<Application>()
        // With no datasource, nothing loads and schemes keeps its last value.
        ScheduleSpecs.datasource?.loadSchemeEventsIn(context, start, end, refresh) { success, events ->
            if (!success) return@loadSchemeEventsIn
            val result = HashMap<String, Calendar>()
            // Null events publish an empty map, which clears every mark.
            events?.forEach { event ->
                val color = ScheduleSpecs.appearanceDelegate?.eventColorKind(event.kind) ?: R.color.eventColor
                val day = calendarFor(event.startDate).apply { schemeColor = ContextCompat.getColor(context, color) }
                // One entry per day, so a later event on the same day replaces the earlier colour.
                result[day.toString()] = day
            }
            // Completions may arrive off the main thread.
            schemes.postValue(result)
        }
    }

    companion object {
        /**
         * A fixed 24 hours. pageForDate rounds to cover days of other lengths.
         */
        private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

        private fun addDays(date: Date, days: Int): Date {
            val calendar = java.util.Calendar.getInstance(Locale.getDefault())
            calendar.time = date
            calendar.add(java.util.Calendar.DAY_OF_YEAR, days)
            return calendar.time
        }

        /** The calendar view's day for a date; its months run from 1 to 12. */
        fun calendarFor(date: Date): Calendar {
            val calendar = java.util.Calendar.getInstance(Locale.getDefault())
            calendar.time = date
            return Calendar().apply {
                year = calendar.get(java.util.Calendar.YEAR)
                month = calendar.get(java.util.Calendar.MONTH) + 1
                day = calendar.get(java.util.Calendar.DAY_OF_MONTH)
            }
        }
    }
}
