/*
 * Holds a request's settings for customer notifications and their messages, automatic shutdown,
 * WhatsApp sending and payment method. Room stores each nested settings object as columns named
 * with its prefix.
 */
package com.pelritec.nucleus.upmeprofissional.models

import androidx.room.Embedded
import com.google.gson.Gson
import java.io.Serializable

data class RequestSettings(
    @Embedded(prefix = "sendNotifications") var sendNotifications: NotifyCustomerSettings = NotifyCustomerSettings(),
    @Embedded(prefix = "notifications") var notifications: NotifyCustomerMessages = NotifyCustomerMessages(),
    var shutdownAutomatic: Boolean = false,
    @Embedded(prefix = "shutdown") var shutdown: FinishReqWhen = FinishReqWhen.defaultValue(),
    var sendWhatsapp: Boolean = false,

    var askForPaymentMethod: Boolean = true,
    var paymentMethod: String? = "cash"

):Serializable{
    //Realiza um clone dos valores via serializacao JSON
    fun copy(): RequestSettings {
        // Serializing to JSON and back builds new nested objects too, so editing the clone's
        // notification or shutdown settings leaves this instance unchanged.
        val clone = Gson().toJson(this)
        return Gson().fromJson(clone, RequestSettings::class.java)
    }
}
