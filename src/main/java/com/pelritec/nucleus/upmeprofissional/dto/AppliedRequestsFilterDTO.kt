/*
 * A Serializable request filter: an optional appointment date range and a set of statuses.
 */
package com.pelritec.nucleus.upmeprofissional.dto

import java.io.Serializable
import java.util.Date

data class AppliedRequestsFilterDTO(
        val appointmentDateRange: Pair<Date, Date>?,
        val statuses: MutableSet<String>
) : Serializable
