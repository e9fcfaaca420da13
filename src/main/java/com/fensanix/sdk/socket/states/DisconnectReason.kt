/*
 * Names the reasons a socket connection ends; data classes carry the server close code and message
 * or the rejected host.
 */
package com.fensanix.sdk.socket.states

internal sealed class DisconnectReason {
    /**
     * Singleton cases override toString so they print as a fixed label instead of the default
     * class name and hash.
     */
    object Stopped : DisconnectReason() {
        override fun toString(): String = "Stopped"
    }

    data class DisconnectedByServer(val code: Int, val message: String) : DisconnectReason()

    data class BadInstance(val host: String) : DisconnectReason()

    object BlackListed : DisconnectReason() {
        override fun toString(): String = "Blacklisted"
    }

    object ChangeInstance : DisconnectReason() {
        override fun toString(): String = "ChangeInstance"
    }

    object Unknown : DisconnectReason() {
        override fun toString(): String = "Unknown"
    }
}
