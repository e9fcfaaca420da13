/*
 * Room entity for the Requests table, which stores one service booking. Its location, amount,
 * appointment, settings, payment, customer and guest records are flattened into prefixed columns.
 * partnerId ties each row to a Professional, and deleting that professional cascades to its
 * requests. The client helpers read the customer first and fall back to the guest. The estimated
 * end date adds the summed service durations to the appointment start.
 */
package com.pelritec.nucleus.upmeprofissional.models

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Calendar
import java.util.Date

/**
 * Classe central para o agendamento de um serviço.
 */

@Entity(
        tableName = "Requests",
        foreignKeys = [ForeignKey(entity = Professional::class, parentColumns = ["id"], childColumns = ["partnerId"], onDelete = ForeignKey.CASCADE)],
        indices = [Index(value = ["_id"], unique = true), Index("partnerId")]
)
data class RequestSend(
        @PrimaryKey val _id: String,
        val status: String,
        val services: List<RequestService>,
        @Embedded(prefix = "location") val location: RequestSendLocation,
        @Embedded(prefix = "amount") val amount: RequestSendAmount,
        @Embedded(prefix = "appointment_") val appointment: RequestSendAppointment,
        @Embedded(prefix = "configurations") val configurations: RequestSettings,
        @Embedded(prefix = "payment") val payment: RequestSendPayment? = null,
        @Embedded(prefix = "customer") val customer: Customer?,
        @Embedded(prefix = "guest") val guest: Guest? = null) {

    var createdAt: Date? = null
    var updatedAt: Date? = null
    var finishedAt: Date? = null
    /**
     * partnerId is not a constructor parameter, so it must be set after the object is built and
     * before it is inserted, and it must match an existing Professional id.
     */
    var partnerId: String = ""

    object Status {
        const val WAITING = "waiting"
        const val APPROVED = "approved"
        const val CANCELLED = "cancelled"
        const val REJECTED = "rejected"
        const val CREATING = "creating"
        const val PROGRESS = "inProgress"
        const val FINISHED = "finished"
        const val EXPIRED = "expired"
    }

    /**
     * Falls back to the guest when the customer name is null or empty, so the result can still be
     * null.
     */
    fun clientName() =
            if (!customer?.account?.name.isNullOrEmpty()) customer?.account?.name
            else guest?.account?.name

    /**
     * Only a null customer phone falls through to the guest. An empty string is returned as it is.
     */
    fun clientPhoneNumber(): String? = customer?.account?.phoneNumber ?: guest?.account?.phoneNumber

    /**
     * Example: services of 1800 and 2700 seconds add 4500 seconds, so a 10:00 start gives 11:15.
     */
    fun calculateEstimatedEndDateByServices(): Date {
        val calendar = Calendar.getInstance()
        calendar.time = appointment.date
        calendar.add(Calendar.SECOND, estimatedDuration(services))
        return calendar.time
    }

    companion object {
        const val defaultEstimatedDuration = 3600     // duracao padrao um hora (60 min)
        const val minEstimatedDuration = 900         // duracao minima (15 min)

        /**
         * Durations are in seconds. An empty list gives the one-hour default of 3600.
         */
        fun estimatedDuration(services: List<RequestService>): Int =
                if (!services.isNullOrEmpty())
                    services.sumBy { it.duration }
                else defaultEstimatedDuration


        /**
         * True only for a guest booking, meaning there is no customer and a guest is present.
         */
        fun isGuestClientRequest(guest: Guest?, customer: Customer?) =
                customer == null && guest != null
    }
}
