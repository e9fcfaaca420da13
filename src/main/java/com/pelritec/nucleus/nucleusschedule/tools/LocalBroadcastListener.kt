package com.pelritec.nucleus.nucleusschedule.tools

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.util.ArrayList

/**
 * Implementers own myReceivers; call rmReceivers when the context goes away.
 */
interface LocalBroadcastListener {

    /**
     * List with your created receivers.
     */
    val myReceivers: ArrayList<BroadcastReceiver>

    /**
     * Method wich main role is to remove all your registered receviers.
     * - Parameter context: Activity Context.
     */
    fun rmReceivers(context: Context?) {
        context?.let {
            myReceivers.forEach {
                // Each receiver must be unregistered with the same LocalBroadcastManager it was
                // registered on, or it keeps receiving.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(it)
            }
        }
        // The list is cleared even when context is null, so those receivers stay registered with
        // no reference kept here.
        myReceivers.clear()
    }

    /**
     * Method wich purpose is to register a new Broadcast Receiver
     *
     * @param notification The Notification which will be tracking.
     * @param context Activity context.
     */
    fun addListenerFor(notification: LocalBroadcastNotification, context: Context, callback: (context: Context, intent: Intent) -> Unit) {
            // The callback runs on the main thread for every broadcast whose action equals
            // notification.title.
            val newReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    callback(context, intent)
                }
            }
            LocalBroadcastManager.getInstance(context)
                .registerReceiver(newReceiver, IntentFilter(notification.title))
            // Storing the receiver is what lets rmReceivers unregister it later; skipping this
            // leaks it.
            myReceivers.add(newReceiver)
    }

    /**
     * Method wich purpose is to register all your receviers.
     */
    fun setUpReceivers()
}
