// Stand-in for the support-chat SDK, written for this app because the SDK can't be had: one custom field of the client.
package com.fensanix.sdk.model.pojo

data class CustomData(val content: String, val title: String, val link: String, val key: String)
