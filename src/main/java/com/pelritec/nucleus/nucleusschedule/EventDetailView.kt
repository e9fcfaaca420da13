/*
 * Contract for an event detail screen: its bottom sheet callback, its sheet controller and updates
 * with new start and end dates.
 */
package com.pelritec.nucleus.nucleusschedule

import com.pelritec.nucleus.nucleusschedule.specs.ScheduleSpecs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.Date

interface EventDetailView {
    val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback
    /**
     * The default getter reads ScheduleSpecs.sheetController on each access, so it returns the
     * current value, which may be null.
     */
    val bottomSheetController: EventBottomSheetController?
        get() = ScheduleSpecs.sheetController

    fun updateWith(startDate: Date, endDate: Date)
}
