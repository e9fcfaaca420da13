/*
 * Shows toasts near the top of the screen.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.app.Activity
import android.view.Gravity
import android.widget.Toast

object ToastHelper {
    const val LENGTH_SHORT = Toast.LENGTH_SHORT
    const val LENGTH_LONG = Toast.LENGTH_LONG

    fun show(activity: Activity?, message: Int, duration: Int = LENGTH_LONG) {
        // A null activity silently shows nothing, and message is read as a string resource id.
        activity?.let {
            val messageStr = activity.getString(message)
            showWithString(it, messageStr, duration)
        }
    }

    fun showWithString(activity: Activity, message: String, duration: Int = LENGTH_LONG) {
        // Posting to the UI thread lets callers on background threads use this.
        activity.runOnUiThread {
            val toast = Toast.makeText(activity, message, duration)
            // The toast is placed at the top, 30 pixels down.
            toast.setGravity(Gravity.TOP, 0, 30)
            toast.duration = duration
            toast.show()
        }
    }
}
