/*
 * Process-wide singleton that holds the schedule's configuration: the datasource, delegates and
 * sheet controllers. All of them stay null until assigned. sheetController can be set only from
 * within the module.
 */
package com.pelritec.nucleus.nucleusschedule.specs

import com.pelritec.nucleus.nucleusschedule.EventBottomSheetController
import com.pelritec.nucleus.nucleusschedule.EventCalendarSheetController

/**
 * Contains the configuration settings for the Schedule.
 */
object ScheduleSpecs {

    var datasource: ScheduleDatasource? = null
    var delegate: ScheduleDelegate? = null
    var appearanceDelegate: AppearanceDelegate? = null

    var calendarSheetController: EventCalendarSheetController? = null
    internal var sheetController: EventBottomSheetController? = null

}
