/*
 * Parcelable copy of a DayWorkPeriod's label, intervals, specific date, row key and partner. It
 * converts in both directions so a period can travel inside a Parcel.
 */
package com.pelritec.nucleus.upmeprofissional.dto

import android.os.Parcelable
import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriod
import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriodLabel
import com.pelritec.nucleus.upmeprofissional.models.WorkInterval
import kotlinx.parcelize.Parcelize
import java.util.ArrayList
import java.util.Date

@Parcelize
data class CalendarConstraintsDayWorkPeriodDTO(
        val label: DayWorkPeriodLabel,
        val range: ArrayList<WorkInterval>,
        val specificDate: Date?,
        val roomId: Long,
        val partnerId: String

) : Parcelable {

    /**
     * The three-argument DayWorkPeriod constructor takes neither roomId nor partnerId, so both are
     * set afterwards to keep the row key and the owner.
     */
    fun toDayWorkPeriod(): DayWorkPeriod {
        val dayWorkPeriod = DayWorkPeriod(label, range, specificDate)
        dayWorkPeriod.roomId = roomId
        dayWorkPeriod.partnerId = partnerId

        return dayWorkPeriod
    }

    /**
     * Counterpart of toDayWorkPeriod, reading the same five fields from an existing period.
     */
    constructor(dayWorkPeriod: DayWorkPeriod) : this(
            label = dayWorkPeriod.label,
            range = dayWorkPeriod.range,
            specificDate = dayWorkPeriod.specificDate,
            roomId = dayWorkPeriod.roomId,
            partnerId = dayWorkPeriod.partnerId
    )
}
