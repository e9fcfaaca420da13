/*
 * Models a daily interval in seconds from the start of the day. It checks two intervals for
 * overlap, turns either bound into a Date on a given day, and parcels itself as two longs that
 * CREATOR reads back in the same start-then-end order.
 */
package com.pelritec.nucleus.upmeprofissional.models

import android.os.Parcel
import android.os.Parcelable
import com.pelritec.nucleus.upmeprofissional.tools.startOfDay
import java.util.Calendar
import java.util.Date

// start and end are seconds counted from the start of the day
data class WorkInterval(val start: Long, val end: Long): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WorkInterval> {
            override fun createFromParcel(parcel: Parcel): WorkInterval {
                return WorkInterval(parcel.readLong(), parcel.readLong())
            }

            override fun newArray(size: Int): Array<WorkInterval?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Runs from 08:00 to 18:00, because 28800 s is 8 h and 64800 s is 18 h.
         */
        val default = WorkInterval(28800, 64800)
    }

    /**
     * Ranges are inclusive, so intervals that only touch, such as 0..100 and 100..200, count as
     * intersecting. Checking both directions catches one interval fully containing the other.
     */
    fun intersects(interval: WorkInterval): Boolean {
        val range = this.start..this.end
        val intervalRange = interval.start..interval.end
        val intervalInThis = range.contains(interval.start) || range.contains(interval.end)
        val thisInInterval = intervalRange.contains(this.start) || intervalRange.contains(this.end)
        return intervalInThis || thisInInterval
    }

    fun buildDateForEnd(referenceDate: Date) = buildDate(referenceDate, end)

    fun buildDateForStart(referenceDate: Date) = buildDate(referenceDate, start)

    private fun buildDate(date: Date, seconds: Long): Date {
        var rDate = date.startOfDay()
        val calendar = Calendar.getInstance()
        calendar.time = rDate
        // Calendar is lenient by default, so seconds above 59 roll over into minutes and hours;
        // for example, 28800 gives 08:00:00.
        calendar.set(Calendar.SECOND, seconds.toInt())

        rDate = calendar.time

        return rDate
    }

    override fun hashCode(): Int {
        return start.hashCode() + end.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        val interval = other as? WorkInterval
        return interval != null && interval.start == start && interval.end == end
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(start)
        out.writeLong(end)
    }
}
