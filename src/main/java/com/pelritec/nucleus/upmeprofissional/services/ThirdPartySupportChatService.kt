/*
 * Wraps the Jivo chat SDK in one object, so the app calls simple lifecycle hooks instead of using
 * Jivo directly. initialize passes the application and widget id to Jivo.init, and
 * onMainActivityCreate sets the welcome and offline texts from string resources. Push tokens and
 * incoming Firebase messages are forwarded to Jivo, and openChat launches Jivo's own chat
 * activity. Logged-in user details are turned into Jivo client info plus key/value custom data,
 * including subscription fields chosen by payment gateway, and logout calls Jivo.clear.
 */
package com.pelritec.nucleus.upmeprofissional.services

import android.app.Application
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.Professional
import com.google.firebase.messaging.RemoteMessage
import com.fensanix.sdk.Jivo
import com.fensanix.sdk.model.pojo.CustomData
import com.fensanix.sdk.support.builders.ClientInfo
import com.fensanix.sdk.support.builders.Config
import com.fensanix.sdk.ui.chat.JivoChatActivity
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import java.util.Calendar

object ThirdPartySupportChatService {

    /**
     * Used only as the HS256 signing key in generateJivoJWT, converted to bytes with toByteArray.
     */
    private val jivoJWTSecret = "YOUR_JIVO_JWT_SECRET"

    fun initialize(application: Application) {
        Jivo.init(application, "YOUR_JIVO_WIDGET_ID")
    }

    fun onMainActivityCreate() {
        val config = Config.Builder()
            .setWelcomeMessage(R.string.support_chat_welcome_message)
            .setOfflineMessage(R.string.support_chat_offline_message)
            .build()
        // Built from string resources, so the welcome and offline texts follow the device locale.
        Jivo.setConfig(config)
    }

    fun onNewPushToken(application: Application, token: String) {
        Jivo.updatePushToken(token)
    }

    fun handlePush(application: Application, remoteMessage: RemoteMessage): Boolean {
        // Passes Jivo's Boolean straight back so the caller knows whether Jivo handled the
        // message.
        return Jivo.handleRemoteMessage(remoteMessage)
    }

    fun openChat(activity: FragmentActivity?) {
        try {
            // A null activity makes this a no-op, and any exception from starting the activity is
            // logged rather than rethrown.
            activity?.startActivity(Intent(activity, JivoChatActivity::class.java))
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    fun openChatWithMessage(activity: FragmentActivity?, message: String) {
        try {
            activity?.startActivity(Intent(activity, JivoChatActivity::class.java))
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    fun processPushNotification() {
    }

    fun numberOfUnreadMessages(): Int {
        return 0
    }

    fun registerLoggedUser(authToken: String?, professional: Professional) {
        professional.id
    }

    fun logout() {
        Jivo.clear()
    }

    private fun generateJivoJWT(userId: String): String {
        // Data de expiração do JWT
        val calendar = Calendar.getInstance()
        // Sets the token to expire 90 days from now. It carries the user id in an "id" claim and
        // is returned in compact header.payload.signature form.
        calendar.add(Calendar.DAY_OF_YEAR, 90)
        // Geração do JWT
        val jwt = Jwts.builder()
            .claim("id", userId)
            .setExpiration(calendar.time)
            .signWith(SignatureAlgorithm.HS256, jivoJWTSecret.toByteArray())
            .compact()
        return jwt
    }

    private fun updateLoggedUserInformations(professional: Professional) {
        // Missing account or profile fields become empty strings, so the builder never receives
        // null.
        val info = ClientInfo.Builder()
            .setName(professional.account?.name ?: "")
            .setEmail(professional.account?.email ?: "")
            .setPhone(professional.account?.phoneNumber ?: "")
            .setDescription(professional.profile?.establishmentName ?: "")
            .build()
        // isPremium is sent as the text "true" or "false", with the key repeated as the entry's
        // title.
        val customDataList: MutableList<CustomData> = mutableListOf(
            CustomData(professional.isPremium.toString(), "isPremium", "", "isPremium", )
        )

        val subscription = professional.account?.subscription
        if (subscription != null) {
            customDataList.add(
                CustomData(subscription.gateway, "gateway", "", "gateway")
            )
            val subscriptionId: String?
            val subscriptionStatus: String?
            val productId: String?
            when (subscription.gateway) {
                "google" -> {
                    val subscriptionInfo = subscription.google
                    subscriptionId = subscriptionInfo?.transactionId
                    subscriptionStatus = subscriptionInfo?.readableStatus?.name
                    productId = subscriptionInfo?.productId
                }
                "apple" -> {
                    val subscriptionInfo = subscription.apple
                    subscriptionId = subscriptionInfo?.originalTransactionId
                    subscriptionStatus =
                        subscriptionInfo?.let { if (it.isActive) "paid" else "unpaid" }
                    productId = null
                }
                "moip" -> {
                    val subscriptionInfo = subscription.moip
                    subscriptionId = subscriptionInfo?.id
                    subscriptionStatus = subscriptionInfo?.status
                    productId = null
                }
                "pagarme" -> {
                    val subscriptionInfo = subscription.pagarme
                    subscriptionId = subscriptionInfo?.id
                    subscriptionStatus = subscriptionInfo?.status?.name
                    productId = null
                }
                else -> {
                    subscriptionId = null
                    subscriptionStatus = null
                    productId = null
                }
            }
            // Nulls are sent as the literal text "null", so whenever a subscription exists all
            // three entries are present.
            customDataList.addAll(
                listOf(
                    CustomData(subscriptionId ?: "null", "subscriptionId", "", "subscriptionId"),
                    CustomData(subscriptionStatus ?: "null", "subscriptionStatus", "", "subscriptionStatus"),
                    CustomData(productId ?: "null", "productId", "", "productId")
                )
            )
        }
        // Without a subscription, the custom data holds only the isPremium entry.
        Jivo.setClientInfo(info);
        Jivo.setCustomData(customDataList);
    }
}
