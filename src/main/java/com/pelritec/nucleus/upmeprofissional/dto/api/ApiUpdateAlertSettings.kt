/*
 * Sends the notifications, SMS and email sub-settings together as one update.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import com.pelritec.nucleus.upmeprofissional.models.Settings

data class ApiUpdateAlertSettings(
    val notifications: Settings.SubSettings,
    val sms: Settings.SubSettings,
    val email: Settings.SubSettings
)
