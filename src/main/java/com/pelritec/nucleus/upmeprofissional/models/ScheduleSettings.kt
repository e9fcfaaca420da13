/*
 * Holds an automatic-approval flag and three periods: minimum deadline, maximum deadline and
 * limit. Room stores each period as prefixed columns.
 */
package com.pelritec.nucleus.upmeprofissional.models

import androidx.room.Embedded

data class ScheduleSettings(var isAutomaticApprove: Boolean, @Embedded(prefix = "minimumDeadline") var minimumDeadline: SchedulePeriod,
                            @Embedded(prefix = "maximumDeadline") var maximumDeadline: SchedulePeriod, @Embedded(prefix = "limit") var limit: SchedulePeriod) {
}
