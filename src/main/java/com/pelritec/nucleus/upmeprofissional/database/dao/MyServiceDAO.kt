package com.pelritec.nucleus.upmeprofissional.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import com.pelritec.nucleus.upmeprofissional.models.MyService

/**
 * The table keeps no approval status, so the approved services are all of the partner's.
 */
@Dao
interface MyServiceDAO {

    @Query("SELECT * FROM MyServices WHERE partnerId = :partnerId")
    suspend fun getAll(partnerId: String): List<MyService>?

    @Query("SELECT * FROM MyServices WHERE partnerId = :partnerId")
    suspend fun getApproved(partnerId: String): List<MyService>?

    @Query("SELECT * FROM MyServices WHERE partnerId = :partnerId AND isVisible = 1")
    suspend fun getApprovedAndVisibleOnes(partnerId: String): List<MyService>?

    @Insert(onConflict = REPLACE)
    suspend fun insert(vararg services: MyService)

    /**
     * Stamps every service with the partner before the insert.
     */
    @Transaction
    suspend fun insertOrUpdate(vararg services: MyService, userId: String) {
        // Runs before the insert so every row is written under userId. The caller's objects keep
        // the new partnerId after the call.
        services.forEach { it.partnerId = userId }
        insert(*services)
    }

    /**
     * Deletes by _id alone, whatever the partner; an _id with no row changes nothing.
     */
    @Query("DELETE FROM MyServices WHERE _id = :id")
    suspend fun deleteServiceWith(id: String)

    /**
     * Blocking; must not run on the main thread.
     */
    @Query("SELECT COUNT(_id) > 0 FROM MyServices WHERE partnerId = :partnerId")
    fun hasServiceOld(partnerId: String): Boolean
}
