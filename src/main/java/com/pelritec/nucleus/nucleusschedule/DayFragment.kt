/*
 * Shows one day's timed events as a scrollable grid of rows and turns taps, template resizes and
 * drags into start and end dates. Each row covers ScheduleLayoutManager.minEventInterval minutes.
 * onCreate stores the day from the arguments, registers broadcast listeners and starts loading
 * events. When loading finishes, didFinishLoadingEvents has the ScheduleLayoutManager prefetch row
 * positions before handing the list to the adapter. calculateDate turns pixel offsets into times,
 * and rowForDate and rowSpanForDates turn times into rows; both rely on viewModel.rowHeight being
 * the height of one row. The bottom sheet, the default event kind and drag permission come from
 * the shared ScheduleSpecs object.
 */
package com.pelritec.nucleus.nucleusschedule

import android.content.BroadcastReceiver
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.view.DragEvent
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.nucleusschedule.adapter.DayEventsAdapter
import com.pelritec.nucleus.nucleusschedule.customViews.ChangeKind
import com.pelritec.nucleus.nucleusschedule.customViews.ChangeState
import com.pelritec.nucleus.nucleusschedule.customViews.HourViewData
import com.pelritec.nucleus.nucleusschedule.customViews.NewEventTemplateView
import com.pelritec.nucleus.nucleusschedule.customViews.ShowAt
import com.pelritec.nucleus.nucleusschedule.databinding.FragmentDayHoursBinding
import com.pelritec.nucleus.nucleusschedule.model.BasicEvent
import com.pelritec.nucleus.nucleusschedule.model.Event
import com.pelritec.nucleus.nucleusschedule.specs.LocalNotifications
import com.pelritec.nucleus.nucleusschedule.specs.ScheduleSpecs
import com.pelritec.nucleus.nucleusschedule.tools.ItemRowInfoDatasource
import com.pelritec.nucleus.nucleusschedule.tools.LayoutInfo
import com.pelritec.nucleus.nucleusschedule.tools.LocalBroadcastListener
import com.pelritec.nucleus.nucleusschedule.tools.Point
import com.pelritec.nucleus.nucleusschedule.tools.PrefetchDatasource
import com.pelritec.nucleus.nucleusschedule.tools.ScheduleDragShadowBuilder
import com.pelritec.nucleus.nucleusschedule.tools.ScheduleItemDecoration
import com.pelritec.nucleus.nucleusschedule.tools.ScheduleLayoutManager
import com.pelritec.nucleus.nucleusschedule.viewModels.DayFragmentViewModel
import com.pelritec.nucleus.nucleusschedule.viewModels.EventsLoadCompletion
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class DayFragment: Fragment(), LocalBroadcastListener, ItemRowInfoDatasource, DayFragmentButtonActions, EventsLoadCompletion {

    /**
     * Argument keys read in onCreate: a Date for the day shown and a Boolean for nested scrolling.
     */
    object BundleKeys {
        const val date = "date"
        const val nestedScroll = "nestedScroll"
    }

    /**
     * Null until onCreateView inflates the layout, so every use goes through safe calls.
     */
    var binding: FragmentDayHoursBinding? = null
    val viewModel: DayFragmentViewModel by viewModels()
    /**
     * Read from ScheduleSpecs on each access rather than captured, so a controller assigned later
     * is still picked up.
     */
    private val eventSheetController get() = ScheduleSpecs.sheetController
    private var layoutManager: ScheduleLayoutManager? = null
    /**
     * Receivers registered by setUpReceivers, removed again in onDestroy through rmReceivers.
     */
    override var myReceivers: ArrayList<BroadcastReceiver> = arrayListOf()
    /**
     * Built when the fragment is constructed, so it uses whatever appearanceDelegate ScheduleSpecs
     * holds at that moment.
     */
    var adapter: DayEventsAdapter = DayEventsAdapter(
        appearanceDelegate = ScheduleSpecs.appearanceDelegate
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the current time when the argument is missing or not a Date.
        val date: Date = (arguments?.getSerializable(BundleKeys.date) as? Date) ?: Date()
        // The true default applies only when there is no arguments bundle at all; a bundle without
        // the key makes getBoolean return false.
        val nestedScroll = arguments?.getBoolean(BundleKeys.nestedScroll) ?: true
        viewModel.date.value = date
        viewModel.updateNestedScroll(nestedScroll)
        viewModel.eventsLoadCompletion = this
        // Must run after viewModel.date is set, because the refresh listener is keyed by the
        // formatted date.
        setUpReceivers()
        viewModel.loadEvents(true, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<FragmentDayHoursBinding>(
            inflater,
            R.layout.fragment_day_hours,
            container,
            false
        )
        this.binding = binding
        // Setting the lifecycle owner lets the layout's LiveData bindings update while the
        // fragment is active.
        binding?.lifecycleOwner = this
        binding?.viewModel = viewModel
        binding?.buttonActions = this
        // Added here and removed in onDestroyView, so each created view adds the view model as an
        // observer exactly once.
        lifecycle.addObserver(viewModel)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpRecyclerView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lifecycle.removeObserver(viewModel)
    }

    override fun onDestroy() {
        super.onDestroy()
        rmReceivers(context)
    }

    //region Receivers
    override fun setUpReceivers() {
        context?.apply {
            addListenerFor(LocalNotifications.NestedScroll, this) { _, intent ->
                viewModel.updateNestedScroll(intent.getBooleanExtra("enable", false))
            }
            addListenerFor(LocalNotifications.HideEventTemplate, this) { _, _ ->
                hideEventTemplate()
            }

            viewModel.date.value?.let {
                val date = SimpleDateFormat.getDateInstance().format(it)
                // Only refresh broadcasts for this day's date string, formatted with the default
                // date format, reload this fragment.
                addListenerFor(LocalNotifications.RefreshEvents.With(date), this) { _, _ ->
                    viewModel.loadEvents(false, true)
                }
            }
        }
    }
    //endregion

    override fun didUpdateChangeState(state: ChangeState, y: Float, height: Int) {
        // Called when a resize of the new-event template begins or ends. begin freezes scrolling
        // and fills both hour labels with times while keeping them hidden. end restores scrolling,
        // keeps the labels' positions and clears their text. Other states are ignored.
        when (state) {
            ChangeState.begin -> {
                viewModel.isScrollEnabled.value = false

                // The template's top and bottom edges are converted separately, so the end time is
                // y + height pixels from midnight.
                val startDate = calculateDate(y, viewModel.rowHeight, viewModel.date.value ?: Date())
                val endDate = calculateDate(y+height, viewModel.rowHeight, viewModel.date.value ?: Date())
                val startDateString = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(startDate)
                val endDateString = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(endDate)
                viewModel.dragStartHourData.value = HourViewData(false, y, startDateString)
                viewModel.dragEndHourData.value = HourViewData(false, y+height, endDateString)
            }
            ChangeState.end -> {
                viewModel.isScrollEnabled.value = true

                val initialValue = viewModel.dragStartHourData.value?.currentY ?: 0f
                viewModel.dragStartHourData.value = HourViewData(false, initialValue, null)

                val endValue = viewModel.dragEndHourData.value?.currentY ?: 0f
                viewModel.dragEndHourData.value = HourViewData(false, endValue, null)
            }
            else -> {}
        }
    }

    override fun willChangeProperties(y: Float, height: Int, changeKind: ChangeKind): Boolean {
        // Height of the scroll view's first child, which is the full content height. It is 0 when
        // there is no binding, and then every move or resize is rejected.
        val verticalCondition = (binding?.scrollView?.get(0)?.height ?: 0)
        // Example: with content 2400 tall, y = 2300 and height 150 give 2450, so the change is
        // refused.
        return y >= 0 && y + height <= verticalCondition
    }

    /**
     * Each accepted move or resize pushes the new times to the sheet first, then positions the
     * hour labels. Only the edge being dragged gets a visible label.
     */
    override fun didChangeProperties(y: Float, height: Int, changeKind: ChangeKind) {
        val startDate = calculateDate(y, viewModel.rowHeight, viewModel.date.value ?: Date())
        val endDate = calculateDate(y+height, viewModel.rowHeight, viewModel.date.value ?: Date())
        eventSheetController?.updateSheetForNewEventTemplateChanges(startDate, endDate)
        val formattedStartDate = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(startDate)
        val formattedEndDate = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(endDate)
        when (changeKind) {
            ChangeKind.top -> {
                setUpTop(y, formattedStartDate, boundary = true)
            }
            // Moving the whole template positions both labels but shows only the start one.
            ChangeKind.centerY -> {
                setUpTop(y, formattedStartDate, boundary = true)
                setUpBottom(y, height, formattedEndDate, boundary = false)
                val scrollY = binding?.scrollView?.scrollY?.toFloat() ?: 0f
                // Scrolls up once the template's top is at least 20 px above the visible top.
                // Example: scrollY 500 and y 470 give 470 <= 480, so the view scrolls by -30 and
                // the template top lines up with the viewport.
                if (y <= scrollY-20 && scrollY > 0) {
                    binding?.scrollView?.scrollBy(0, -(scrollY - y).toInt())
                }
            }
            ChangeKind.bottom -> {
                setUpBottom(y, height, formattedEndDate, boundary = true)
            }
            else -> {}
        }
    }

    private fun setUpTop(y: Float, formattedDate: String?, boundary: Boolean) {
        viewModel.dragStartHourData.value =
            HourViewData(visible = boundary, currentY = y, text = formattedDate)
    }

    private fun setUpBottom(y: Float, height: Int, formattedDate: String?, boundary: Boolean) {
        viewModel.dragEndHourData.value =
            HourViewData(visible = boundary, currentY = y + height, text = formattedDate)
    }

    /**
     * Tapping the template turns its position and size into dates and opens the sheet with a new
     * event of the default kind. If no default kind is available, it returns before hiding the
     * template.
     */
    override fun onClick(v: View?) {
        v ?: return
        when (v) {
            is NewEventTemplateView -> {
                val startDate = calculateDate(v.y, viewModel.rowHeight, viewModel.date.value ?: Date())
                val endDate = calculateDate(v.y + v.height, viewModel.rowHeight, viewModel.date.value ?: Date())
                val defaultKind = ScheduleSpecs.datasource?.getDefaultEventKind() ?: return
                val event = BasicEvent(startDate, endDate, defaultKind)

                // Hide the view
                viewModel.showEventTemplate.value = ShowAt(show = false, y = 0f)

                // Show bottom sheet
                eventSheetController?.showBottomSheet(event, false)
            }
        }
    }

    /**
     * Opens the sheet for the adapter's event at that position; a null entry does nothing.
     */
    override fun onItemClick(item: View, position: Int) {
        adapter.events?.get(position)?.let {
            eventSheetController?.showBottomSheet(it, false)
        }
    }

    /**
     * A tap on the empty grid toggles the template. When hidden, it appears at the tapped row and
     * the sheet opens; when shown, it hides and the sheet closes.
     */
    override fun onClickAt(view: View, point: Point) {

        when (view) {
            is RecyclerView -> {
                val rowHeight = resources.getDimension(R.dimen.hour_row_height)
                // Snaps down to the row boundary, using the hour_row_height dimension. Example:
                // with rowHeight 100, point.y 250 gives 200.
                val y = (point.y/rowHeight).toInt()*rowHeight

                // With no value yet, show defaults to true, so the first tap stores show = false
                // and takes the hide branch.
                var show = viewModel.showEventTemplate.value?.show ?: true
                viewModel.showEventTemplate.value = ShowAt(show = !show, y = y)

                if (!show) {
                    // 1. Calculate start and end date.
                    val startDate = calculateDate(y, viewModel.rowHeight, viewModel.date.value ?: Date())

                    // The end time is default_height pixels below the snapped top.
                    val yEnd = y + resources.getDimension(R.dimen.default_height)
                    val endDate = calculateDate(yEnd, viewModel.rowHeight, viewModel.date.value ?: Date())
                    // 2. Get default event type
                    val kindType = ScheduleSpecs.datasource?.getDefaultEventKind() ?: return
                    // 3. Show sheet
                    val basicEvent = BasicEvent(startDate, endDate, kindType)
                    eventSheetController?.showBottomSheet(basicEvent, true)
                } else {
                    eventSheetController?.hideBottomSheet()
                }
            }
        }
    }

    /**
     * Drag is started only for events that ScheduleSpecs.delegate allows, and only on API 24 and
     * later. The item view travels as the drag's local state, which onItemDrag uses to find the
     * source position. No ClipData is needed.
     */
    override fun onItemLongClick(item: View, position: Int) {

        adapter.events?.get(position)?.let { event ->
            ScheduleSpecs.delegate?.let {
                if (it.allowDragOnEvent(event)) {

                    val itemWidth = binding?.eventsRecyclerView?.width ?: 0
                    // Drag shadow as wide as the events list.
                    val shadowBuilder = ScheduleDragShadowBuilder(item, itemWidth)

                    // Starts the drag
                    val nullableClipData: ClipData? = null
                    if (Build.VERSION.SDK_INT >= 24 &&
                        item.startDragAndDrop(
                            nullableClipData,  //data to be dragged
                            shadowBuilder,  //drag shadow
                            item,           //local data about the drag and drop operation
                            View.DRAG_FLAG_OPAQUE
                        )
                    ) {
                        // Runs only when startDragAndDrop returned true. The dimming set here is
                        // undone on ACTION_DRAG_ENDED in onItemDrag.
                        item.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        item.alpha = 0.5f
                    }
                }
            }
        }
    }

    /**
     * Handles every drag event over the events list. Drags whose local state is not a View, or
     * whose view no longer has a valid adapter position, are refused.
     */
    override fun onItemDrag(view: RecyclerView, dragEvent: DragEvent): Boolean {
        val draggedView = dragEvent.localState as? View ?: return false
        val fromPosition = view.getChildAdapterPosition(draggedView)
        if (fromPosition == RecyclerView.NO_POSITION || fromPosition >= adapter.itemCount)
            return false

        var nonNullEvent: Event
        adapter.events?.get(fromPosition)?.let {
            nonNullEvent = it
            // Runs for every drag action. y is the dragged view's top edge, assuming the finger
            // sits at its vertical centre.
            updateDragHourTextView(
                y = dragEvent.y - draggedView.height/2f,
                event = nonNullEvent,
                dragAction = dragEvent.action
            )
        }

        when (dragEvent.action) {
            // Returning true for ACTION_DRAG_STARTED is what keeps Android delivering the later
            // events of this drag to the listener.
            DragEvent.ACTION_DRAG_STARTED -> {
            }
            DragEvent.ACTION_DRAG_LOCATION -> {
            }
            DragEvent.ACTION_DRAG_ENTERED -> {
            }
            DragEvent.ACTION_DRAG_EXITED -> {
            }
            DragEvent.ACTION_DROP -> {
                // Update element.
                updateEventAt(fromPosition, dragEvent.y - draggedView.height/2f)
            }
            DragEvent.ACTION_DRAG_ENDED -> draggedView.alpha = 1f
            else -> return false
        }

        return true
    }

    override fun onAllDayEventClickListener(position: Int) {
        (viewModel.allDayEvents.value as? ArrayList<Event?>)?.get(position)?.let {
            eventSheetController?.showBottomSheet(it, false)
        }
    }

    /**
     * Captures viewModel.events once, so the prefetch and the adapter see the same list.
     */
    override fun didFinishLoadingEvents(success: Boolean) {
        val events = viewModel.events
        val layoutManager = layoutManager
        if (layoutManager == null) {
            // The recursive call runs once and takes the else branch, since the field is now set.
            this.layoutManager = ScheduleLayoutManager(viewModel.rowHeight, this)
            didFinishLoadingEvents(success)
        } else {
            layoutManager.prefetchItems(object: PrefetchDatasource {
                override val itemsCount: Int
                    get() = events?.size ?: 0

                override fun rowInfoForItem(position: Int): LayoutInfo.Row {
                    if (events == null || events.size <= position) {
                        // Row(-1, 0) marks a position outside the captured list.
                        return LayoutInfo.Row(-1, 0)
                    } else {
                        return rowInfoForEvent(events[position])
                    }
                }
            }) {
                // The prefetch callback may arrive off the main thread, so the adapter is updated
                // on the UI thread. If the fragment has no activity, the update is skipped.
                activity?.runOnUiThread {
                    adapter.events = events
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun didFinishLoadingAllDayEvents(success: Boolean) {
    }

    //region Private utils
    private fun hideEventTemplate() {
        viewModel.showEventTemplate.value = ShowAt(show = false, y = 0f)
    }

    /**
     * Replaces any layout manager that didFinishLoadingEvents created before the view existed.
     */
    private fun setUpRecyclerView() {
        adapter.events = viewModel.events
        layoutManager = ScheduleLayoutManager(viewModel.rowHeight, this)
        binding?.eventsRecyclerView?.apply {
            // Adds a fresh decoration each time the view is created; onDestroyView removes
            // nothing.
            addItemDecoration(ScheduleItemDecoration())
            layoutManager = this@DayFragment.layoutManager
            adapter = this@DayFragment.adapter
        }
    }
    //endregion

    //region ItemRowInfoDatasource
    override fun rowInfoForItem(position: Int): LayoutInfo.Row {
        // Reads adapter.events, unlike the prefetch datasource, which reads the list captured when
        // loading finished.
        val events = adapter.events
        return if (events == null || events.size <= position) {
            LayoutInfo.Row(-1, 0)
        } else {
            rowInfoForEvent(events[position])
        }
    }
    //endregion

    fun rowInfoForEvent(event: Event): LayoutInfo.Row {

        // Requires viewModel.date to be set, as onCreate does, and throws otherwise. Events
        // overlapping the day are clipped to it; the rest keep their own dates.
        val dates = fixedDatesFor(event, viewModel.date.value!!)
        return if (dates == null) {
            LayoutInfo.Row(
                rowForDate(event.startDate),
                rowSpanForDates(event.startDate, event.endDate)
            )
        } else {
            LayoutInfo.Row(
                rowForDate(dates.first),
                rowSpanForDates(dates.first, dates.second)
            )
        }
    }

    companion object {
        /**
         * Midnight at the start of the date's day, in the default time zone.
         */
        fun firstHourForDate(date: Date): Date {
            val calendar = Calendar.getInstance(Locale.getDefault())
            calendar.time = date
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            return calendar.time
        }

        /**
         * 23:59:59 of the same day, keeping the input's milliseconds.
         */
        fun lastHourForDate(date: Date): Date {
            val calendar = Calendar.getInstance(Locale.getDefault())
            calendar.time = date
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 59)
            return calendar.time
        }

        /**
         * Moves an event so that it starts at y while keeping its duration. rowY is minutes since
         * midnight at y. Subtracting the event's current minutes since midnight gives the shift,
         * rounded to whole minutes and added to both start and end.
         */
        fun calculateEventDatesFor(y: Float, rowHeight: Float, event: Event): Pair<Date, Date> {
            val rowY = y/(rowHeight/ ScheduleLayoutManager.minEventInterval)
            val timetableStartDate = firstHourForDate(event.startDate)
            val minutesBetweenStarts = (event.startDate.time - timetableStartDate.time)/(1000*60f)
            val minutesSinceStart = rowY-minutesBetweenStarts
            val roundedToMinutesDouble = minutesSinceStart.roundToInt()

            val startDate = Calendar.getInstance()
            startDate.time = event.startDate
            startDate.add(Calendar.MINUTE, roundedToMinutesDouble)

            val endDate = Calendar.getInstance()
            endDate.time = event.endDate
            endDate.add(Calendar.MINUTE, roundedToMinutesDouble)

            return Pair(startDate.time, endDate.time)
        }

        fun calculateDate(y: Float, rowHeight: Float, baseDate: Date): Date {
            // Minutes since midnight: each rowHeight of y is minEventInterval minutes. For
            // example, with rowHeight 40 and a 15-minute interval, y = 100 gives 37.5, which
            // becomes 00:37:30. The fractional minute is turned into rounded seconds.
            val factor = (y * ScheduleLayoutManager.minEventInterval)/rowHeight
            val startDate = Calendar.getInstance()
            startDate.time = firstHourForDate(baseDate)
            startDate.add(Calendar.MINUTE, factor.toInt())
            startDate.add(Calendar.SECOND, (factor %  1 * 60).roundToInt())
            return startDate.time
        }

        /**
         * Seconds are ignored and the division floors. For example, with a 15-minute interval,
         * 09:40 gives 580 / 15 = row 38.
         */
        fun rowForDate(date: Date): Int {
            val calendar = Calendar.getInstance(Locale.getDefault())
            calendar.time = date
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)
            return (minute + hour * 60) / ScheduleLayoutManager.minEventInterval
        }

        /**
         * Works on whole-minute timestamps and rounds to the nearest row count. For example, a
         * 5-minute event with a 15-minute interval gives 0.33, which rounds to 0 and is raised to
         * 1, so a short event still gets one row.
         */
        fun rowSpanForDates(startDate: Date, endDate: Date): Int {
            val calendarStartDate = startDate.time / (1000 * 60)
            val calendarEndDate = endDate.time / (1000 * 60)
            val differenceInMinutes = (calendarEndDate - calendarStartDate).toDouble() / ScheduleLayoutManager.minEventInterval
            val nonZeroDifferenceInMinutes = differenceInMinutes.roundToInt()
            return if (nonZeroDifferenceInMinutes == 0) 1 else nonZeroDifferenceInMinutes
        }

        /**
         * The day runs from date itself, not from its midnight, to the next midnight plus 999 ms.
         * This is because hour 24 rolls over to the next day in the default lenient Calendar.
         */
        fun fixedDatesFor(event: Event, date: Date): Pair<Date, Date>? {
            val calendar = Calendar.getInstance(Locale.getDefault())
            calendar.time = date
            calendar.set(Calendar.MILLISECOND, 999)
            calendar.set(Calendar.HOUR_OF_DAY, 24)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            val finalDate = calendar.time

            val dateRange = date..finalDate
            // Null is returned only when the event does not overlap the day. An event that starts
            // before the day and ends after it is clipped to cover the whole day.
            if (event.endDate.before(dateRange.start) || event.startDate.after(dateRange.endInclusive)) {
                return null
            } else {
                // Clipping keeps an all-day-spanning event inside the day, so rowForDate and
                // rowSpanForDates never see times outside it.
                val startDate = if (event.startDate.before(date)) date else event.startDate
                val endDate = if (event.endDate.after(finalDate)) finalDate else event.endDate
                return Pair(startDate, endDate)
            }
        }
    }
}
