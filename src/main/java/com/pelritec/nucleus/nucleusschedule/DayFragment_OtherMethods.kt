/*
 * Extension functions on DayFragment that handle dragging an event to a new time and saving the
 * result. During a drag, updateDragHourTextView shows or hides a floating hour label through
 * viewModel.dragStartHourData. When the event is dropped, updateEventAt turns the drop y into new
 * dates and hands off to saveUpdatedEvent. That call saves through ScheduleSpecs.datasource and
 * then shows a success snackbar with undo, or a failure snackbar and puts the old dates back. The
 * undo path calls saveUpdatedEvent again with null old dates, so it offers no undo of its own.
 */
package com.pelritec.nucleus.nucleusschedule

import android.os.Build
import android.text.format.DateUtils
import android.view.DragEvent
import com.pelritec.nucleus.nucleusschedule.customViews.HourViewData
import com.pelritec.nucleus.nucleusschedule.model.Event
import com.pelritec.nucleus.nucleusschedule.specs.ScheduleSpecs
import com.google.android.material.snackbar.Snackbar
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

fun DayFragment.updateDragHourTextView(y: Float, event: Event?, dragAction: Int) {
    when (dragAction) {
        // Ending the drag hides the label; DROP, EXITED and other actions leave it as it is.
        DragEvent.ACTION_DRAG_ENDED -> {
            viewModel.dragStartHourData.value = HourViewData(false)
        }
        DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED, DragEvent.ACTION_DRAG_LOCATION -> {
            event?.let {
                // Only the start date (first) of the computed pair is shown; the label is placed
                // at the same y as the pointer.
                val newTime = DayFragment.calculateEventDatesFor(y, viewModel.rowHeight, it).first
                val hourString = SimpleDateFormat.getTimeInstance(DateFormat.SHORT).format(newTime)
                viewModel.dragStartHourData.value = HourViewData(true, y, hourString)
            }
        }
    }
}

fun DayFragment.updateEventAt(position: Int, newY: Float) {
    adapter.events?.let {
        val event = it[position]
        event?.let { oldEvent ->
            val oldTime = Pair(oldEvent.startDate, oldEvent.endDate)
            val newTimes = DayFragment.calculateEventDatesFor(newY, viewModel.rowHeight, oldEvent)
            oldEvent.startDate = newTimes.first
            oldEvent.endDate = newTimes.second
            saveUpdatedEvent(position, oldEvent, oldTime)
        }
    }
}

fun DayFragment.saveUpdatedEvent(position: Int, event: Event, oldDates: Pair<Date, Date>?) {
    // If no datasource is set, nothing is saved and the callback never runs, so the list is not
    // refreshed.
    ScheduleSpecs.datasource?.updateEvent(context,event) {
        if (it) {
            // The refresh is posted to the RecyclerView, not run directly, so it happens on its
            // message queue whatever thread runs this callback.
            binding?.eventsRecyclerView?.post { adapter.notifyItemChanged(position) }
            oldDates?.let { time ->
                snackBarForSuccessUpdate(event.startDate) { undo ->
                    if (undo) {
                        event.startDate = time.first
                        event.endDate = time.second

                        // Passing null as old dates saves the restored times without showing
                        // another undo snackbar.
                        saveUpdatedEvent(position, event, null)
                    }
                }
            }
        } else {
            // This reports the date that failed to save, because the rollback below runs after it.
            snackBarForFailedUpdate(event.startDate)
            // Rollback happens only when old dates exist, so a failed undo save is reported but
            // not reverted.
            oldDates?.let { time ->
                adapter.events?.let { events ->
                    event.startDate = time.first
                    event.endDate = time.second
                    events[position] = event
                    binding?.eventsRecyclerView?.post { adapter.notifyItemChanged(position) }
                }
            }
        }
    }
}

fun DayFragment.snackBarForSuccessUpdate(newTime: Date, undoAction: ((undo: Boolean) -> Unit)? = null) {
    // Without a view, requireView would throw, so no snackbar is shown.
    view?.let {
        val isToday = DateUtils.isToday(newTime.time)
        // A time today shows only the time, for example only the hour and minute; any other day
        // also shows the short date.
        val hourString = if (isToday) DateFormat.getTimeInstance(DateFormat.SHORT).format(newTime) else DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(newTime)

        val snackbar = Snackbar.make(this.requireView(), getString(if (isToday) R.string.today_moved_to_time else R.string.moved_to_time, hourString), Snackbar.LENGTH_LONG)
        // View elevation can only be set from Lollipop (API 21) onward, so older devices keep the
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) snackbar.view.elevation = resources.getDimension(R.dimen.day_layout_elevation)
        undoAction?.let {action ->
            snackbar.setAction(R.string.undo) {
                action.invoke(true)
            }
        }
        snackbar.show()
    }
}

fun DayFragment.snackBarForFailedUpdate(newTime: Date) {
    view?.let {
        val hourString = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(newTime)

        val snackbar = Snackbar.make(this.requireView(), getString(R.string.failed_move_to_time, hourString), Snackbar.LENGTH_LONG)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) snackbar.view.elevation = resources.getDimension(R.dimen.day_layout_elevation)
        snackbar.show()
    }
}
