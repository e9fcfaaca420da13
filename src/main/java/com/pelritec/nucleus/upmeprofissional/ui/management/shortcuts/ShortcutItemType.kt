/*
 * The nine shortcut kinds; each list entry holds one of these.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.shortcuts

enum class ShortcutItemType {
    ScheduleNow, Schedule, WorkingPeriods, Services, Clients, ProfileLink, Portfolio, Reports, Settings
}
