package com.pelritec.nucleus.upmeprofissional.services

/**
 * Kinds of schedule events; the names are the kind strings the schedule uses.
 */
enum class EventsKind {
    /**
     * The names are the kind strings, so renaming changes them.
     */
    request,
    pendingRequest,
    finishedRequest,
    notWorking
}
