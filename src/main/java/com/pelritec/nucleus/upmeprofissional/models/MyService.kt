/*
 * A Room entity for a partner's service in the MyServices table, with a description, a duration in
 * seconds, an audience, visibility, linked UpmeService entries and a stored price. Each row
 * belongs to a Professional through partnerId, and deleting that professional deletes its rows.
 */
package com.pelritec.nucleus.upmeprofissional.models

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(
        tableName = "MyServices",
        foreignKeys = [ForeignKey(entity = Professional::class, parentColumns = ["id"], childColumns = ["partnerId"], onDelete = ForeignKey.CASCADE)],
        indices = [Index(value = ["_id"], unique = true), Index("partnerId")]
)
data class MyService(
        @PrimaryKey val _id: String,
        val description: String,
        val duration: Int = defaultDurationInSecs, // seconds
        val type: String = "both",
        val audience: String = Audience.BOTH,
        val isVisible: Boolean = true,
        val service: MutableList<UpmeService> = mutableListOf(),
        @Embedded(prefix = "amount") val amount: ServiceAmount = ServiceAmount()
) : Serializable {
    /**
     * This is declared in the body, so equals, hashCode, toString and copy ignore it, and copy
     * resets it to empty.
     */
    var partnerId: String = ""

    object Audience {
        const val MALE = "male"
        const val FEMALE = "female"
        const val BOTH = "both"
    }

    /**
     * Only more than one linked service counts as a combo, so zero or one entries give false.
     */
    val isComboService get() = service.size > 1

    fun hasSale() = amount.hasSale

    companion object {
        const val defaultDurationInSecs = 3600
        /**
         * 1800 seconds is 30 minutes, half the one-hour default.
         */
        const val minAllowedDurationInSecs = 1800
    }
}
