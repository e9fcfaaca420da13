/*
 * Speed dial view that adds the base_speeddialview_elevation dimension to any elevation it is
 * given.
 */
package com.pelritec.nucleus.nucleusschedule

import android.content.Context
import android.util.AttributeSet
import com.leinardi.android.speeddial.SpeedDialView

class ScheduleSpeedDialView(context: Context, attrs: AttributeSet?) : SpeedDialView(context, attrs) {
    override fun setElevation(elevation: Float) {
        super.setElevation(resources.getDimension(R.dimen.base_speeddialview_elevation) + elevation)
    }
}
