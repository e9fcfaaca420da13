/*
 * Lists the schedule's local broadcast notifications. Each constant overrides title with its own
 * fixed, distinct string and is used through the LocalBroadcastNotification contract.
 */
package com.pelritec.nucleus.nucleusschedule.specs

import com.pelritec.nucleus.nucleusschedule.tools.LocalBroadcastNotification

/**
 *  Local broadcast notifications of the schedule.
 */
enum class LocalNotifications : LocalBroadcastNotification {

    NestedScroll {
        override val title: String
            get() = "nestedScroll"
    },
    RefreshEvents {
        override val title: String
            get() = "refreshEvents"
    },
    HideEventTemplate {
        override val title: String
            get() = "hideEventTemplate"
    },
    RefreshSchedule {
        override val title: String
            get() = "refreshSchedule"
    };

}
