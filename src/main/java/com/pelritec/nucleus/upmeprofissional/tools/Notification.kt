/*
 * The public entry points differ only in channel, image and notification id, and all of them go
 * through show. show makes sure the channel exists and builds an intent to MainActivity by class
 * name, carrying the push data as string extras. It wraps that intent in a PendingIntent and posts
 * the notification. Request notifications use the request id's hash, so a later push for the same
 * request replaces the earlier one; the others take the next counter value.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * Shows the app's push notifications. A tap opens MainActivity with every data entry of the push
 * (category, payload, deepLink) as an extra.
 */
object Notification {
    /**
     * Resolved by name at run time, so renaming or moving MainActivity breaks taps without any
     * compile error.
     */
    private const val MAIN_ACTIVITY = "com.pelritec.nucleus.upmeprofissional.ui.MainActivity"
    /**
     * Channel ids are also used as the names users see in the system settings.
     */
    private const val CHANNEL_GENERAL = "general"
    private const val CHANNEL_REQUESTS = "requests"
    private const val CHANNEL_ACCOUNT = "account"

    /**
     * Set by show. Until a notification has been shown in this process, removeNotifications does
     * nothing.
     */
    private var appContext: Context? = null
    /**
     * This counter lives only as long as the process. After a restart the ids start at 1 again and
     * can replace notifications still on screen.
     */
    private var nextId = 1

    fun generalNotification(context: Context, title: String, body: String, image: Bitmap?, data: Map<String, String>) =
        show(context, CHANNEL_GENERAL, title, body, image, data)

    /**
     * A null requestId falls back to the counter, so such notifications never replace each other
     * by id.
     */
    fun requestNotification(context: Context, title: String, body: String, requestId: String?, data: Map<String, String>) =
        show(context, CHANNEL_REQUESTS, title, body, null, data, requestId?.hashCode())

    fun serviceUpdateNotification(context: Context, title: String, body: String) =
        show(context, CHANNEL_ACCOUNT, title, body, null, emptyMap())

    fun accountUpdateNotification(context: Context, title: String, body: String, data: Map<String, String>) =
        show(context, CHANNEL_ACCOUNT, title, body, null, data)

    fun accountUpdateRequestNotification(context: Context, title: String, body: String, data: Map<String, String>) =
        show(context, CHANNEL_ACCOUNT, title, body, null, data)

    fun viewReportsNotification(context: Context, title: String, body: String, data: Map<String, String>) =
        show(context, CHANNEL_GENERAL, title, body, null, data)

    /** Removes every notification this app shows. */
    fun removeNotifications() {
        (appContext?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancelAll()
    }

    private fun show(context: Context, channel: String, title: String, body: String, image: Bitmap?,
                     data: Map<String, String>, id: Int? = null) {
        appContext = context.applicationContext
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same values does nothing, and
            // importance can't be raised afterwards.
            manager.createNotificationChannel(NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_HIGH))
        }
        val intent = Intent().setClassName(context, MAIN_ACTIVITY)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        // The same id is the PendingIntent request code. Separate notifications therefore keep
        // separate extras, instead of FLAG_UPDATE_CURRENT overwriting one shared intent.
        val notificationId = id ?: nextId++
        val pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // An app icon id of 0 means no icon is set, so the system default icon is used.
        val builder = NotificationCompat.Builder(context, channel)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.sym_def_app_icon)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
        // BigPictureStyle replaces the BigTextStyle set above, so an expanded notification with an
        // image shows the picture instead of the full body.
        image?.let { builder.setLargeIcon(it).setStyle(NotificationCompat.BigPictureStyle().bigPicture(it)) }
        manager.notify(notificationId, builder.build())
    }
}
