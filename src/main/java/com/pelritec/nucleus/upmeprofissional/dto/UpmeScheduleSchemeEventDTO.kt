/*
 * Reduces any Event to its SchemeEvent view, keeping only the start, end and kind read at
 * construction.
 */
package com.pelritec.nucleus.upmeprofissional.dto

import com.pelritec.nucleus.nucleusschedule.model.Event
import com.pelritec.nucleus.nucleusschedule.model.SchemeEvent

data class UpmeScheduleSchemeEventDTO (
    val event: Event
): SchemeEvent {
    override var endDate = event.endDate
    override var startDate = event.startDate
    override var kind = event.kind
}
