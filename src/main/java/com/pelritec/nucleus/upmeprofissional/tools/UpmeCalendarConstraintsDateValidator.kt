/*
 * Builds a Material date picker validator that enables only dates falling on the given working
 * periods.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.os.Parcel

import com.pelritec.nucleus.upmeprofissional.dto.CalendarConstraintsDayWorkPeriodDTO
import com.pelritec.nucleus.upmeprofissional.repository.WorkPeriodsRepository
import com.google.android.material.datepicker.CalendarConstraints

import java.util.Calendar
import java.util.HashSet

object UpmeCalendarConstraintsDateValidator {
    fun workingPeriods(days: HashSet<CalendarConstraintsDayWorkPeriodDTO>?): CalendarConstraints.DateValidator {
        return object : CalendarConstraints.DateValidator {
            val workingPeriods = days?.toTypedArray()

            override fun isValid(date: Long): Boolean {
                val startDate = Calendar.getInstance()
                // The picker passes midnight UTC. Subtracting the zone's raw offset gives local
                // midnight of that same day: in UTC-3, 10800000 ms are added. Daylight saving is
                // not taken into account.
                startDate.timeInMillis = date - startDate.timeZone.rawOffset
                // The set is rebuilt from days on every call; a null days reaches isAWorkingDate
                // as null.
                val workingPeriods = days?.map { it.toDayWorkPeriod() }?.toHashSet()
                return WorkPeriodsRepository.isAWorkingDate(startDate, workingPeriods)
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Only the array copied at creation is written to the parcel.
                dest.writeArray(workingPeriods)
            }

            override fun describeContents(): Int = 0
        }
    }
}
