/*
 * Lets the user override a working-hours pattern on specific calendar dates, stored as per-day
 * custom periods. Once the view model reports that local data loaded, its custom periods are
 * grouped by month-and-year key, and only then are the calendar listeners, the child
 * DayWorkPeriodFragment and the month title wired up. Each date selection or month change rebuilds
 * the intervals for the selected day, first from a custom period and otherwise from the pattern.
 * Edits from the child fragment and the restore button change the in-memory map, and saving sends
 * every bucket of that map back through the view model.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.workingPeriods

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriod
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.tools.endOfDay
import com.pelritec.nucleus.upmeprofissional.tools.startOfDay
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale

class CustomWorkingPeriodsFragment : Fragment(), DayWorkPeriodFragment.OnChangeListener {

    /**
     * Scoped to the working-periods navigation graph, so this instance is the one the other
     * screens in that graph share.
     */
    val viewModel: WorkingPeriodsViewModel by navGraphViewModels(R.id.nav_graph_working_periods) {
        ViewModelWithTokenFactory(SharedPreferencesHelper.tokenPreferences(requireContext()))
    }

    /**
     * Custom periods bucketed by a "month/year" key with a zero-based month, so any period dated
     * in the third month of year Y sits under "2/Y". One bucket can hold periods for many days of
     * that month.
     */
    private var customDayWorkPeriods: HashMap<String, ArrayList<DayWorkPeriod>> = hashMapOf()
    /**
     * Source of the default (pattern) period for a date through dayWorkPeriodFor; it stays null
     * until the first successful load.
     */
    private var patternWorkPeriod: HashSet<DayWorkPeriod>? = null

    /**
     * Recomputed on every read from the calendar's current selection, so it reflects edits made to
     * customDayWorkPeriods just before the read; null when nothing is selected.
     */
    private val currentDayWorkIntervals: DayWorkIntervalsForDate? get() {
        getCalendarSelectedDate()?.let {
            return getDayWorkIntervalsForDate(it)
        }
        return null
    }

    /**
     * Flattens all month buckets into one list, in the map's iteration order, for saving.
     */
    private fun buildCustomPeriodsArray(): ArrayList<DayWorkPeriod> {
        val periods: ArrayList<DayWorkPeriod> = arrayListOf()
        customDayWorkPeriods.forEach { periods.addAll(it.value) }
        return periods
    }

    private fun getCalendarSelectedDate(): Date? {
        view?.findViewById<CalendarView>(R.id.calendarView)?.selectedCalendar?.let { selectedCalendar ->
            val calendar = java.util.Calendar.getInstance()
            calendar[java.util.Calendar.YEAR] = selectedCalendar.year
            calendar[java.util.Calendar.MONTH] = selectedCalendar.month - 1 // Because com.haibin.calendarview.Calendar starts months from 1
            calendar[java.util.Calendar.DAY_OF_MONTH] = selectedCalendar.day
            // Normalised to the start of the day, so dates built here match the day ranges and
            // keys used in getDayWorkIntervalsForDate.
            return calendar.startOfDay()
        }
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_custom_working_periods, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpClickListeners()
        loadWorkingPeriods()
    }

    private fun loadWorkingPeriods() {
        // Nothing is set up until the load reports success; on failure the calendar has no
        // listeners and the child fragment stays unwired.
        viewModel.loadWorkingPeriodsLocally().asLiveData().observe(viewLifecycleOwner) { success ->
            if (!success) return@observe

            patternWorkPeriod = viewModel.loadedWorkPeriods

            viewModel.loadedWorkPeriods?.customs?.forEach { appliedDayWorkPeriod ->
                val date = appliedDayWorkPeriod.specificDate ?: return@forEach
                val key = buildHashMapKeyFor(date)

                if (!customDayWorkPeriods.containsKey(key)) {
                    customDayWorkPeriods[key] = arrayListOf()
                }

                customDayWorkPeriods[key]?.add(appliedDayWorkPeriod)
            }

            setUpCalendarView()
            setUpDayWorkPeriodFragment()
            setUpMonthTextViewTitle()
            updateUIForSelectedDateChange()
        }
    }

    private fun setUpClickListeners() {
        view?.findViewById<ImageButton>(R.id.backButton)?.setOnClickListener {
            findNavController().popBackStack()
        }
        view?.findViewById<Button>(R.id.restorePeriodsButton)?.setOnClickListener {
            getCalendarSelectedDate()?.let {
                // Acts only when the selected day already has a custom period. Passing a null new
                // period removes it, so the day falls back to the pattern.
                currentDayWorkIntervals?.custom?.let { appliedDayWorkPeriod ->
                    updateCustomDayWorkPeriods(it, appliedDayWorkPeriod, newPeriod = null)
                    updateUI()
                }
            }
        }
        view?.findViewById<ImageButton>(R.id.todayButton)?.setOnClickListener {
            val calendar = java.util.Calendar.getInstance()
            val year = calendar.get(java.util.Calendar.YEAR)
            // The calendar library counts months from 1, while java.util.Calendar counts from 0.
            val month = calendar.get(java.util.Calendar.MONTH) + 1
            val day = calendar.get(java.util.Calendar.DAY_OF_MONTH)
            view?.findViewById<CalendarView>(R.id.calendarView)?.scrollToCalendar(year, month, day, true)
            // Runs right after the scroll is requested, so it reads whatever selection the
            // calendar holds at that moment; the select listener queues its own update as well.
            updateUIForSelectedDateChange()
        }
        view?.findViewById<CircularProgressButton>(R.id.saveButton)?.setOnClickListener {
            saveWorkPeriod()
        }
    }

    private fun setUpMonthTextViewTitle() {
        val calendar = java.util.Calendar.getInstance()
        // Zero-based month, which is what updateMonthTextViewTitle expects.
        val currentMonth: Int = calendar.get(java.util.Calendar.MONTH)
        val currentYear: Int = calendar.get(java.util.Calendar.YEAR)
        updateMonthTextViewTitle(currentYear, currentMonth)
    }

    private fun setUpCalendarView() {
        view?.findViewById<CalendarView>(R.id.calendarView)?.let {

            it.setOnMonthChangeListener { year, month ->
                // Setting the Month Text View Title
                updateMonthTextViewTitle(year, month - 1)

                // Posted to the main looper instead of running right away.
                Handler(Looper.getMainLooper()).post {
                    updateUIForSelectedDateChange()
                }
            }

            it.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
                override fun onCalendarOutOfRange(calendar: Calendar?) {}

                override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                    // Posted to the main looper instead of running right away.
                    Handler(Looper.getMainLooper()).post {
                        updateUIForSelectedDateChange()
                    }
                }
            })
        }
    }

    /**
     * Registers this fragment so its edits arrive in didChangeDayWorkPeriod; if the child is not
     * found as a DayWorkPeriodFragment, edits are not received.
     */
    private fun setUpDayWorkPeriodFragment() {
        val fragmentById =
            childFragmentManager.findFragmentById(R.id.selectedDateFrag) as? DayWorkPeriodFragment
        fragmentById?.setOnChangeListener(this)
    }

    /**
     * Called when the selected date is changed.
     * i.e. the user chooses another date in the calendar
     * or when the user changes the month in the Calendar
     */
    private fun updateUIForSelectedDateChange() {
        // Unlike getCalendarSelectedDate, this keeps the current time of day, and that time
        // reaches the child fragment's title.
        val selectedDate = view?.findViewById<CalendarView>(R.id.calendarView)
            ?.selectedCalendar
            ?.let {
                java.util.Calendar.getInstance()
                    .let { calendar ->
                        calendar[java.util.Calendar.YEAR] = it.year
                        calendar[java.util.Calendar.MONTH] = it.month - 1 // Because com.haibin.calendarview.Calendar starts months from 1
                        calendar[java.util.Calendar.DAY_OF_MONTH] = it.day
                        calendar
                    }
            }
            ?.time
            ?: return

        val calendar = java.util.Calendar.getInstance()
        calendar.time = selectedDate

        // The completion runs synchronously in either case, so the body always executes before
        // this method returns.
        loadCustomWorkingPeriodsFor(calendar.get(java.util.Calendar.MONTH), calendar.get(java.util.Calendar.YEAR)) {
            this.currentDayWorkIntervals?.let { dayWorkIntervals ->
                updateDayWorkPeriodFrag(selectedDate, dayWorkIntervals)
                updateRestoreButtonState(dayWorkIntervals.hasCustom)
                updateCalendarViewSchemes()
            }
        }
    }

    /**
     * Refreshes the view after an in-memory edit. The calendar marks are redrawn even when no date
     * is selected.
     */
    private fun updateUI() {
        getCalendarSelectedDate()?.let { selectedDate ->
            currentDayWorkIntervals?.let {
                updateDayWorkPeriodFrag(selectedDate, it)
                updateRestoreButtonState(it.hasCustom)
            }
        }
        updateCalendarViewSchemes()
    }

    /**
     * Disabled whenever the day has no custom period, so restore can only be pressed when there is
     * something to remove.
     */
    private fun updateRestoreButtonState(enable: Boolean) {
        view?.findViewById<Button>(R.id.restorePeriodsButton)?.isEnabled = enable
        view?.findViewById<Button>(R.id.restorePeriodsButton)?.setText(if (enable) R.string.restore_pattern else R.string.pattern_working_period)
    }

    private fun updateMonthTextViewTitle(year: Int, monthCalendar: Int) {
        val currentYear = java.util.Calendar.getInstance(Locale.getDefault()).get(java.util.Calendar.YEAR)
        val calendar = java.util.Calendar.getInstance(Locale.getDefault())
        // Day 1 is set first so that today's day number cannot push a short month forward: on the
        // 31st, asking for a 30-day month would otherwise roll into the next month.
        calendar.set(java.util.Calendar.DAY_OF_MONTH, 1)
        calendar.set(java.util.Calendar.YEAR, year)
        calendar.set(java.util.Calendar.MONTH, monthCalendar)
        val date = calendar.time

        // The year is shown only when the displayed month is outside the current year.
        val format = if (currentYear == year) "MMMM" else "MMMM 'de' yyyy"
        // Month names come lowercase in some locales, so the first letter is title-cased.
        val formattedMonth = SimpleDateFormat(format, Locale.getDefault()).format(date).replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }

        view?.findViewById<TextView>(R.id.currentMonthTextView)?.text = formattedMonth
    }

    private fun updateDayWorkPeriodFrag(selectedDate: Date, result: DayWorkIntervalsForDate) {
        val fragmentById =
            childFragmentManager.findFragmentById(R.id.selectedDateFrag) as? DayWorkPeriodFragment
        fragmentById?.setUpIntervals(result.intervals)
        fragmentById?.setUpCustomTitle(selectedDate)
    }

    /**
     * Only the selected date's month bucket is marked. The map passed to the calendar is empty
     * when nothing is selected.
     */
    private fun updateCalendarViewSchemes() {
        val schemeDate = HashMap<String, Calendar>()
        getCalendarSelectedDate()?.let {
            customDayWorkPeriods[buildHashMapKeyFor(it)]?.forEach { dayWorkPeriod ->
                dayWorkPeriod.specificDate?.let { calendarDate ->
                    val calendar = java.util.Calendar.getInstance()
                    calendar.time = calendarDate

                    val mCalendar = Calendar()
                    mCalendar.day = calendar[java.util.Calendar.DAY_OF_MONTH]
                    // Converts back to the calendar library's 1-based months.
                    mCalendar.month = calendar[java.util.Calendar.MONTH] + 1
                    mCalendar.year = calendar[java.util.Calendar.YEAR]
                    // The colour is set only while a context is attached; otherwise the mark keeps
                    // the library's default colour.
                    context?.let { context ->
                        mCalendar.schemeColor = ContextCompat.getColor(context, R.color.upme)
                    }
                    // Each entry is keyed by the library Calendar's own string form.
                    schemeDate[mCalendar.toString()] = mCalendar
                }
            }
        }
        view?.findViewById<CalendarView>(R.id.calendarView)?.setSchemeDate(schemeDate)
    }

    private fun getDayWorkIntervalsForDate(selectedDate: Date): DayWorkIntervalsForDate {
        // The bucket covers a whole month, so the first period whose date falls between the
        // selected day's start and end is taken as that day's custom.
        val customDayWorkPeriod: DayWorkPeriod? = customDayWorkPeriods[buildHashMapKeyFor(selectedDate)]
            ?.firstOrNull { dayWorkPeriod ->
                dayWorkPeriod.specificDate
                    ?.let { (selectedDate.startOfDay()..selectedDate.endOfDay()).contains(it) } ?: false
            }
        // The pattern period is looked up regardless of whether a custom exists;
        // DayWorkIntervalsForDate gets both.
        val defaultDayWorkPeriod: DayWorkPeriod? = patternWorkPeriod?.dayWorkPeriodFor(selectedDate)
        return DayWorkIntervalsForDate(customDayWorkPeriod, defaultDayWorkPeriod)
    }

    /**
     * Invokes the completion callback for the given month.
     *
     * @param month The month (from calendar)
     * @param year The year.
     */
    private fun loadCustomWorkingPeriodsFor(month: Int, year: Int, completion: () -> Unit) {
        // The key only chooses between two branches that make the same call, so the completion
        // runs once, immediately, whatever the month holds.
        val key = buildHashMapKeyFor(month, year)

        if (customDayWorkPeriods.containsKey(key)) {
            completion()
        } else {
            completion.invoke()
        }
    }

    /**
     * Replaces the selected day's existing custom period with the edited one, or adds it when none
     * exists. The restore state is read again after the edit, so it reflects the new map.
     */
    override fun didChangeDayWorkPeriod(dayWorkPeriod: DayWorkPeriod) {
        getCalendarSelectedDate()?.let { selectedDate ->
            this.currentDayWorkIntervals?.let {
                updateCustomDayWorkPeriods(selectedDate, it.custom, dayWorkPeriod)
                updateRestoreButtonState(this.currentDayWorkIntervals?.hasCustom ?: false)
            }
        }

        updateCalendarViewSchemes()
    }

    /**
     * Generates an String to be used as a HashMap key.
     * @param monthCalendar The month to be included in the key.
     * @param year The year to be included in the key.
     */
    private fun buildHashMapKeyFor(monthCalendar: Int, year: Int): String {
        // Same format as the Date overload, which takes a zero-based month, so callers must pass a
        // java.util.Calendar month here too.
        return "${monthCalendar}/${year}"
    }

    private fun buildHashMapKeyFor(date: Date): String {
        val calendar = java.util.Calendar.getInstance()
        calendar.time = date
        // Uses the default time zone and a zero-based month, matching the keys used when loading.
        return "${calendar.get(java.util.Calendar.MONTH)}/${calendar.get(java.util.Calendar.YEAR)}"
    }

    /**
     * Updates the custom period for a given date.
     *
     * @param date The date that is going to be updated.
     * @param oldPeriod The old period to be replaced. If there's a value in here but not on newPeriod,
     * that is treated as a "delete" operation, so the {oldPeriod != null && newPeriod == null}
     * will be removed from the map.
     * @param newPeriod The new period to be added to the map.
     */
    private fun updateCustomDayWorkPeriods(date: Date, oldPeriod: DayWorkPeriod?, newPeriod: DayWorkPeriod?) {
        // Stamps the incoming period with the selected date, changing the caller's object in
        // place.
        newPeriod?.specificDate = date

        val key: String = buildHashMapKeyFor(date)

        // An empty bucket is created even when both arguments are null.
        if (customDayWorkPeriods[key] == null) {
            customDayWorkPeriods[key] = arrayListOf()
        }

        if (oldPeriod == null && newPeriod != null) {
            customDayWorkPeriods[key]?.add(newPeriod)
        } else if (oldPeriod != null) {
            // The match uses DayWorkPeriod equality. When no match is found, nothing is removed,
            // yet a non-null new period is still appended.
            customDayWorkPeriods[key]?.indexOf(oldPeriod)?.let {
                if (it >= 0) { // Has found some occurrence
                    customDayWorkPeriods[key]?.removeAt(it)
                }
            }

            // A replacement goes to the end of the bucket, not into the old one's position.
            newPeriod?.let { customDayWorkPeriods[key]?.add(it) }
        }
    }

    private fun saveWorkPeriod() {
        // Every emission drives the save button: it animates while executing and reverts
        // otherwise. Errors are shown as a snackbar built from the response.
        viewModel.saveCustomWorkingPeriods(buildCustomPeriodsArray()).asLiveData().observe(viewLifecycleOwner) { response ->
            if (response.executionStatus.isExecuting) {
                view?.findViewById<CircularProgressButton>(R.id.saveButton)?.startAnimation()
            } else {
                view?.findViewById<CircularProgressButton>(R.id.saveButton)?.revertAnimation()
            }
            if (response.executionStatus.hasError) {
                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, view)
            }
        }
    }
}
