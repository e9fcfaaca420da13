/*
 * Lets the user view and edit the work intervals of one day, which is either a weekday or a
 * specific date. Each interval holds a start and end in seconds from the start of the day. The
 * mode, title and intervals are set by layout attributes in onInflate or by the setUp* methods,
 * before or after the view exists, and onViewCreated then draws the title, builds the interval
 * rows and wires the listeners. The intervals list is kept sorted by end: its first entry is shown
 * on firstIntervalButton and the rest as inflated rows in workIntervalsLayout, so row i maps to
 * list index i + 1. Each edit opens WorkIntervalBottomSheetDialog and is rejected with a snackbar
 * if it overlaps another interval; otherwise it replaces the old entry and sends
 * getDayWorkPeriod() to the OnChangeListener.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.workingPeriods

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriod
import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriodLabel
import com.pelritec.nucleus.upmeprofissional.models.WorkInterval
import com.pelritec.nucleus.upmeprofissional.tools.startOfDay
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DayWorkPeriodFragment : Fragment() {

    companion object {
        /**
         * These values are stored in mode and must match the XML enum values of
         * day_work_period_mode. getDayWorkPeriod treats any mode other than ModeWeekdayTitle as
         * custom.
         */
        val ModeWeekdayTitle = 0x01
        val ModeCustomTitle = 0x02
    }

    /**
     * Read only in custom mode. getDayWorkPeriod throws if it is still null then.
     */
    private var date: Date? = null
    /**
     * Required in weekday mode, where both getDayWorkPeriod and onInflate throw when it is null.
     * setUpCustomTitle clears it.
     */
    private var weekday: WeekDay? = null
    private var onChangeListener: OnChangeListener? = null

    /**
     * Shown as the checkbox text, except in weekday mode on API 26+, where the localized weekday
     * name is used instead.
     */
    var title: String = ""
    var mode: Int = ModeWeekdayTitle

    // Constants
    private val maxEnd = 86340L // 11:59 PM
    /**
     * Seconds in a full day. Together with maxEnd it bounds the end times that buildWorkInterval
     * gives new intervals.
     */
    private val totalInterval = 86400L // 1 day
    // End Constants

    // Intervals
    private var intervals: ArrayList<WorkInterval> = arrayListOf(WorkInterval.default)
    /**
     * Every interval except the first, copied into a new list. It is empty both when the day is
     * closed and when there is only one interval, because subList(1, 1) is empty. Its index i
     * refers to intervals[i + 1].
     */
    private val subListIntervals: List<WorkInterval>
        get() {
            return if (intervals.isEmpty()) {
                listOf()
            } else {
                intervals.subList(1, intervals.size).toList()
            }
        }
    // End Intervals

    private var isOpen: Boolean = true

    interface OnChangeListener {
        fun didChangeDayWorkPeriod(dayWorkPeriod: DayWorkPeriod)
    }

    /**
     * A closed day reports an empty range, even though the intervals list itself is emptied by
     * setUpIntervals(false).
     */
    fun getDayWorkPeriod(): DayWorkPeriod {
        if (mode == ModeWeekdayTitle) {
            val weekday = weekday ?: throw Exception("'weekday' can not be null when mode == 'ModeWeekdayTitle' ")
            return DayWorkPeriod(
                    label = weekday.toDayWorkPeriodLabel(),
                    range = if (isOpen) intervals else arrayListOf()
            )
        } else {
            val date = date ?: throw Exception("'date' can not be null when mode == 'ModeCustomTitle' ")
            return DayWorkPeriod(
                    label = DayWorkPeriodLabel.custom,
                    range = if (isOpen) intervals else arrayListOf(),
                    specificDate = date,
            )
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_day_work_period, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpTitle()
        setUpAll()
        setUpClickListeners()
    }

    /**
     * Runs when the fragment is declared in XML, before any view exists. It only stores values;
     * onViewCreated later applies them to the UI.
     */
    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.DayWorkPeriodFragment,
                0 , 0
        ).apply {
            try {
                this?.apply {
                    title = this.getString(R.styleable.DayWorkPeriodFragment_workdayTitle) ?: ""
                    mode = getInt(R.styleable.DayWorkPeriodFragment_day_work_period_mode, ModeWeekdayTitle)
                    if (mode == ModeWeekdayTitle) {
                        val id = getInt(R.styleable.DayWorkPeriodFragment_weekday, -1)
                        // An unknown or missing weekday attribute reaches WeekDay.from as -1. A
                        // null result aborts inflation. The finally block still recycles the
                        // TypedArray in that case.
                        weekday = WeekDay.from(id) ?: throw Exception("'weekday' can not be null when mode == 'ModeWeekdayTitle' ")
                    }
                }
            } finally {
                recycle()
            }
        }
    }

    // When used in XML, 'day_work_period_mode' should be the custom mode value (2).
    fun setUpCustomTitle(date: Date, title: String? = null) {
        // Used only when no title is passed. The date is then formatted in the default locale's
        // medium style.
        val simpleDateFormat = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM)

        mode = ModeCustomTitle
        this.date = date
        this.title = title ?: simpleDateFormat.format(date)
        this.weekday = null
        // Before the view is created, the values are only stored, and onViewCreated applies them.
        // After that, the title is refreshed here.
        if (view != null) {
            setUpTitle()
        }
    }

    // When used in XML, 'day_work_period_mode' should be the weekday title mode value (1).
    fun setUpWeekdayTitle(weekday: WeekDay) {
        mode = ModeWeekdayTitle
        this.weekday = weekday
        if (view != null) {
            setUpTitle()
        }
    }

    /**
     * Copies the entries into a new ArrayList, so later adds and removes never touch the caller's
     * list. Null means one default interval. An empty list marks the day as closed.
     */
    fun setUpIntervals(intervals: ArrayList<WorkInterval>? = null) {
        this.intervals = arrayListOf()
        this.intervals.addAll(intervals ?: arrayListOf(WorkInterval.default))
        isOpen = this.intervals.isNotEmpty()
        if (view != null) {
            setUpAll()
        }
    }


    /**
     * Opening always discards the existing intervals and starts over with the single default
     * interval.
     */
    fun setUpIntervals(isOpen: Boolean) {
        this.intervals = if (isOpen) arrayListOf(WorkInterval.default) else arrayListOf()
        this.isOpen = this.intervals.isNotEmpty()
        if (view != null) {
            setUpAll()
        }
    }

    fun setOnChangeListener(listener: OnChangeListener) {
        this.onChangeListener = listener
    }

