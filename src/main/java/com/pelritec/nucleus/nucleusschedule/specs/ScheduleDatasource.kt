package com.pelritec.nucleus.nucleusschedule.specs

import android.content.Context
import com.pelritec.nucleus.nucleusschedule.model.Event
import com.pelritec.nucleus.nucleusschedule.model.SchemeEvent
import java.util.ArrayList
import java.util.Date

/**
 * A class that implements this protocol will be in charge of the data management, such as creating, editing or removing events.
 */
interface ScheduleDatasource {

    /**
     * Kinds returned here are the strings passed to eventColorKind and stored in Event.kind.
     */
    fun getEventsKind(): ArrayList<String>
    /**
     * Kind used for new events, as with BasicEvent.default.
     */
    fun getDefaultEventKind(): String

    //region: -> Load operations
    /** Load the data of an individual event identified with its Id */
    fun loadEvent(context: Context?, id: String, completion: (success: Boolean, event: Event?) -> Unit)

    /** Load the data of a group of events that fell in a specific range of dates.*/
    fun loadEvents(context: Context?, startDate: Date, endDate: Date, isAllDayEvents: Boolean, refresh: Boolean, completion: (success: Boolean, events: List<Event>?) -> Unit)

    /** Retrieve data of a group of scheme events includes in a event range.*/
    fun loadSchemeEventsIn(context: Context?, startDate: Date, endDate: Date, refresh: Boolean, completion: (success: Boolean, schemeEvents: List<SchemeEvent>?) -> Unit)

    /** Returns the events that mark invalid periods between the given dates.*/
    fun invalidPeriodEvents(context: Context?, startDate: Date, endDate: Date): List<Event>
    //endregion

    //region: -> Create update and delete operations
    /** Creates an event into the datasource. */
    fun insertEvent(context: Context?, event: Event, completion: (success: Boolean, event: Event?) -> Unit)

    /** Updates an event into the datasource.*/
    fun updateEvent(context: Context?, event: Event, completion: (success: Boolean) -> Unit)

    /** Removes an event from the datasource.*/
    fun deleteEvent(context: Context?, eventId: String, completion: (success: Boolean) -> Unit)
    //endregion

    //-> Additional functionality for ScheduleFragment

    //region: -> FloatingButtonOptions

    /** Options to show in the floating button when it is tapped. */
    fun floatButtonOptions(): List<FloatButtonOption>
    //endregion

    //region: -> ToolbarExtra options

    fun toolBarExtraOptions(): List<Option>
    //endregion

}
