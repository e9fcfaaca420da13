package com.pelritec.nucleus.upmeprofissional.models

data class Settings(
    val notifications: SubSettings = SubSettings(),
    val sms: SubSettings = SubSettings(),
    val email: SubSettings = SubSettings(),
    val schedules: ScheduleSettings? = null,
    val requests: RequestSettings? = null,
) {
    /**
     * Every category defaults to true, so an omitted flag means enabled.
     */
    data class SubSettings(
        val requests: Boolean = true,
        val accounts: Boolean = true,
        val others: Boolean = true,
    )
}
