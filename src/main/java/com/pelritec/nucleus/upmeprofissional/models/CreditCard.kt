/*
 * ROOM ENTITY FOR A SAVED CARD IN CreditCards, TIED TO A Professional ROW BY partnerId, SO
 * DELETING THAT ROW DELETES ITS CARDS.
 */
package com.pelritec.nucleus.upmeprofissional.models

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "CreditCards",
    foreignKeys = [ForeignKey(entity = Professional::class, parentColumns = ["id"], childColumns = ["partnerId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index(value = ["_id"], unique = true), Index("partnerId")]
)
class CreditCard(
    val nickname: String,
    val pagarmeId: String,
    val brand: String,
    val lastDigits: String,
    val isDefault: Boolean = false
) {
    /**
     * UNIQUE INDEX, BUT SQLITE LETS SEVERAL ROWS HOLD NULL HERE.
     */
    var _id: String? = null
    @PrimaryKey(autoGenerate = true)
    var roomId: Long = 0
    var partnerId: String = ""
}
