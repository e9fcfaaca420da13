/*
 * Room access to stored credit cards, scoped by partner. It offers a live list query, a batch
 * insert that stamps the partner on each card before writing, and deletes by server id, by local
 * row key or by partner.
 */
package com.pelritec.nucleus.upmeprofissional.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import com.pelritec.nucleus.upmeprofissional.models.CreditCard

@Dao
@Deprecated("Not necessary because we migrated to google subscriptions")
interface CreditCardDAO {

    /**
     * The newest insert comes first because rowid grows with each insert.
     */
    @Query("SELECT * FROM CreditCards WHERE partnerId = :partnerId ORDER BY rowid DESC")
    fun getAllLiveData(partnerId: String): LiveData<MutableList<CreditCard>>

    /**
     * Stamping and inserting share one transaction. The returned list holds the row ids that
     * insert reports for the cards.
     */
    @Transaction
    suspend fun insertOrReplace(creditCards: Array<CreditCard>, partnerId: String): MutableList<Long> {
        // Any partnerId the cards already carried is overwritten, so every row written belongs to
        // the given partner.
        creditCards.forEach { it.partnerId = partnerId }
        return insert(*creditCards)
    }

    /**
     * When a key conflicts, the existing row is replaced instead of the insert failing.
     */
    @Insert(onConflict = REPLACE)
    fun insert(vararg creditCards: CreditCard): MutableList<Long>

    /**
     * The two overloads differ only by parameter type: a String matches the _id column and a Long
     * matches roomId.
     */
    @Query("DELETE FROM CreditCards WHERE _id = :id")
    suspend fun deleteCreditCardWith(id: String)

    @Query("DELETE FROM CreditCards WHERE roomId = :roomId")
    suspend fun deleteCreditCardWith(roomId: Long)

    @Query("DELETE FROM CreditCards WHERE partnerId = :partnerId")
    suspend fun deleteAllOfPartner(partnerId: String)
}
