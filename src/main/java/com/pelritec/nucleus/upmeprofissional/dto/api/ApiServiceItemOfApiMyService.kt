/*
 * Describes one entry of a service list: only service and description are required, and the other
 * fields default, with duration at 60 * 60 = 3600.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import com.pelritec.nucleus.upmeprofissional.models.ServiceAmount
import com.pelritec.nucleus.upmeprofissional.models.UpmeService

data class ApiServiceItemOfApiMyService(
    val service: UpmeService,

    val description: String,
    val duration: Int = 60 * 60,
    val type: String = "both",
    val audience: String = "both",
    val isVisible: Boolean = true,
    val amount: ServiceAmount = ServiceAmount()
)
