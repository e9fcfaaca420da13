/*
 * Carries a request's services, location, amount, appointment, settings, payment and client into a
 * clone. The secondary constructor builds it from a RequestDataDTO, drops status, and shares the
 * same list and model objects instead of copying them.
 */
package com.pelritec.nucleus.upmeprofissional.dto

import com.pelritec.nucleus.upmeprofissional.models.Customer
import com.pelritec.nucleus.upmeprofissional.models.Guest
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAmount
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAppointment
import com.pelritec.nucleus.upmeprofissional.models.RequestSendLocation
import com.pelritec.nucleus.upmeprofissional.models.RequestSendPayment
import com.pelritec.nucleus.upmeprofissional.models.RequestService
import com.pelritec.nucleus.upmeprofissional.models.RequestSettings

/**
 * customer has no default, so callers must pass it even when it is null; only guest is var, so it
 * can be swapped after building.
 */
data class ClonedRequestDTO(
    val services: List<RequestService>,
    val location: RequestSendLocation,
    val amount: RequestSendAmount,
    val appointment: RequestSendAppointment,
    val configurations: RequestSettings,
    val payment: RequestSendPayment? = null,
    val customer: Customer?,
    var guest: Guest? = null,
) {
    constructor(requestToClone: RequestDataDTO) : this(
        services = requestToClone.services,
        location = requestToClone.location,
        amount = requestToClone.amount,
        appointment = requestToClone.appointment,
        configurations = requestToClone.configurations,
        payment = requestToClone.payment,
        customer = requestToClone.customer,
        guest = requestToClone.guest
    )
}
