/*
 * Handles Firebase Cloud Messaging events. New push tokens go to the support chat service. Each
 * incoming message is first offered to that service, and if it is not taken there, it is routed by
 * its "category" data field to the matching Notification builder. Every branch needs a
 * notification part with both a title and a body, and several also need the JSON "payload" field
 * to parse into a map. Unknown categories, and messages with no data, fall back to the base
 * FirebaseMessagingService handling.
 */
package com.pelritec.nucleus.upmeprofissional.services

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.pelritec.nucleus.upmeprofissional.tools.Notification
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class UpmeNotificationsListenerService : FirebaseMessagingService()
{
    override fun onNewToken(
        token: String
    ) {
        super.onNewToken(token)

        // The base call runs first, then the refreshed token is passed to the support chat service
        // together with the application.
        ThirdPartySupportChatService
            .onNewPushToken(this.application, token)
    }

    override fun onMessageReceived(
        remoteMessage: RemoteMessage
    ) {
        val data = remoteMessage.data

        // Support chat messages
        if (ThirdPartySupportChatService.handlePush(application, remoteMessage)) {
            // A true result means the support chat took this push, so no app notification is built
            // for it.
            return
        }

        // UPME Messages
        if (data.isNotEmpty()) {

            val category = data["category"]
            val jsonPayload = data["payload"]
            // A missing "payload" key leaves jsonPayload null, and Gson returns null for null
            // input, so payload can be null below. Malformed JSON throws out of this handler
            // instead.
            val payload =  Gson().fromJson<Map<String, String>>(
                jsonPayload,
                object: TypeToken<Map<String, String>>() {}
                    .type
            )

            // A missing category key reaches the else branch, as does any value not listed here.
            when (category) {
                "general" -> {
                    // A message with no notification part is dropped here; it is not passed to the
                    // base handler.
                    val message = remoteMessage.notification
                        ?: return

                    if (message.title != null && message.body != null) {
                        // The image URL, if present, is downloaded synchronously before the
                        // notification is posted. A failed download passes a null bitmap, so the
                        // notification is still shown.
                        Notification.generalNotification(
                            applicationContext,
                            message.title ?: "",
                            message.body ?: "",
                            message.imageUrl?.let { getBitmapFromURL(it.toString()) },
                            data
                        )
                    }
                }
                "newRequest",
                "closeToStarting",
                "requestUpdate" -> {
                    // These request categories need a parsed payload. The requestId passed on can
                    // still be null if the payload lacks that key.
                    if (payload != null) {
                        val message = remoteMessage.notification
                            ?: return

                        if (message.title != null && message.body != null) {
                            Notification.requestNotification(
                                applicationContext,
                                message.title ?: "",
                                message.body ?: "",
                                payload["requestId"],
                                data
                            )
                        }
                    }

                }
                "serviceUpdate" -> {
                    val message = remoteMessage.notification
                        ?: return

                    if (message.title != null && message.body != null) {
                        // This branch ignores both the payload and the data map and shows only the
                        // title and body.
                        Notification.serviceUpdateNotification(
                            applicationContext,
                            message.title ?: "",
                            message.body ?: ""
                        )
                    }
                }
                "accountUpdate" -> {
                    // A parsed payload is required here, but the builder receives the raw data
                    // map, not the payload.
                    if (payload != null)
                    {
                        val message = remoteMessage.notification
                            ?: return

                        if (message.title != null && message.body != null) {
                            Notification.accountUpdateNotification(
                                applicationContext,
                                message.title ?: "",
                                message.body ?: "",
                                data
                            )
                        }
                    }
                }
                "requestPortfolio",
                "requestService",
                "requestSale",
                "requestPicture" -> {
                    val message = remoteMessage.notification
                        ?: return

                    if (message.title != null && message.body != null) {
                        // This branch checks the payload after the title and body, but the result
                        // matches the other payload-gated branches.
                        if (payload != null) {
                            Notification.accountUpdateRequestNotification(
                                applicationContext,
                                message.title ?: "",
                                message.body ?: "",
                                data
                            )
                        }
                    }
                }
                "viewReports" -> {
                        // As with accountUpdate, the payload only gates the notification, and the
                        // raw data map is what gets passed on.
                        if (payload != null) {
                        val message = remoteMessage.notification
                            ?: return

                        if (message.title != null && message.body != null) {
                            Notification.viewReportsNotification(
                                applicationContext,
                                message.title ?: "",
                                message.body ?: "",
                                data
                            )
                        }
                    }
                }
                else -> {
                    // Categories not listed here defer to the base implementation.
                    super.onMessageReceived(remoteMessage)
                }
            }

        }
        else {
            super.onMessageReceived(remoteMessage)
        }
    }

    /**
     * Opens the URL through Firebase Performance instrumentation so the request is measured, then
     * decodes the response as a bitmap. An IOException, which includes MalformedURLException for a
     * bad src, returns null. BitmapFactory also returns null when the bytes are not a decodable
     * image.
     */
    private fun getBitmapFromURL(src: String): Bitmap? {
        return try {
            val url = URL(src)
            val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val input = connection.inputStream
            BitmapFactory.decodeStream(input)
        } catch (e: IOException) {
            // Log exception
            e.printStackTrace()
            null
        }
    }

    /**
     * Action strings for local broadcasts that hide or show the main fragment's bottom navigation
     * bar.
     */
    object LocalBroadcastNotifications {

        const val HideMainFragBottomNavBar = "hideBottomNavBar"
        const val ShowMainFragBottomNavBar = "showBottomNavBar"
    }
}
