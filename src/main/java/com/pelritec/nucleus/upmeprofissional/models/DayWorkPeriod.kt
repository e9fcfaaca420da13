package com.pelritec.nucleus.upmeprofissional.models

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.ArrayList
import java.util.Date

@Entity(
    tableName = "DayWorkPeriods",
    foreignKeys = [ForeignKey(entity = Professional::class, parentColumns = ["id"], childColumns = ["partnerId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index(value = ["label", "specificDate"], unique = true), Index("partnerId")]
)
class DayWorkPeriod(
    var label: DayWorkPeriodLabel,                                                      //LABEL OF DAY OF THE WEEK
    var range: ArrayList<WorkInterval>,                                                 //RANGE OF WORK INTERVALS IN THIS DAY
    var specificDate: Date? = null,
) {
    @PrimaryKey(autoGenerate = true)
    var roomId: Long = 0
    var partnerId = ""

    /**
     * WHEN other HAS A specificDate, ONLY THE DATES ARE COMPARED AND LABELS ARE IGNORED. OTHERWISE
     * ONLY THE LABELS ARE COMPARED, EVEN IF THIS ONE HAS A DATE.
     */
    override fun equals(other: Any?): Boolean {                                         //IF SOME DAY HAS THE SAME LABEL, I CONSIDER THEM THE SAME
        return if (other is DayWorkPeriod) {
            other.specificDate?.let { specificDate == other.specificDate } ?: run {
                label == other.label
            }
        } else {
            false
        }
    }

    /**
     * BUILT FROM specificDate WHEN PRESENT, OTHERWISE FROM label. range IS NOT INCLUDED.
     */
    override fun hashCode(): Int {
        return specificDate?.hashCode() ?: label.hashCode()
    }

    companion object {
        /**
         * A CLOSED DAY IS A PERIOD WITH AN EMPTY RANGE OF WORK INTERVALS.
         */
        fun closed(label: DayWorkPeriodLabel, specificDate: Date? = null): DayWorkPeriod {
            return DayWorkPeriod(
                label = label,
                range = arrayListOf(),
                specificDate = specificDate
            )
        }
    }

}
