/*
 * Wraps an appointment's start, optional end and timezone for API calls, and can be built from a
 * RequestSendAppointment.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import com.pelritec.nucleus.upmeprofissional.models.RequestSendAppointment
import java.util.Date

class ApiRequestSendAppointment(
    val date: Date,
    val endDate: Date?,
    val timezone: String) {

    constructor(appointment: RequestSendAppointment) : this(
        appointment.date,
        appointment.endDate,
        appointment.getTimezone()
    )

    /**
     * The timezone is not passed on, so only the two dates come back.
     */
    fun toRequestSendAppointment() =
        RequestSendAppointment(date, endDate)
}
