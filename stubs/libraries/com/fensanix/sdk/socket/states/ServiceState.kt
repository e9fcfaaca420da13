// Stand-in for the support-chat SDK, written for this app because the SDK can't be had: a state of the chat connection.
package com.fensanix.sdk.socket.states

interface ServiceState
