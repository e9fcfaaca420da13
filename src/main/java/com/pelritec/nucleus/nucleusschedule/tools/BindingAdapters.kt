/*
 * Data binding adapters that push layout attribute values onto views and listeners into them. Most
 * adapters pass a value or listener straight to the view. ViewPager2 and CalendarView also support
 * two-way binding. For these, a setter that first compares with the view's current state is paired
 * with an inverse getter, and a wrapping listener fires the change event. The all-day event
 * adapter matches a LinearLayout's children to an event list: it reuses AllDayEventLayout
 * children, creates or removes others, and then hides all but the first two unless showAll is set.
 */
package com.pelritec.nucleus.nucleusschedule.tools

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.pelritec.nucleus.nucleusschedule.OnAllDayEventClickListener
import com.pelritec.nucleus.nucleusschedule.R
import com.pelritec.nucleus.nucleusschedule.customViews.AllDayEventLayout
import com.pelritec.nucleus.nucleusschedule.customViews.HourViewData
import com.pelritec.nucleus.nucleusschedule.customViews.HoursLayout
import com.pelritec.nucleus.nucleusschedule.customViews.LockableScrollView
import com.pelritec.nucleus.nucleusschedule.customViews.NewEventTemplateView
import com.pelritec.nucleus.nucleusschedule.customViews.ShowAt
import com.pelritec.nucleus.nucleusschedule.model.Event
import com.google.android.material.appbar.AppBarLayout
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.leinardi.android.speeddial.SpeedDialView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * The colour is applied only when the background is a GradientDrawable; any other background
 * leaves the view unchanged.
 */
@BindingAdapter("drawableBackgroundColor")
fun ViewGroup.setDrawableBackgroundColor(@ColorInt color: Int){
    (this.background as? GradientDrawable)?.setColor(color)

}

@BindingAdapter("isSelected")
fun View.isSelected(select: Boolean) {
    this.isSelected = select
}

/**
 * This overrides android:visibility for Boolean values; false maps to GONE, so the view takes no
 * layout space.
 */
@BindingAdapter("android:visibility")
fun View.isVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

@BindingAdapter("currentY")
fun View.setY(currentY: Float) {
    this.y = currentY
}

@BindingAdapter("app:layout_constraintVertical_bias")
fun View.constraintLayoutVerticalBias(bias: Float) {
    // The bias only applies when the view's params are ConstraintLayout params; reassigning the
    // params afterwards requests a layout so the new bias is used.
    val layoutParams = this.layoutParams as? ConstraintLayout.LayoutParams
    layoutParams?.let {
        it.verticalBias = bias
    }
    this.layoutParams = layoutParams
}

/**
 * Both attributes must be bound; the horizontal position is always 0, and smooth chooses an
 * animated scroll over an immediate jump.
 */
@BindingAdapter(requireAll = true, value = ["scrollY" ,"smooth"])
fun NestedScrollView.setScrollY(scrollY: Int, smooth: Boolean) {
    if (smooth) {
        this.smoothScrollTo(0, scrollY)
    } else {
        this.scrollY = scrollY
    }
}

/**
 * dateFormat is a SimpleDateFormat pattern read in the default locale; when it is null the default
 * date style is used.
 */
@BindingAdapter(requireAll = true, value = ["android:text" ,"dateFormat"])
fun TextView.setDateText(date: Date, dateFormat: String?) {
    val formatter = dateFormat?.let {format ->
        SimpleDateFormat(format, Locale.getDefault())
    } ?: SimpleDateFormat.getDateInstance()

    text = formatter.format(date)
}

/**
 * timeFormat is a DateFormat style constant such as SHORT or MEDIUM, not a pattern; null falls
 * back to the default time style.
 */
@BindingAdapter(requireAll = true, value = ["android:text" ,"timeFormat"])
fun TextView.setTimeText(date: Date, timeFormat: Int?) {
    val formatter = timeFormat?.let {format ->
        SimpleDateFormat.getTimeInstance(format, Locale.getDefault())
    } ?: SimpleDateFormat.getTimeInstance()

    text = formatter.format(date)
}

