/*
 * Names the seven weekdays plus a custom entry and maps each weekday to its java.util.Calendar day
 * constant. It passes through Android Parcels by writing the constant's name and reading it back.
 */
package com.pelritec.nucleus.upmeprofissional.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

enum class DayWorkPeriodLabel : Parcelable {
    sunday,
    monday,
    tuesday,
    wednesday,
    thursday,
    friday,
    saturday,
    custom;

    fun toCalendar(): Int = when (this) {
        sunday -> Calendar.SUNDAY
        monday -> Calendar.MONDAY
        tuesday -> Calendar.TUESDAY
        wednesday -> Calendar.WEDNESDAY
        thursday -> Calendar.THURSDAY
        friday -> Calendar.FRIDAY
        saturday -> Calendar.SATURDAY
        // custom has no weekday, so it gets Int.MIN_VALUE, which never equals a Calendar day
        // constant (those run 1 to 7).
        custom -> Int.MIN_VALUE
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<DayWorkPeriodLabel> {
        override fun createFromParcel(parcel: Parcel): DayWorkPeriodLabel {
            // The name read must match a constant exactly: a null string throws at !!, and an
            // unknown name makes valueOf throw.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DayWorkPeriodLabel?> {
            return arrayOfNulls(size)
        }
    }
}
