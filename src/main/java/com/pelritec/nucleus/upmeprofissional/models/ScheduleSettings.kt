package com.pelritec.nucleus.upmeprofissional.models

/**
 * Holds three periods that the code does not check against each other.
 */
data class ScheduleSettings(var isAutomaticApprove: Boolean, var minimumDeadline: SchedulePeriod,
                            var maximumDeadline: SchedulePeriod, var limit: SchedulePeriod) {
}
