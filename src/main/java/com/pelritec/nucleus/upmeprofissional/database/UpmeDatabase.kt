/*
 * Declares the app's Room database over six entity tables, with AppDatabaseConverters registered
 * for their non-primitive columns, and keeps one process-wide instance of it. Callers must call
 * setUp with a Context before getInstance, which throws otherwise. The DAOs are then obtained from
 * that instance, with Room generating their implementations.
 */
package com.pelritec.nucleus.upmeprofissional.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.pelritec.nucleus.upmeprofissional.database.dao.CreditCardDAO
import com.pelritec.nucleus.upmeprofissional.database.dao.DayWorkPeriodDAO
import com.pelritec.nucleus.upmeprofissional.database.dao.MyServiceDAO
import com.pelritec.nucleus.upmeprofissional.database.dao.PartnerDAO
import com.pelritec.nucleus.upmeprofissional.database.dao.PendingRequest
import com.pelritec.nucleus.upmeprofissional.database.dao.RequestsDAO
import com.pelritec.nucleus.upmeprofissional.models.CreditCard
import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriod
import com.pelritec.nucleus.upmeprofissional.models.MyService
import com.pelritec.nucleus.upmeprofissional.models.Professional
import com.pelritec.nucleus.upmeprofissional.models.RequestSend

/**
 * Raising version without a matching migration relies on the destructive fallback in setUp: the
 * tables are dropped and recreated, so locally stored rows are lost.
 */
@Database(
    entities = [
        Professional::class,
        MyService::class,
        DayWorkPeriod::class,
        CreditCard::class,
        RequestSend::class,
        PendingRequest::class],
    version = 48
)
@TypeConverters(AppDatabaseConverters::class)
abstract class UpmeDatabase: RoomDatabase() {

    // = = = = = = = = = = = = = = = = = =
    // === [ Singleton Initialization ] ===
    // = = = = = = = = = = = = = = = = = =

    companion object {
        private var _instance: UpmeDatabase? = null
        fun setUp(context: Context) {
            // The database is built only when there is no instance or the current one is closed,
            // so calling setUp again on an open database keeps the existing instance.
            if(_instance == null || !_instance!!.isOpen) {
                synchronized(UpmeDatabase::class) {
                    // The application context is passed so the database holds no reference to the
                    // caller's own context.
                    _instance = Room.databaseBuilder(
                        context.applicationContext,
                        UpmeDatabase::class.java,
                        "upme_database"
                    )
                        .fallbackToDestructiveMigration()
                        .build()
                }
            }
        }

        fun getInstance(): UpmeDatabase {
            // Fails fast with a message when setUp has not yet run, instead of returning null.
            return _instance ?: throw IllegalStateException("You must call setUp to initialize instance")
        }
    }


    // = = = = = = = = = = = = = = = = = = = =
    // === [ Data access object managers ] ===
    // = = = = = = = = = = = = = = = = = = = =

    abstract fun requestsDAO(): RequestsDAO

    @Deprecated("Not necessary because we migrated to google subscriptions")
    abstract fun creditCardsDAO(): CreditCardDAO

    abstract fun dayWorkPeriodDAO(): DayWorkPeriodDAO

    abstract fun myServiceDAO(): MyServiceDAO

    abstract fun partnerDAO(): PartnerDAO
}
