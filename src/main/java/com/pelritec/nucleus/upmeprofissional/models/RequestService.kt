/*
 * Describes a service offer with its listed services, duration, audience, type and pricing.
 */
package com.pelritec.nucleus.upmeprofissional.models

import java.io.Serializable

data class RequestService(
    val relatedPartnerServiceId: String?,
    var service: List<RequestServiceInfo>,
    var description: String,
    var duration: Int,
    var audience: String,
    var type: String,
    var amount: RequestServiceAmount,
) : Serializable {
    /**
     * True only when more than one service is listed, so an empty or single list counts as not a
     * combo.
     */
    val isComboService get() = service.size > 1
}
