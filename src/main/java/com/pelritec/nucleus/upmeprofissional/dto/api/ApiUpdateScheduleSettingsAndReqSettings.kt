/*
 * Updates schedule settings together with request settings, where the schedule settings are
 * required and the request settings may be null.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import com.pelritec.nucleus.upmeprofissional.models.RequestSettings
import com.pelritec.nucleus.upmeprofissional.models.ScheduleSettings

class ApiUpdateScheduleSettingsAndReqSettings(
    val schedules: ScheduleSettings,
    val requests: RequestSettings?
)
