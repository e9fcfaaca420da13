/*
 * Adapts a RequestSend to the schedule's Event interface. It takes the id, client name and timing
 * from the request and picks an event kind from the request's status.
 */
package com.pelritec.nucleus.upmeprofissional.dto

import com.pelritec.nucleus.nucleusschedule.model.Event
import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.services.EventsKind

data class UpmeScheduleEventDTO (
    val request: RequestSend
): Event {
    /**
     * Starts false, so requests show as timed events rather than all-day ones.
     */
    override var isAllDay = false
    override val eventId = request._id
    /**
     * Description and name both show the client name. Every initializer runs once, when the DTO is
     * built.
     */
    override var description: String? = request.clientName()
    override var name: String? = request.clientName()
    override var startDate = request.appointment.date
    // Without an explicit end date, the end is estimated from the requested services
    override var endDate = request.appointment.endDate ?: request.calculateEstimatedEndDateByServices()
    /**
     * A status of "waiting" maps to pendingRequest and "finished" maps to finishedRequest. Any
     * other status falls back to request.
     */
    override var kind = if (request.status == "waiting") EventsKind.pendingRequest.name else if (request.status == "finished") EventsKind.finishedRequest.name else EventsKind.request.name
}
