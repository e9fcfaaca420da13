/*
 * Assembles request-creation data as a data class. It is built either field by field or from a
 * SendRequestDTO plus a guest id through the secondary constructor, and payment is the only
 * optional part.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import com.pelritec.nucleus.upmeprofissional.dto.SendRequestDTO
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAmount
import com.pelritec.nucleus.upmeprofissional.models.RequestSendLocation
import com.pelritec.nucleus.upmeprofissional.models.RequestSendPayment
import com.pelritec.nucleus.upmeprofissional.models.RequestService
import com.pelritec.nucleus.upmeprofissional.models.RequestSettings

data class ApiCreateRequest(
    var services: List<RequestService>,
    var location: RequestSendLocation,
    var amount: RequestSendAmount,
    var appointment: ApiRequestSendAppointment,
    var configurations: RequestSettings,
    var payment: RequestSendPayment? = null,
    var guest: String
) {

    /**
     * Passes each DTO field through as the same object, except the appointment, which is rewrapped
     * in ApiRequestSendAppointment; guest is set from guestId, and payment stays null if the DTO
     * has none.
     */
    constructor(data: SendRequestDTO, guestId: String)
            : this(
        data.services,
        data.location,
        data.amount,
        ApiRequestSendAppointment(data.appointment),
        data.configurations,
        data.payment,
        guestId
    )
}
