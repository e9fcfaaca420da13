// Stand-in for the support-chat SDK, written for this app because the SDK can't be had.
package com.fensanix.sdk.socket.endpoint

import java.net.URI

internal interface SocketEndpointProvider {
    fun getEndpoint(): URI
}
