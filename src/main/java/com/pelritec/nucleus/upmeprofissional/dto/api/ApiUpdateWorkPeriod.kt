/*
 * Sends the working days' periods as a HashSet, so DayWorkPeriod entries that are equal by
 * equals() appear only once.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriod

class ApiUpdateWorkPeriod(
    val days: HashSet<DayWorkPeriod>
)
