// Stand-in for com.haibin.calendarview, written for this app because the library isn't served:
// one day of the month grid (month runs 1..12).
package com.haibin.calendarview

import java.util.Locale

class Calendar {
    var year = 0
    var month = 0
    var day = 0
    var schemeColor = 0
    var isCurrentDay = false
    var isCurrentMonth = false

    /** yyyyMMdd as a number, for ordering. */
    internal val key get() = (year * 100 + month) * 100 + day

    override fun equals(other: Any?) = other is Calendar && other.key == key
    override fun hashCode() = key

    /** yyyyMMdd; setSchemeDate looks schemes up by this string. */
    override fun toString() = String.format(Locale.US, "%04d%02d%02d", year, month, day)
}