@BindingAdapter("onItemClickListener")
fun RecyclerView.setRecyclerViewClickListener(clickListener: RecyclerViewClickDelegate) {
    addOnItemTouchListener(RecyclerViewTouchListener(this.context, clickListener))
}

@BindingAdapter("onItemDragListener")
fun RecyclerView.setRecyclerViewDragListener(dragListener: RecyclerViewDragListener) {
    // The listener is attached to this RecyclerView, so the cast of the callback's view back to
    // RecyclerView matches the view that received the drag.
    setOnDragListener {  view, event  ->
        dragListener.onItemDrag(view  as RecyclerView, event)
    }
}

@BindingAdapter("onMenuItemClick")
fun Toolbar.onMenuItemClick(listener: Toolbar.OnMenuItemClickListener) {
    this.setOnMenuItemClickListener(listener)
}

@BindingAdapter("onOffsetChange")
fun AppBarLayout.onOffsetChangeListener(listener: AppBarLayout.OnOffsetChangedListener) {
    addOnOffsetChangedListener(listener)
}


/**
 * A page equal to the current one is ignored, so a value written back by the inverse adapter does
 * not cause another switch; the change is posted and made without animation.
 */
@BindingAdapter("currentItem")
fun ViewPager2.setCurrentPage(currentPage: Int) {
    if (this.currentItem != currentPage) {
        post {
            setCurrentItem(currentPage, false)
        }
    }
}

/**
 * Data binding calls this when currentItemAttrChanged fires, copying the shown page index back
 * into the bound property.
 */
@InverseBindingAdapter(attribute = "currentItem", event = "currentItemAttrChanged")
fun ViewPager2.getCurrentPage(): Int {
    return this.currentItem
}

/**
 * With requireAll false, either attribute may be missing; both are served by one callback that
 * forwards page events and then notifies binding.
 */
@BindingAdapter(requireAll = false, value = ["onPageChangeListener", "currentItemAttrChanged"])
fun ViewPager2.setOnPageChangeListener(pageListener: ViewPager2.OnPageChangeCallback?, bindingListener: InverseBindingListener?) {
    this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            pageListener?.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            pageListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            pageListener?.onPageSelected(position)
            // onChange is posted to the main looper, so binding reads currentItem after the
            // selection callback has returned.
            android.os.Handler(Looper.getMainLooper()).post {
                bindingListener?.onChange()
            }
        }
    })
}

@BindingAdapter("app:isScrollEnabled")
fun LockableScrollView.setIsScrollEnabled(enabled: Boolean) {
    this.isScrollEnabled = enabled
}

@BindingAdapter("onChangelistener")
fun NewEventTemplateView.setOnChangeListener(listener: NewEventTemplateView.OnChangeListener?) {
    this.listener = listener
}

@BindingAdapter("showAt")
fun NewEventTemplateView.showAt(showAt: ShowAt) {
    this.showAt(showAt)
}

/**
 * Attributes left unbound arrive as null; a missing showEventTemplate becomes false, while missing
 * hours stay null.
 */
@BindingAdapter(requireAll = false, value = ["startHour", "endHour", "showEventTemplate"])
fun HoursLayout.setHourData(startHour: HourViewData?, endHour: HourViewData?, showEventTemplate: Boolean?) {
    this.startHour = startHour
    this.endHour = endHour
    this.showEventTemplate = showEventTemplate ?: false
}

