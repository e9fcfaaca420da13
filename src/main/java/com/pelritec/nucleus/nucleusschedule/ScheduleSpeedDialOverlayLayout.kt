/*
 * Speed dial overlay whose elevation is always raised by the base_speeddialview_elevation
 * dimension.
 */
package com.pelritec.nucleus.nucleusschedule

import android.content.Context
import android.util.AttributeSet
import com.leinardi.android.speeddial.SpeedDialOverlayLayout

class ScheduleSpeedDialOverlayLayout(context: Context, attrs: AttributeSet?) : SpeedDialOverlayLayout(context, attrs) {
    override fun setElevation(elevation: Float) {
        // The base is added, not substituted: a request of 4 px ends up as the base plus 4 px, and
        // a request of 0 gives the base alone.
        super.setElevation(resources.getDimension(R.dimen.base_speeddialview_elevation) + elevation)
    }
}
