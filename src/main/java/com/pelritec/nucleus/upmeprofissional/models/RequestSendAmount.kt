/*
 * Holds a request's discounts and its integer total and subtotal, defaulting to an empty list and
 * zeros.
 */
package com.pelritec.nucleus.upmeprofissional.models

import java.io.Serializable

data class RequestSendAmount(
        var discounts: List<Discount> = mutableListOf(),
        var total: Int = 0,
        var subtotal: Int = 0) : Serializable
