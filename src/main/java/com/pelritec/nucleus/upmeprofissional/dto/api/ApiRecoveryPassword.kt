/*
 * Serializable and mutable; transport defaults to TransportSms, and token and newPassword start as
 * null.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import java.io.Serializable

data class ApiRecoveryPassword(
        var transport: String = TransportSms,
        var recoveryKey: String,
        var token: String? = null,
        var newPassword: String? = null
) : Serializable {
    /**
     * Constants for the transport field; nothing here rejects other values.
     */
    companion object {
        const val TransportEmail = "email"
        const val TransportSms = "sms"
    }
}
