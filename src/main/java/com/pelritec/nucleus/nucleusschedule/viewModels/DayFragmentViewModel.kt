/*
 * Backs one day's schedule screen with LiveData: the selected date and labels derived from it,
 * all-day events with an expand toggle, nested-scroll and scroll flags, and drag and template
 * state. loadEvents asks ScheduleSpecs.datasource for timed and all-day events separately, between
 * DayFragment's first and last hour of the date. Timed results go into events with invalid-period
 * events appended, and all-day results go into allDayEvents. The eventsLoadCompletion listener is
 * told when each load finishes. If updateScroll is set, scrollY is then recomputed on the main
 * thread as a pixel offset of rowHeight times a row index.
 */
package com.pelritec.nucleus.nucleusschedule.viewModels

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.pelritec.nucleus.nucleusschedule.DayFragment
import com.pelritec.nucleus.nucleusschedule.R
import com.pelritec.nucleus.nucleusschedule.customViews.HourViewData
import com.pelritec.nucleus.nucleusschedule.customViews.ShowAt
import com.pelritec.nucleus.nucleusschedule.model.Event
import com.pelritec.nucleus.nucleusschedule.specs.ScheduleSpecs
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class DayFragmentViewModel(app: Application): AndroidViewModel(app), NestedScrolled, LifecycleObserver {

    /**
     * Read once, on first use, from the dimension resource in pixels, and multiplied by a row
     * index to get a scroll offset.
     */
    val rowHeight by lazy { getApplication<Application>().resources.getDimension(R.dimen.schedule_layout_manager_rowheight) }

    // ScheduleView Data
    var eventsLoadCompletion: EventsLoadCompletion? = null
    var events: ArrayList<Event>? = null

    override var nestedScroll: MutableLiveData<Boolean> = MutableLiveData(true)
    override fun updateNestedScroll(enable: Boolean) {
        nestedScroll.value = enable
    }

    // All Day Events View Data
    var allDayEvents: MutableLiveData<ArrayList<Event>> = MutableLiveData(null)

    var showMore: MutableLiveData<Boolean> = MutableLiveData(true)
    fun onShowMoreButtonClick() {
        // A null value counts as false, so the first toggle from null yields true.
        showMore.value = !(showMore.value ?: false)
    }

    /**
     * True only when the list holds three or more events; a null list counts as zero.
     */
    var showMoreButton: LiveData<Boolean> = Transformations.switchMap(allDayEvents) { MutableLiveData((it?.size ?: 0) > 2) } // whether all day events are more than 2
    var isScrollEnabled: MutableLiveData<Boolean> = MutableLiveData(true)

    // Day Data
    var date: MutableLiveData<Date> = MutableLiveData(Date())
    val weekDay = Transformations.switchMap(date) { MutableLiveData(SimpleDateFormat("EEE", Locale.getDefault()).format(it)) } // week day name (Mon, Tue, Wed, ...)
    val day = Transformations.switchMap(date) { MutableLiveData(SimpleDateFormat("dd", Locale.getDefault()).format(it)) } // day in month (01, 02, 03, ...)
    val isToday = Transformations.switchMap(date) { MutableLiveData(DateUtils.isToday(it.time)) } // whether date is today

    fun getHourLineVerticalBias(): MutableLiveData<Float> {
        val calendar = Calendar.getInstance(Locale.getDefault())
        val hours = calendar.get(Calendar.HOUR_OF_DAY)
        val minutes = calendar.get(Calendar.MINUTE)
        val seconds = calendar.get(Calendar.SECOND)
        val millis = calendar.get(Calendar.MILLISECOND)
        // The fraction of the day already elapsed, from 0 up to just under 1; for example,
        // 18:00:00 gives 64800 / 86400 = 0.75. Each call returns a new LiveData holding a snapshot
        // that does not update afterwards.
        val result = (3600.0f * hours + 60.0f * minutes + seconds + millis / 1000.0f) / 86400.0f
        return MutableLiveData(result)
    }

    val scrollY = MutableLiveData(0)

    private fun updateScrollPosition() {
        date.value?.let {
            // Today scrolls to the current time's row; any other day uses yForDate.
            scrollY.value = if (DateUtils.isToday(it.time)) yForCurrentHour()
                                else yForDate(it)
        }
    }

    /** Helpers */
    fun loadEvents(updateScroll: Boolean, refresh: Boolean) {
        val context = getApplication<Application>()


        // Both loads use the same start and end, taken from the selected date, or from now if no
        // date is set.
        DayFragment.firstHourForDate(date.value ?: Date()).let { start ->
            DayFragment.lastHourForDate(date.value ?: Date()).let { end ->
                val invalidEventsPeriod = ScheduleSpecs.datasource?.invalidPeriodEvents(context, start, end) ?: emptyList()

                ScheduleSpecs.datasource?.loadEvents(context,
                                                     start, end,
                                                     isAllDayEvents = false, refresh = refresh ,
                                                     completion = { success, list ->
                                                         val mList = list?.toMutableList()
                                                         mList?.addAll(invalidEventsPeriod)
                                                         events = mList as? ArrayList<Event>
                                                         eventsLoadCompletion?.didFinishLoadingEvents(success)
                                                         if (updateScroll) {
                                                             // LiveData values must be set on the main thread, so
                                                             // the scroll update is posted to the main looper
                                                             // rather than run inside the callback.
                                                             Handler(Looper.getMainLooper()).post {
                                                                 updateScrollPosition()
                                                             }
                                                         }
                                                     })

                // All-day events are always requested with refresh = false, whatever refresh was
                // passed in.
                ScheduleSpecs.datasource?.loadEvents(context,
                                                     start,
                                                     end,
                                                     isAllDayEvents = true, refresh = false,
                                                     completion = { success, list ->
                                                         val handler = Handler(Looper.getMainLooper())
                                                         handler.post {
                                                             allDayEvents.value = list as? ArrayList<Event>
                                                             eventsLoadCompletion?.didFinishLoadingAllDayEvents(success)
                                                         }
                                                     })

            }
        }
    }

    private fun yForCurrentHour(): Int {
        val calendar = Date()
        val row = DayFragment.rowForDate(calendar)
        // Steps back one row so that the target hour sits below the top edge, except at row 0. For
        // example, row 5 with a rowHeight of 60 px gives 4 × 60 = 240.
        val rowWithOffset = row + (if (row > 0) -1 else 0)
        return (rowHeight * rowWithOffset).roundToInt()
    }

    private fun yForDate(date: Date): Int {
        val start = DayFragment.firstHourForDate(date)
        val end = DayFragment.lastHourForDate(date)
        val calendar = Calendar.getInstance(Locale.getDefault())
        // The end time of the first invalid-period event wins. Only when there is none, or no
        // datasource, does the target fall back to 8 am on the given date.
        ScheduleSpecs.datasource?.invalidPeriodEvents(getApplication<Application>(), start, end)?.firstOrNull()?.let {
            calendar.time = it.endDate
        } ?: kotlin.run {
            calendar.time = date
            calendar.set(Calendar.HOUR_OF_DAY, 8) // 8 am
        }
        // Truncates the chosen time to the start of its hour, so an invalid period ending at 10:45
        // targets 10:00.
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val dateCalendar = calendar.time
        val row = DayFragment.rowForDate(dateCalendar)
        val rowWithOffset = row + (if (row > 0) -1 else 0)
        return (rowHeight * rowWithOffset).roundToInt()
    }

    /** Views Data */

    /* Location Click Item */
        // Start
            var dragStartHourData: MutableLiveData<HourViewData?> = MutableLiveData(null)

        // End
            var dragEndHourData: MutableLiveData<HourViewData?> = MutableLiveData(null)

        // Event Template
            var showEventTemplate: MutableLiveData<ShowAt?> = MutableLiveData(ShowAt(false, 0f))


}
