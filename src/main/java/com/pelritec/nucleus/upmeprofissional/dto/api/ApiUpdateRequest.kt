/*
 * Body for saving changes to a request, holding services, location, amount, appointment,
 * configurations, and an optional payment, guest and customer.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import com.pelritec.nucleus.upmeprofissional.dto.SaveRequestChangesDTO
import com.pelritec.nucleus.upmeprofissional.models.Customer
import com.pelritec.nucleus.upmeprofissional.models.Guest
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAmount
import com.pelritec.nucleus.upmeprofissional.models.RequestSendLocation
import com.pelritec.nucleus.upmeprofissional.models.RequestSendPayment
import com.pelritec.nucleus.upmeprofissional.models.RequestService
import com.pelritec.nucleus.upmeprofissional.models.RequestSettings

data class ApiUpdateRequest(
    val services: List<RequestService>,
    val location: RequestSendLocation,
    val amount: RequestSendAmount,
    val appointment: ApiRequestSendAppointment,
    val configurations: RequestSettings,
    val payment: RequestSendPayment?,
    val guest: Guest?,
    val customer: Customer?
) {
    /**
     * Builds the body from a SaveRequestChangesDTO and wraps its appointment in
     * ApiRequestSendAppointment, which adds the timezone. The other DTO fields are passed as they
     * are, while guest comes from the caller and may be null.
     */
    constructor(
        data: SaveRequestChangesDTO,
        guest: Guest?
    ) : this(
        data.services,
        data.location,
        data.amount,
        ApiRequestSendAppointment(data.appointment),
        data.configurations,
        data.payment,
        guest,
        data.customer
    )
}
