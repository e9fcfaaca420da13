/*
 * Room access to the Requests table, with every row tied to a partner through partnerId. The write
 * methods set partnerId on each given request before saving it. insertOrUpdate inserts and then
 * updates inside one transaction, so new rows are added and stored rows are overwritten. The
 * queries filter by partner, status and appointment dates, or count rows.
 */
package com.pelritec.nucleus.upmeprofissional.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.IGNORE
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import java.util.Date

@Dao
interface RequestsDAO {

    /**
     * A row that conflicts with a stored one is skipped without error, so this alone never
     * overwrites.
     */
    @Insert(onConflict = IGNORE)
    suspend fun insert(vararg requests: RequestSend)

    @Update
    suspend fun update(vararg requests: RequestSend): Int

    /**
     * Stamps every request with the partner, inserts the new ones and updates the existing ones.
     */
    @Transaction
    suspend fun insertOrUpdate(vararg requests: RequestSend, partnerId: String) {
        requests.forEach { it.partnerId = partnerId }
        insert(*requests)
        // The insert step has already added the new rows, so this step rewrites only what was
        // stored before; rows that were just inserted are rewritten with the same values.
        update(*requests)
    }

    @Transaction
    suspend fun insert(requests: Array<RequestSend>, partnerId: String) {
        requests.forEach { it.partnerId = partnerId }
        insert(*requests)
    }

    @Query("DELETE FROM Requests WHERE _id = :reqId")
    suspend fun deleteWithId(reqId: String): Int

    @Query("DELETE FROM Requests")
    suspend fun deleteAll()

    @Query("DELETE FROM Requests")
    fun deleteAllOld()

    /**
     * Returns an empty list when the id isn't stored, so callers test for emptiness.
     */
    @Transaction
    @Query("SELECT _id FROM Requests WHERE _id = :reqId")
    suspend fun contains(reqId: String): List<String>

    /**
     * BETWEEN includes both bounds, and a request matches when its start or its end falls inside
     * the range. A null bound makes BETWEEN yield null, so no rows are returned.
     */
    @Query("SELECT * FROM Requests WHERE (partnerId = :ofPartnerWithId AND status IN (:withStatus)) AND (appointment_date BETWEEN :startDate AND :endDate OR appointment_endDate BETWEEN :startDate AND :endDate) ORDER BY appointment_date")
    suspend fun getRequestsIn(startDate: Date?, endDate: Date?, ofPartnerWithId: String, withStatus: Array<String>): List<RequestSend>

    @Transaction
    @Query("SELECT COUNT(_id) FROM Requests WHERE partnerId = :partnerId")
    fun getLiveDataNumberOfReqsWith(partnerId: String): LiveData<Int>

    /**
     * The 60*1000 margins (one minute, if dates are kept as epoch milliseconds) make back-to-back
     * bookings not count as overlaps. Example: a stored booking from 10:00 to 11:00 against a new
     * one from 11:00 to 12:00 fails all four tests, so the count is 0.
     */
    @Query("SELECT COUNT(_id) FROM Requests WHERE partnerId = :partnerId AND _id NOT IN (:excludeIds) AND status IN (:withStatus)AND  ((appointment_date BETWEEN :startDate AND (:endDate - 60*1000) OR appointment_endDate BETWEEN (:startDate + 60*1000) AND :endDate) OR (:startDate BETWEEN appointment_date AND (appointment_endDate - 60*1000) OR :endDate BETWEEN (appointment_date + 60*1000) AND appointment_endDate))")
    suspend fun getNumberOfRequestsAtDate(startDate: Date, endDate: Date, partnerId: String, excludeIds: Array<String>, withStatus: Array<String>): Int
}
