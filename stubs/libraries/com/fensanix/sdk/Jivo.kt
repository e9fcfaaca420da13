// Stand-in for the support-chat SDK, written for this app because the SDK and its chat service can't be had:
// it keeps what the app sets and shows it on a plain chat screen; there is no connection.
package com.fensanix.sdk

import android.content.Context
import com.fensanix.sdk.model.pojo.CustomData
import com.fensanix.sdk.support.builders.ClientInfo
import com.fensanix.sdk.support.builders.Config
import com.google.firebase.messaging.RemoteMessage

object Jivo {
    internal var widgetId: String? = null
    internal var config: Config? = null
    internal var client: ClientInfo? = null
    internal var customData: List<CustomData> = emptyList()
    internal var pushToken: String? = null

    fun init(appContext: Context, widgetId: String) {
        this.widgetId = widgetId
    }

    fun setConfig(config: Config) {
        this.config = config
    }

    fun updatePushToken(token: String) {
        pushToken = token
    }

    /** A message is the SDK's own when its data names the widget given to init. */
    fun handleRemoteMessage(message: RemoteMessage): Boolean =
        widgetId != null && message.data["widget_id"] == widgetId

    fun setClientInfo(info: ClientInfo) {
        client = info
    }

    fun setCustomData(data: List<CustomData>) {
        customData = data
    }

    /** Forgets the user's session: client info, custom data and push token. */
    fun clear() {
        client = null
        customData = emptyList()
        pushToken = null
    }
}
