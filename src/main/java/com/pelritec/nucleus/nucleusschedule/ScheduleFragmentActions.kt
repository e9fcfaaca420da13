/*
 * Combines toolbar menu clicks, speed dial selection, month button clicks and an app bar state
 * listener into one contract.
 */
package com.pelritec.nucleus.nucleusschedule

import androidx.appcompat.widget.Toolbar
import com.pelritec.nucleus.nucleusschedule.tools.AppBarStateChangeListener
import com.leinardi.android.speeddial.SpeedDialView

interface ScheduleFragmentActions : Toolbar.OnMenuItemClickListener, SpeedDialView.OnActionSelectedListener {
    fun onMonthButtonClick()
    val appBarChangeListener: AppBarStateChangeListener
}
