package com.pelritec.nucleus.nucleusschedule.specs

import android.content.Context
import com.pelritec.nucleus.nucleusschedule.EventBottomSheetController
import com.pelritec.nucleus.nucleusschedule.EventDetailFragment
import com.pelritec.nucleus.nucleusschedule.ScheduleFragment
import com.pelritec.nucleus.nucleusschedule.model.Event
import java.util.Date

/** Callbacks the schedule uses to let the host handle selections and other UI actions. */
interface ScheduleDelegate {

    //-> Selected actions:

    /**
     * This method is called when some event is tapped. This allows to manage the selected event internally.
     */
    fun didSelectEvent(event: Event, context: Context?): EventDetailFragment?
    fun didSelectExtraOptionWithId(optionId: Int, scheduleFrag: ScheduleFragment?)
    /**
     * Called when the share option is chosen, with the schedule fragment that showed it.
     */
    fun didSelectShareOption(scheduleFrag: ScheduleFragment?)

    //regíon: -> Scroll action
    /**
     * Returns the time the schedule should scroll to for the given date.
     */
    fun positionScrollAtTimeFor(date: Date): Time?
    //endregion

    val bottomSheetEnabled: Boolean

    /**
     * This method is called when an event will be moved. The permission is blocked or granted on the current event.
     */
    fun allowDragOnEvent(event: Event): Boolean
    /**
     * This method is called when the FloatingButton is selected.
     */
    fun didSelectFloatButton(selectedDate: Date, sheetController: EventBottomSheetController): Boolean
    /**
     * This method is called when an option of the FloatingButton is selected.
     */
    fun didSelectFloatAction(actionId: Int, selectedDate: Date, sheetController: EventBottomSheetController): Boolean
}
