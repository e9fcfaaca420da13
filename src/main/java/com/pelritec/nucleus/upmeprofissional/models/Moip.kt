/*
 * Holds a subscription's code, id, status, plan, subscriber and dates. Room stores the plan and
 * subscriber with column prefixes, and status is a plain string defaulting to NONE.
 */
package com.pelritec.nucleus.upmeprofissional.models

import androidx.room.Embedded
import java.util.Date

class Moip constructor(var code: String? = null,
                       var id: String? = null,
                       var status: String = Status.NONE,
                       @Embedded(prefix = "plan") var plan: MoipPlan = MoipPlan(),
                       @Embedded(prefix = "subscriber") var subscriber: MoipSubscriber = MoipSubscriber(),
                       var expirationDate: Date? = null,
                       var nextInvoiceDate: Date? = null) {
    /**
     * These are string constants rather than an enum, so status takes any string and nothing
     * limits it to this set.
     */
    object Status {
        const val NONE = "none"
        const val TRIAL = "trial"
        const val ACTIVE = "active"
        const val OVERDUE = "overdue"
        const val CANCELED = "canceled"
        const val SUSPENDED = "suspended"
        const val EXPIRED = "expired"
    }

    override fun toString(): String {
        // With no id set this prints "null - none".
        return "$id - $status"
    }
}
