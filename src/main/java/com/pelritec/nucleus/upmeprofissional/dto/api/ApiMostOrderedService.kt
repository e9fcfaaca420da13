/*
 * Pairs a total count with a service's description, duration and ServiceAmount, all read-only.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import com.pelritec.nucleus.upmeprofissional.models.ServiceAmount

class ApiMostOrderedService (
        val total: Int,
        val description:String,
        val duration:Int,
        val amount: ServiceAmount)
