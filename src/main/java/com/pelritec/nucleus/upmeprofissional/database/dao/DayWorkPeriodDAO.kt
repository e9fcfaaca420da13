/*
 * Room access to work periods keyed by partner. It can read one partner's periods, clear all
 * periods or one partner's, insert them, and swap one partner's whole set at once.
 */
package com.pelritec.nucleus.upmeprofissional.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriod

@Dao
interface DayWorkPeriodDAO {

    @Query("SELECT * FROM dayWorkPeriods WHERE partnerId = :partnerId")
    suspend fun getAll(partnerId: String): MutableList<DayWorkPeriod>

    /**
     * Unlike deleteAllOfPartner, this removes the periods of every partner.
     */
    @Query("DELETE FROM dayWorkPeriods")
    fun deleteAll()

    @Query("DELETE FROM dayWorkPeriods WHERE partnerId = :partnerId")
    fun deleteAllOfPartner(partnerId: String)

    @Insert(onConflict = REPLACE)
    fun insert(vararg workPeriods: DayWorkPeriod)

    @Insert(onConflict = REPLACE)
    fun insertOrReplace(vararg workPeriods: DayWorkPeriod)

    /**
     * The delete and the insert run in one transaction. With no periods passed, the partner ends
     * up with none.
     */
    @Transaction
    suspend fun replaceAllOfPartner(vararg workPeriods: DayWorkPeriod, partnerId: String) {
        // Clears only this partner's rows.
        deleteAllOfPartner(partnerId)
        // Overwrites any partnerId the periods carried, so every inserted row belongs to the
        // partner just cleared.
        workPeriods.forEach { it.partnerId = partnerId }
        insertOrReplace(*workPeriods)
    }
}