@BindingAdapter("allDayEvents", "showAll", "referenceDate", "onEventClickListener")
fun addEvents(linearLayout: LinearLayout, events: List<Event>?, showAll: Boolean, referenceDate: Date, clickListener: OnAllDayEventClickListener) {
    // The child list is copied before removal so that removing views does not disturb the
    // iteration; only AllDayEventLayout children stay as rows.
    linearLayout.children.toList().forEach {
        if (it !is AllDayEventLayout) {
            linearLayout.removeView(it)
        }
    }
    // When events is null, the existing rows and their visibility are left as they are.
    events?.let { items ->
        when {
            // Equal counts only rebind each row to its event by index; click listeners set earlier
            // are kept.
            items.size == linearLayout.childCount -> {
                linearLayout.children.forEachIndexed { index, view ->
                    (view as? AllDayEventLayout)?.setUpWith(
                        items[index],
                        referenceDate
                    )
                }
            }

            // With fewer events than rows, the first items.size rows are rebound and the rest
            // removed, iterating a copy because removal shifts indices; for example, 3 rows and 2
            // events rebind rows 0 and 1 and remove row 2.
            items.size < linearLayout.childCount -> {
                linearLayout.children.toList().forEachIndexed { index, view ->
                    if (index < items.size) {
                        (view as? AllDayEventLayout)?.setUpWith(
                            items[index],
                            referenceDate
                        )
                        view.setOnClickListener {
                            clickListener.onAllDayEventClickListener(index)
                        }
                    } else {
                        linearLayout.removeView(view)
                    }
                }
            }

            else -> {
                // With more events than rows, existing rows are reused by index and new ones
                // appended; for example, 1 row and 3 events rebind row 0 and insert new layouts at
                // indices 1 and 2.
                items.forEachIndexed { index, event ->
                    if (index < linearLayout.childCount) {
                        val view = linearLayout.getChildAt(index)
                        (view as? AllDayEventLayout)?.setUpWith(event, referenceDate)
                        view.setOnClickListener {
                            clickListener.onAllDayEventClickListener(index)
                        }
                    } else {
                        val allDayLayout = AllDayEventLayout(linearLayout.context, null)
                        allDayLayout.setUpWith(event, referenceDate)
                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        // Each newly created row gets its top margin from a dimension resource;
                        // reused rows keep their existing params.
                        params.topMargin = linearLayout.resources.getDimensionPixelSize(R.dimen.all_day_layout_margintop)
                        allDayLayout.layoutParams = params
                        allDayLayout.setOnClickListener {
                            // Clicks report the event's list index, which matches the row's
                            // position because rows are inserted at that same index.
                            clickListener.onAllDayEventClickListener(index)
                        }
                        linearLayout.addView(allDayLayout, index)
                    }
                }
            }
        }

        // Only the first two entries stay visible unless everything is shown
        linearLayout.children.forEachIndexed { index, view ->
            view.visibility = if (showAll || index <= 1) View.VISIBLE else View.GONE
        }
    }
}

/**
 * This applies the same two-row rule when only showAll changes; with 4 rows and showAll false,
 * rows 2 and 3 become GONE.
 */
@BindingAdapter("showAll")
fun showAllSubviews(linearLayout: LinearLayout, showAll: Boolean) {
    linearLayout.children.forEachIndexed { index, view ->
        view.visibility = if (showAll || index <= 1) View.VISIBLE else View.GONE
    }
}

/**
 * IDLE leaves the selection state unchanged; EXPANDED selects the view and any other state
 * deselects it.
 */
@BindingAdapter("isSelected")
fun View.isSelected(state: AppBarStateChangeListener.State) {
    if (state != AppBarStateChangeListener.State.IDLE) {
        isSelected = state == AppBarStateChangeListener.State.EXPANDED
    }
}

/**
 * IDLE is ignored; other states animate the app bar open for EXPANDED and closed otherwise.
 */
@BindingAdapter("expandedStateAnimated")
fun AppBarLayout.setStateAnimated(state: AppBarStateChangeListener.State) {
    if (state != AppBarStateChangeListener.State.IDLE) {
        this.setExpanded(state == AppBarStateChangeListener.State.EXPANDED, true)
    }
}