// Private Functions
    private fun sortIntervals() {
        // Sorting by end keeps the earliest-ending interval in slot 0 for firstIntervalButton. It
        // also keeps the row order equal to the sublist order.
        if (this.intervals.size > 1) {
            this.intervals.sortBy { it.end }
        }
    }

    internal fun hasIntersection(interval: WorkInterval, relatedIndex: Int, isFromSublist: Boolean): Boolean {
        // Converts a sublist row index into an intervals index: row 0 is intervals[1]. The
        // interval at that index is skipped, because it is the one being replaced.
        val index = relatedIndex + (if (isFromSublist) 1 else 0)
        return intervals.any {
            this.intervals.indexOf(it) != index && it.intersects(interval)
        }
    }

    internal fun removeFromIndex(index: Int, isFromSublist: Boolean) {
        // An index out of range is caught, and the list is left unchanged.
        val index = index + (if (isFromSublist) 1 else 0)
        try {
            this.intervals.removeAt(index)
        } catch (e: Exception) { }
    }

    internal fun insertAtIndex(index: Int, interval: WorkInterval, isFromSublist: Boolean) {
        val index = index + (if (isFromSublist) 1 else 0)
        this.intervals.add(index, interval)
    }

    private fun setUpClickListeners() {
        val openCloseCheckBox = requireView().findViewById<CheckBox>(R.id.checkBox)
        openCloseCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (this.isOpen != isChecked) {
                setUpIntervals(isOpen = isChecked)
                setUpAll()
                this.onChangeListener?.let {
                    it.didChangeDayWorkPeriod(this.getDayWorkPeriod())
                }
            }
        }

        val newIntervalButton = requireView().findViewById<ImageButton>(R.id.newIntervalButton)
        newIntervalButton?.setOnClickListener {
            // The list is sorted by end, so the new interval follows the latest one. When the day
            // is closed the list is empty, and nothing happens.
            this.intervals.lastOrNull()?.let {
                intervals.add(buildWorkInterval(beforeInterval = it))
                setUpAll()
                this.onChangeListener?.let {
                    it.didChangeDayWorkPeriod(this.getDayWorkPeriod())
                }
            }
        }

        val firstIntervalButton = requireView().findViewById<Button>(R.id.firstIntervalButton)
        firstIntervalButton?.setOnClickListener {
            this.intervals.firstOrNull()?.let {
                // The completion runs only after the user confirms in the bottom sheet. The
                // overlap check excludes slot 0, which holds the interval being edited.
                showWorkIntervalBottomSheet(interval = it, completion = { workInterval ->
                    if (this.hasIntersection(workInterval, 0, false)) {
                        this.showSnackbar(R.string.wrong_time_has_intersections)
                    } else {
                        this.removeFromIndex(0, false)
                        // After the replacement, setUpAll re-sorts the list, so the edited
                        // interval may move out of the first slot.
                        this.insertAtIndex(0, workInterval, false)
                        setUpAll()
                        this.onChangeListener?.let {
                            it.didChangeDayWorkPeriod(this.getDayWorkPeriod())
                        }
                    }
                })
            }
        }

        val closedButton = requireView().findViewById<Button>(R.id.closedButton)
        closedButton?.setOnClickListener {
            // Reopens the day with the single default interval and notifies onChangeListener.
            setUpIntervals(isOpen = true)
            this.onChangeListener?.let {
                it.didChangeDayWorkPeriod(this.getDayWorkPeriod())
            }
        }
    }

    /**
     * Splits the seconds left in the day evenly among the remaining slots. The divisor is 3 slots
     * when there are under 2 intervals, then 2, then 1, and 0 from 4 intervals on. Example: one
     * interval ending at 43200 (12:00) leaves 43200 seconds, so each slot gets 14400; the new
     * interval runs from 43500 (12:05) to 57600 (16:00). With 0 slots, the end is maxEnd.
     */
    private fun buildWorkInterval(beforeInterval: WorkInterval?): WorkInterval {
        var numberOfLeftIntervals = 0

        if (intervals.size < 2) {
            numberOfLeftIntervals += 1
        }
        if (intervals.size < 3) {
            numberOfLeftIntervals += 1
        }
        if (intervals.size < 4) {
            numberOfLeftIntervals += 1
        }
        beforeInterval?.let {
            var maxEnd = maxEnd
            val totalLeft = totalInterval - beforeInterval.end
            if (numberOfLeftIntervals > 0) {
                val distribution = totalLeft / numberOfLeftIntervals
                maxEnd = beforeInterval.end + distribution
                // Here this.maxEnd is the 86340 constant, which the local variable of the same
                // name shadows. The computed end is clamped to it.
                if (maxEnd > this.maxEnd) { maxEnd = this.maxEnd }
            }
            return WorkInterval(start = beforeInterval.end + 60 * 5, end = maxEnd)
        }
        return WorkInterval.default
    }

    private fun setUpTitle() {
        val checkBox = requireView().findViewById<CheckBox>(R.id.checkBox)
        checkBox?.text =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mode == ModeWeekdayTitle) {
                    weekday?.toDayOfWeek()?.getDisplayName(
                            TextStyle.FULL, Locale.getDefault()
                    ) ?: "Title"
                } else {
                    title
                }
    }

    /**
     * Rebuilds every interval row from scratch. It is used whenever intervals are added or
     * removed, or open or closed changes, because each row's listeners capture its index.
     */
    internal fun setUpAll() {
        sortIntervals()
        requireView().findViewById<Button>(R.id.closedButton)?.visibility =
                if (isOpen) View.GONE else View.VISIBLE
        requireView().findViewById<CheckBox>(R.id.checkBox)?.isChecked = isOpen
        updateNewIntervalButton()

        if (isOpen) {
            this.requireView().findViewById<LinearLayout>(R.id.firstIntervalLayout)?.visibility = View.VISIBLE

            this.intervals.firstOrNull()?.let {
                addButtonTitle(
                        button = this.requireView().findViewById(R.id.firstIntervalButton),
                        interval = it
                )
            }

            // Clears the old rows first, so they don't pile up on each rebuild.
            this.requireView().findViewById<LinearLayout>(R.id.workIntervalsLayout)?.removeAllViewsInLayout()
            if (this.subListIntervals.isNotEmpty()) {
                this.requireView().findViewById<LinearLayout>(R.id.workIntervalsLayout)?.visibility = View.VISIBLE

                // If the fragment is detached, no rows are inflated.
                val context = this.context
                if (context != null) {
                    this.subListIntervals.forEachIndexed() { index, workInterval ->
                        insertWorkIntervalLayout(
                                interval = workInterval,
                                appended = index,
                                context = context
                        )
                    }
                }
            } else {
                this.requireView().findViewById<LinearLayout>(R.id.workIntervalsLayout)?.visibility = View.GONE
            }
        } else {
            this.requireView().findViewById<LinearLayout>(R.id.firstIntervalLayout)?.visibility = View.GONE
            this.requireView().findViewById<LinearLayout>(R.id.workIntervalsLayout)?.visibility = View.GONE
        }
    }

    /**
     * The button shows only while the last, latest-ending interval ends before 23:59. A closed day
     * leaves its visibility as it was.
     */
    private fun updateNewIntervalButton() {
        if (isOpen) {
            val lastIntervalEnd: Long? = intervals.lastOrNull()?.end
            if (lastIntervalEnd != null) {
                val newIntervalButton = requireView().findViewById<ImageButton>(R.id.newIntervalButton)
                newIntervalButton?.visibility =
                        if (lastIntervalEnd < maxEnd) View.VISIBLE
                        else View.GONE
            }
        }
    }

    /**
     * Updates the existing rows in place, without inflating new ones. It is used after an edit
     * replaces one interval, where the row count still equals the sublist size. The listeners are
     * bound again because re-sorting can change which interval sits at each index.
     */
    internal fun reloadIntervalButtons() {
        this.sortIntervals()
        this.updateNewIntervalButton()
        if (this.intervals.isNotEmpty()) {
            val firstInterval = this.intervals.firstOrNull()
            firstInterval?.let {
                addButtonTitle(
                        button = this.requireView().findViewById(R.id.firstIntervalButton),
                        interval = it
                )
            }
        }
        this.subListIntervals.forEachIndexed() { index, interval ->
            val layout = requireView()
                    .findViewById<LinearLayout>(R.id.workIntervalsLayout)
                    .getChildAt(index)
            setUpWorkIntervalLayout(interval = interval, index = index, layout = layout)
        }
    }

    private fun insertWorkIntervalLayout(interval: WorkInterval, appended: Int, context: Context) {
        val inflater = LayoutInflater.from(context)
        val parent = requireView().findViewById<LinearLayout>(R.id.workIntervalsLayout)
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params. The following addView then attaches it.
        val layout = inflater.inflate(
                R.layout.layout_work_interval,
                parent,
                false
        )
        requireView()
                .findViewById<LinearLayout>(R.id.workIntervalsLayout)
                .addView(layout)
        setUpWorkIntervalLayout(interval = interval, index = appended, layout = layout)
    }

    private fun setUpWorkIntervalLayout(interval: WorkInterval, index: Int, layout: View) {
        addButtonTitle(layout.findViewById(R.id.intervalButton), interval)
        layout.findViewById<Button>(R.id.intervalButton).setOnClickListener {
            // The captured index and interval are those at bind time. setUpAll and
            // reloadIntervalButtons bind again after every change, so they stay current.
            showWorkIntervalBottomSheet(interval = interval, completion = { workInterval ->
                if (this.hasIntersection(workInterval, index, true)) {
                    this.showSnackbar(R.string.wrong_time_has_intersections)
                } else {
                    this.removeFromIndex(index = index, isFromSublist = true)
                    this.insertAtIndex(index, workInterval, isFromSublist = true)
                    this.reloadIntervalButtons()
                    this.onChangeListener?.let {
                        it.didChangeDayWorkPeriod(this.getDayWorkPeriod())
                    }
                }
            })
        }
        layout.findViewById<ImageButton>(R.id.rmIntervalButton).setOnClickListener {
            // Removing a row shifts the indices of all later rows, so the whole list is rebuilt
            // rather than updated in place.
            this.removeFromIndex(index, true)
            this.setUpAll()
            this.onChangeListener?.let {
                it.didChangeDayWorkPeriod(this.getDayWorkPeriod())
            }
        }
    }

    private fun addButtonTitle(button: Button?, interval: WorkInterval?) {
        interval?.let {
            // Start and end are seconds from the start of the day. They are formatted in the
            // locale's short time style and inserted into the work_period_interval string. A null
            // interval leaves the button unchanged.
            val startDate = this.dateAt(it.start.toInt())
            val endDate = this.dateAt(it.end.toInt())
            val startFormatted = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT)
                    .format(startDate)
            val endFormatted = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(endDate)
            button?.text = this.context?.getString(
                    R.string.work_period_interval,
                    startFormatted,
                    endFormatted
            )
        }
    }

    /**
     * Puts the seconds onto the SECOND field of the time returned by startOfDay(). A lenient
     * Calendar carries the overflow into minutes and hours, so 43200 ends up 12 hours later.
     */
    private fun dateAt(seconds: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = Calendar.getInstance().startOfDay()
        calendar.set(Calendar.SECOND, seconds)
        return calendar.time
    }

    private fun showWorkIntervalBottomSheet(interval: WorkInterval, completion: (WorkInterval) -> Unit) {
        val dialog = WorkIntervalBottomSheetDialog()
        dialog.setUpWith(workInterval = interval, completion = completion)
        val supportFragmentManager = activity?.supportFragmentManager
        // Without an activity, the sheet is not shown and the completion never runs, so the
        // interval stays as it was.
        if (supportFragmentManager != null) {
            dialog.show(supportFragmentManager, "WorkIntervalBottomSheetFragment")
        }
    }

    internal fun showSnackbar(message: Int) {
        // Does nothing when the view has been destroyed.
        view?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
        }
    }
// End Private Functions
}
