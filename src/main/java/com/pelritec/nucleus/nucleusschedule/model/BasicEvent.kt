/*
 * A mutable Event that stores its own fields. The short constructor builds an event that has only
 * a time range and a kind. The full one sets every field. The companion copies any Event or
 * creates a one-hour event that starts now.
 */
package com.pelritec.nucleus.nucleusschedule.model

import java.util.Date

class BasicEvent : Event {

    override val eventId: String?
    override var name: String?
    override var description: String?
    override var startDate: Date
    override var endDate: Date
    override var isAllDay: Boolean = false
    override var kind: String

    /**
     * Leaves eventId, name and description null and isAllDay false.
     */
    constructor(startDate: Date, endDate: Date, kind: String) {
        this.eventId = null
        this.name = null
        this.description = null
        this.startDate = startDate
        this.endDate = endDate
        this.kind = kind
    }

    constructor(eventId: String?,
                name: String?,
                description: String?,
                startDate: Date,
                endDate: Date,
                isAllDay: Boolean = false,
                kind: String) {
        this.eventId = eventId
        this.name = name
        this.description = description
        this.startDate = startDate
        this.endDate = endDate
        this.isAllDay = isAllDay
        this.kind = kind
    }

    companion object {

        /**
         * Copies each property into a new BasicEvent. The Date objects are passed as references,
         * so they are shared with e.
         */
        fun fromEvent(e: Event): BasicEvent {
            return BasicEvent(e.eventId, e.name, e.description, e.startDate, e.endDate, e.isAllDay, e.kind)
        }

        fun default(kind: String): BasicEvent {
            // One hour in milliseconds is 60 * 60 * 1000 = 3,600,000, so end is exactly one hour
            // after start.
            val hour = (60 * 60 * 1000).toLong()
            val start = Date()
            val end = Date(start.time + hour)
            return BasicEvent(null, null, null, start, end, kind = kind)
        }

    }

}
