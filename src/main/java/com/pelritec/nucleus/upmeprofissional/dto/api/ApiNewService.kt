/*
 * Bundles the chosen service items with description, duration, audience, type and amount;
 * isVisible is true unless given.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import com.pelritec.nucleus.upmeprofissional.models.ServiceAmount

data class ApiNewService
(val services: List<ApiNewServiceChoosedUpmeService>,
val description: String,
val duration: Int,
val audience: String,
val type:String,
val amount: ServiceAmount,
val isVisible:Boolean = true)
