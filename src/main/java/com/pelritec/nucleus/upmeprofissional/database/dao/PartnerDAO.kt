/*
 * Room access to the Partners table, which holds Professional rows. It covers whole-table reads
 * and deletes, lookups by id, update, insert, and an upsert that picks update or insert by first
 * checking for the id. Some lookups return a single subscription column instead of the whole row.
 * One returns LiveData, which Room re-emits when the table changes.
 */
package com.pelritec.nucleus.upmeprofissional.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.pelritec.nucleus.upmeprofissional.models.PagarmePaymentMethod
import com.pelritec.nucleus.upmeprofissional.models.Professional

@Dao
interface PartnerDAO {

    @Query("DELETE FROM Partners")
    @Deprecated("Use deleteAll method instead")
    fun deleteAllOld()

    @Query("DELETE FROM Partners")
    suspend fun deleteAll()

    @Query("SELECT * FROM Partners")
    @Deprecated("Use update method instead")
    fun getAllPartnersOld(): Array<Professional>

    @Query("SELECT * FROM Partners")
    suspend fun getAllPartners(): Array<Professional>

    @Update(onConflict = REPLACE)
    @Deprecated("Use update method instead")
    fun updateOld(partner: Professional): Int

    /**
     * Returns the number of rows changed, which is 0 when no stored row has a matching primary
     * key.
     */
    @Update(onConflict = REPLACE)
    suspend fun update(partner: Professional): Int

    @Insert(onConflict = REPLACE)
    suspend fun insertOrReplace(partner: Professional)

    /**
     * Returns the matching ids rather than a Boolean. An empty list means no partner has this id,
     * and insertOrUpdate tests exactly that.
     */
    @Query("SELECT id FROM Partners WHERE id = :id")
    suspend fun contains(id: String): MutableList<String>

    /**
     * The existence check and the write run in one transaction, so no other write can slip in
     * between them.
     */
    @Transaction
    suspend fun insertOrUpdate(partner: Professional) {
        // An existing id goes through update, which changes the row in place. Otherwise
        // insertOrReplace adds a new row.
        if (contains(partner.id).isNotEmpty()) {
            update(partner)
        } else {
            insertOrReplace(partner)
        }
    }

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM Partners WHERE id = :id")
    suspend fun getPartnerById(id: String): Professional?

    @Query("SELECT account_subscriptionpagarmeid FROM Partners WHERE id = :id")
    suspend fun getPartnerPagarmeSubscriptionId(id: String): String?

    @Query("SELECT account_subscriptionpagarmeplanid FROM Partners WHERE id = :id")
    suspend fun getPartnerPagarmeSubscribedPlanIdById(id: String): String?

    @Query("SELECT account_subscriptionpagarmepaymentMethod FROM Partners WHERE id = :id")
    suspend fun getPartnerPagarmeSubscriptionPaymentMethodById(id: String): PagarmePaymentMethod?

    @Query("SELECT * FROM Partners WHERE id = :id")
    fun getPartnerLiveDataById(id: String): LiveData<Professional?>
}
