/*
 * Callback that receives the position of an all-day event that was clicked.
 */
package com.pelritec.nucleus.nucleusschedule

interface OnAllDayEventClickListener {
    fun onAllDayEventClickListener(position: Int)
}
