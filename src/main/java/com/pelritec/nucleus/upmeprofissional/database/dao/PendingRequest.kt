/*
 * Room entity for a queued request row. It records the request type, an optional JSON body, the
 * table the request concerns and, optionally, the local key of a RequestSend row. Both foreign key
 * actions cascade, so deleting or rekeying the linked RequestSend row deletes or updates this row
 * too. The nested objects hold the string values meant for reqType and relatedTableName.
 */
package com.pelritec.nucleus.upmeprofissional.database.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import java.util.Date

/**
 * The index on relatedReqSendRoomId serves the lookups that the cascading foreign key runs.
 */
@Entity(
    tableName = "PendingRequests",
    foreignKeys = [ForeignKey(entity = RequestSend::class, parentColumns = ["_id"], childColumns = ["relatedReqSendRoomId"], onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE)],
    indices = [Index(value = ["roomId"], unique = true), Index("relatedReqSendRoomId")]
)
@Deprecated("Delete only after release of a version without foreignKeys")
class PendingRequest(reqType: String, relatedTableName: String) {
    /**
     * Left at 0 so that Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "roomId")
    var roomId: Long = 0L

    @ColumnInfo(name = "reqType")
    var reqType: String = reqType

    @ColumnInfo(name = "requestBodyJson")
    var requestBodyJson: String? = null

    /**
     * Null leaves the row unlinked, because SQLite skips the foreign key check for null values.
     */
    @ColumnInfo(name = "relatedReqSendRoomId")
    var relatedReqSendRoomId: Long? = null

    @ColumnInfo(name = "relatedTableName")
    var relatedTableName: String = relatedTableName

    /**
     * Defaults to the moment the object is constructed.
     */
    @ColumnInfo(name = "date")
    var date: Date = Date()

    object RequestType {
        val updateGuest = "updateGuest"
        val createGuest = "createGuest"

        val createRequest = "createRequest"
        val updateRequest = "updateRequest"
        val approveRequest = "approveRequest"
        val finishRequestMoipWithoutChanges = "finishRequestMoipWithoutChanges"
        val finishRequestMoipWithChanges = "finishRequestMoipWithChanges"
        val finishRequestPagarmeWithoutChanges = "finishRequestPagarmeWithoutChanges"
        val finishRequestPagarmeWithChanges = "finishRequestPagarmeWithChanges"
        val finishCustomRequest = "finishCustomRequest"
        val cancelRequest = "cancelRequest"
        val rejectRequest = "rejectRequest"
    }

    object TableNames {
        val requests = "Requests"
    }
}
