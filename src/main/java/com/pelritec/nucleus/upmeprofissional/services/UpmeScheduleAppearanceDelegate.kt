/*
 * Supplies the schedule library's colours. Each known event kind maps to a colour resource,
 * unknown kinds fall back to the request colour, and the floating add button uses that same colour
 * with the add icon.
 */
package com.pelritec.nucleus.upmeprofissional.services

import com.pelritec.nucleus.nucleusschedule.specs.AppearanceDelegate
import com.pelritec.nucleus.nucleusschedule.specs.FloatButtonAppearance
import com.pelritec.nucleus.upmeprofissional.R

class UpmeScheduleAppearanceDelegate: AppearanceDelegate {

    override fun eventColorKind(kind: String): Int {
        return when(kind) {
            EventsKind.request.name -> R.color.eventColor
            EventsKind.notWorking.name -> R.color.notWorking
            EventsKind.finishedRequest.name -> R.color.upme_alpha50
            EventsKind.pendingRequest.name -> R.color.yellow
            else -> R.color.eventColor
        }
    }

    override fun floatButtonAppearance(): FloatButtonAppearance?
        = FloatButtonAppearance(R.color.eventColor, R.drawable.ic_add_upme)
}
