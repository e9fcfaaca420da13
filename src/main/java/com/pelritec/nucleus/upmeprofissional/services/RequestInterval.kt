/*
 * Date range whose contains check includes both of its bounds.
 */
package com.pelritec.nucleus.upmeprofissional.services

import java.util.Date

data class RequestInterval(val startDate: Date, val endDate: Date) {
    fun contains(start: Date, end: Date): Boolean = !start.before(startDate) && !end.after(endDate)
}