@BindingAdapter("onActionClickListener")
fun SpeedDialView.onSpeedDialViewActionClick(listener: SpeedDialView.OnActionSelectedListener) {
    this.setOnActionSelectedListener(listener)
}


@BindingAdapter(requireAll = true, value = ["minCalendar", "maxCalendar", "selectedDate"])
fun CalendarView.setUpCalendar(minCalendar: Calendar, maxCalendar: Calendar, selectedDate: Date) {
    // The range is set before the selected date, so the selection is applied within the new
    // bounds.
    setCalendarRange(minCalendar, maxCalendar)
    setSelectedDate(selectedDate)
}


@BindingAdapter(requireAll = true, value = ["minCalendar", "maxCalendar"])
fun CalendarView.setCalendarRange(minCalendar: Calendar, maxCalendar: Calendar) {
    val minYear = minCalendar.year
    val minMonth = minCalendar.month
    val minDay = minCalendar.day
    val maxYear = maxCalendar.year
    val maxMonth = maxCalendar.month
    val maxDay = maxCalendar.day

    // setRange is called only when a bound differs from the view's current range, so rebinding
    // with the same calendars does not reset the view.
    if (this.minRangeCalendar != minCalendar || this.maxRangeCalendar != maxCalendar) {
        this.setRange(minYear, minMonth, minDay, maxYear, maxMonth, maxDay)
    }
}

@BindingAdapter("selectedDate")
fun CalendarView.setSelectedDate(date: Date) {
    val cal = java.util.Calendar.getInstance()
    cal.time = date

    val year = cal.get(java.util.Calendar.YEAR)
    // java.util.Calendar months start at 0 while the library's Calendar months compared below
    // start at 1; for example, MONTH 0 becomes 1.
    val month = cal.get(java.util.Calendar.MONTH) + 1
    val day = cal.get(java.util.Calendar.DAY_OF_MONTH)
    val current = this.selectedCalendar

    // The scroll is skipped when the day, month and year already match, so the date written back
    // by the inverse adapter does not start another scroll.
    if (day != current.day || month != current.month || year != current.year) {
        post {
            scrollToCalendar(year, month, day, true)
        }
    }
}

@InverseBindingAdapter(attribute = "selectedDate", event = "selectedDateAttrChanged")
fun CalendarView.getSelectedDate(): Date {
    val date = this.selectedCalendar
    // Only year, month and day are replaced, so the returned Date keeps the current time of day
    // from getInstance; the month goes back from 1-based to 0-based.
    val cal = java.util.Calendar.getInstance()

    cal.set(java.util.Calendar.YEAR, date.year)
    cal.set(java.util.Calendar.MONTH, date.month - 1)
    cal.set(java.util.Calendar.DAY_OF_MONTH, date.day)

    return cal.time
}
@BindingAdapter(requireAll = false, value = ["schemeDate"])
fun CalendarView.addSchemeDate(schemes: HashMap<String, Calendar>?) {
    // A null map is replaced by an empty one, which gives the view no scheme dates.
    this.setSchemeDate(schemes ?: HashMap())
}

@BindingAdapter(requireAll = false, value = ["onMonthChangeListener"])
fun CalendarView.setMonthListener(listener: CalendarView.OnMonthChangeListener) {
    this.setOnMonthChangeListener(listener)
}

@BindingAdapter(requireAll = false, value = ["onDateSelectListener", "selectedDateAttrChanged"])
fun CalendarView.setSelectListener(selectListener: CalendarView.OnCalendarSelectListener?, bindingListener: InverseBindingListener?) {
    this.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
        override fun onCalendarOutOfRange(calendar: Calendar?) {
            selectListener?.onCalendarOutOfRange(calendar)

        }

        // Selections are forwarded first, then onChange is posted so binding reads selectedDate
        // after the view's own selection handling has finished.
        override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
            selectListener?.onCalendarSelect(calendar, isClick)
            android.os.Handler(Looper.getMainLooper()).post {
                bindingListener?.onChange()
            }
        }
    })


}
