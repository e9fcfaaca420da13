/*
 * Mutable request state that starts at status "creating", with empty services and a default
 * amount, and finds its client by preferring the customer's account over the guest's.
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
import java.io.Serializable

data class RequestDataDTO(
    var status: String = "creating",
    var services: MutableList<RequestService> = arrayListOf(),
    var location: RequestSendLocation,
    var amount: RequestSendAmount = RequestSendAmount(),
    var appointment: RequestSendAppointment,
    var configurations: RequestSettings,
    var payment: RequestSendPayment? = null,
    var customer: Customer? = null,
    var guest: Guest? = null
): Serializable {
    /**
     * Falls back to the guest name when the customer name is null or empty, so "" gives the
     * guest's name; returns null if neither has one.
     */
    fun clientName(): String? = if (this.customer?.account?.name.isNullOrEmpty()) {
        this.guest?.account?.name
    } else {
        this.customer?.account?.name
    }

    /**
     * Only null triggers the guest fallback, so an empty customer phone is returned as is.
     */
    fun clientPhoneNumber(): String? = if (this.customer?.account?.phoneNumber == null) {
        this.guest?.account?.phoneNumber
    } else {
        this.customer?.account?.phoneNumber
    }
}
