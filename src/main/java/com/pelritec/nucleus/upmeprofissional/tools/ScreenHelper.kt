/*
 * Reads the status bar height from the system dimen resource, or 0 when that resource is missing.
 * Also reads the display size in pixels from the activity's resources.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.app.Activity
import android.graphics.Point

object ScreenHelper {

    @JvmStatic
    fun getStatusBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun screenSize(activity: Activity): Point {
        val metrics = activity.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }
}
