/*
 * Builds a reschedule body from a schedule Event by copying its start and end dates into a nested
 * appointment.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import com.pelritec.nucleus.nucleusschedule.model.Event
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAppointment

class ApiRescheduleRequest(
    val appointment: ApiRequestSendAppointment
) {
    /**
     * The named argument picks the secondary constructor, which fills the timezone from
     * getTimezone().
     */
    constructor(event: Event): this(
        ApiRequestSendAppointment(
            appointment = RequestSendAppointment(
                date = event.startDate,
                endDate = event.endDate
            )
        )
    )
}
