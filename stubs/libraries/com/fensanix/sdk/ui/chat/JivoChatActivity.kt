// Stand-in for the support-chat SDK, written for this app because the SDK and its chat service can't be had:
// a plain screen with the welcome message (after Jivo.init) or else the offline message, and the client's name.
package com.fensanix.sdk.ui.chat

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.fensanix.sdk.Jivo

class JivoChatActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = (16 * resources.displayMetrics.density).toInt()
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        Jivo.client?.name?.takeIf { it.isNotBlank() }?.let { layout.addView(TextView(this).apply { text = it }) }
        val message = Jivo.config?.let { if (Jivo.widgetId != null) it.welcomeMessage else it.offlineMessage } ?: 0
        if (message != 0) layout.addView(TextView(this).apply { setText(message) })
        setContentView(layout)
    }
}
