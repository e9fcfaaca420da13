/*
 * Holds a map of LayoutInfoResult values keyed by Int, plus a top offset, and passes both through
 * an Android Parcel. The parcel constructor must read the map before the int, the same order
 * writeToParcel writes them.
 */
package com.pelritec.nucleus.nucleusschedule.tools

import android.os.Parcel
import android.os.Parcelable

data class ScheduleState(var infosCache: HashMap<Int, LayoutInfoResult>,
                         var topOffset: Int): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as? HashMap<Int, LayoutInfoResult> ?: hashMapOf<Int, LayoutInfoResult>(),
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        try {
            parcel?.writeSerializable(infosCache)
            parcel?.writeInt(topOffset)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScheduleState> {
        override fun createFromParcel(parcel: Parcel): ScheduleState {
            return ScheduleState(parcel)
        }

        override fun newArray(size: Int): Array<ScheduleState?> {
            return arrayOfNulls(size)
        }
    }
}
