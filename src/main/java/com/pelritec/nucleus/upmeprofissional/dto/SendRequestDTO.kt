/*
 * Bundles what is sent when a request is created: the chosen services, location, amount,
 * appointment and settings. Payment is optional and may be null.
 */
package com.pelritec.nucleus.upmeprofissional.dto

import com.pelritec.nucleus.upmeprofissional.models.RequestSendAmount
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAppointment
import com.pelritec.nucleus.upmeprofissional.models.RequestSendLocation
import com.pelritec.nucleus.upmeprofissional.models.RequestSendPayment
import com.pelritec.nucleus.upmeprofissional.models.RequestService
import com.pelritec.nucleus.upmeprofissional.models.RequestSettings

/**
 * As a data class, equality and copy() cover all six fields, and payment is the only nullable one.
 */
data class SendRequestDTO(
    val services: List<RequestService>,
    val location: RequestSendLocation,
    val amount: RequestSendAmount,
    val appointment: RequestSendAppointment,
    val configurations: RequestSettings,
    val payment: RequestSendPayment?
)
