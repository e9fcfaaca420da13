package com.pelritec.nucleus.nucleusschedule.tools

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

interface LocalBroadcastNotification {
    val title: String

    /**
     * Method wich role is to advice all recipients of the information about one event in the application.
     *
     * @param context Activity Context.
     * @param userInfo Bundle wich includes some informations about the event if it is needed, for ex. Counter.
     */
    fun notifyUpdate(context: Context?, userInfo: Bundle? = null): LocalBroadcastNotification {
        // Returns this so calls can be chained.
        notifyUpdateOn(title, userInfo, context)
        return this
    }

    /**
     * Method wich role is to advice all recipients of the information about one event in the application.
     *
     * @param id Notification ID.
     * @param userInfo Bundle wich includes some informations about the event if it is needed, for ex. Counter.
     * @param context Activity Context.
     */
    companion object {
        /**
         * The id becomes the Intent action, so only receivers filtered on exactly this string get
         * it; a null context sends nothing.
         */
        fun notifyUpdateOn(id: String, userInfo: Bundle? = null, context: Context?) {
            context?.let {
                val intent = Intent(id)
                // Extras are copied into the intent only when a bundle is given, so receivers may
                // see no extras.
                userInfo?.let {
                    intent.putExtras(userInfo)
                }
                LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
            }
        }
    }

    /**
     * Method wich role is to return the same notification with some little change added in the title of the notification.
     */
    fun With(sufix: String): LocalBroadcastNotification {
        // The title is read once here, so the new notification keeps the suffix over the title as
        // it was at this call.
        val tempTitle = this.title
        return object : LocalBroadcastNotification {
            /**
             * For example "update" With "_3" gives "update_3", a separate action from "update".
             */
            override val title = tempTitle + sufix
        }
    }
}
