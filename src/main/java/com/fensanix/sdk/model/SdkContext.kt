/*
 * Bundles the app context and widget id with a mutable user token and a list of pending
 * ServiceState values.
 */
package com.fensanix.sdk.model

import android.content.Context
import com.fensanix.sdk.socket.states.ServiceState
import java.util.LinkedList

data class SdkContext(
        val appContext: Context,
        val widgetId: String
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var userToken: String = ""
    val pendingIntent: MutableList<ServiceState> = LinkedList()
}
