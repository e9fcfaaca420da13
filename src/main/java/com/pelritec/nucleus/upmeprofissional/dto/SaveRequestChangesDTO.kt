/*
 * Carries the editable parts of a request for saving: the same fields as ClonedRequestDTO but
 * without guest, all read-only.
 */
package com.pelritec.nucleus.upmeprofissional.dto

import com.pelritec.nucleus.upmeprofissional.models.Customer
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAmount
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAppointment
import com.pelritec.nucleus.upmeprofissional.models.RequestSendLocation
import com.pelritec.nucleus.upmeprofissional.models.RequestSendPayment
import com.pelritec.nucleus.upmeprofissional.models.RequestService
import com.pelritec.nucleus.upmeprofissional.models.RequestSettings

/**
 * payment and customer are nullable yet have no defaults, so every caller must pass them, even as
 * null.
 */
data class SaveRequestChangesDTO(
    val services: List<RequestService>,
    val location: RequestSendLocation,
    val amount: RequestSendAmount,
    val appointment: RequestSendAppointment,
    val configurations: RequestSettings,
    val payment: RequestSendPayment?,
    val customer: Customer?
)
