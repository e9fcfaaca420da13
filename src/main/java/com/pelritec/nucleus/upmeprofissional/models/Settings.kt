/*
 * Holds settings that Room stores as columns of the owning table; each @Embedded prefix is
 * prepended to nested field names, so SubSettings repeats as notificationsrequests, smsrequests
 * and emailrequests.
 */
package com.pelritec.nucleus.upmeprofissional.models

import androidx.room.Embedded

data class Settings(
    @Embedded(prefix = "notifications") val notifications: SubSettings = SubSettings(),
    @Embedded(prefix = "sms") val sms: SubSettings = SubSettings(),
    @Embedded(prefix = "email") val email: SubSettings = SubSettings(),
    @Embedded(prefix = "schedules") val schedules: ScheduleSettings? = null,
    @Embedded(prefix = "requests") val requests: RequestSettings? = null,
) {
    data class SubSettings(
        val requests: Boolean = true,
        val accounts: Boolean = true,
        val others: Boolean = true,
    )
}
