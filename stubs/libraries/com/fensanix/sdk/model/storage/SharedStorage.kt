// Stand-in for the support-chat SDK, written for this app because the SDK can't be had: the stored chat server settings.
package com.fensanix.sdk.model.storage

interface SharedStorage {
    val path: String
    val chatserverHost: String
    val siteId: String
    val widgetId: String
}
