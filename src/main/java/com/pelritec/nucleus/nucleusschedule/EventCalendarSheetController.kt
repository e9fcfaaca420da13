/*
 * Operations that load the month scheme and collapse or expand the calendar sheet.
 */
package com.pelritec.nucleus.nucleusschedule

interface EventCalendarSheetController {
    fun loadMonthScheme()
    fun collapseCalendarSheet()
    fun expandCalendarSheet()
}
