/*
 * Operations for showing, hiding and updating the event bottom sheet, including applying new
 * template dates and behavior states.
 */
package com.pelritec.nucleus.nucleusschedule

import com.pelritec.nucleus.nucleusschedule.model.Event
import java.util.Date

interface EventBottomSheetController {
    fun showBottomSheet(event: Event, collapsed: Boolean)
    fun hideBottomSheet()
    fun updateSheetForNewEventTemplateChanges(startDate: Date, endDate: Date)
    fun updateBottomSheetBehavior(behavior: Int)
}
