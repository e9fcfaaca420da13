/*
 * Groups the required services and discounts lists with a payment that may be null; all three are
 * read-only.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import com.pelritec.nucleus.upmeprofissional.models.Discount
import com.pelritec.nucleus.upmeprofissional.models.RequestSendPayment
import com.pelritec.nucleus.upmeprofissional.models.RequestService

class ApiFinishRequest(val services: List<RequestService>,
                       val discounts: List<Discount>,
                       val payment: RequestSendPayment?)
