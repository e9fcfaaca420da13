/*
 * Builds the secure WebSocket URI for the chat connection from stored host and routing values,
 * using context values where storage is blank.
 */
package com.fensanix.sdk.socket.endpoint

import com.fensanix.sdk.model.SdkContext
import com.fensanix.sdk.model.storage.SharedStorage
import java.net.URI
import javax.inject.Inject

internal class DefaultSocketEndpointProvider @Inject constructor(
    private val sdkContext: SdkContext,
    private val storage: SharedStorage
) : SocketEndpointProvider {

    override fun getEndpoint(): URI =
        storage.path.let { path ->
            if (path.isBlank()) URI.create("wss://" + storage.chatserverHost + "/atom/" + storage.siteId + ':' +
                storage.widgetId.ifBlank { sdkContext.widgetId } + getQuery(sdkContext.userToken))
            else URI.create("wss://" + storage.chatserverHost + "/atom" + path)
        }

    /**
     * A blank token adds no query at all.
     */
    private fun getQuery(userToken: String) =
        if (userToken.isNotBlank()) {
            "?token=$userToken"
        } else ""
}
