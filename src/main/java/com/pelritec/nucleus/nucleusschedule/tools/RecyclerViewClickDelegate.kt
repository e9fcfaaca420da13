/*
 * Receives tap and long-press callbacks for RecyclerView items, and taps outside any item with
 * their point.
 */
package com.pelritec.nucleus.nucleusschedule.tools

import android.view.View

interface RecyclerViewClickDelegate {
    fun onItemClick(item: View, position: Int)
    /**
     * The empty default lets implementers ignore long presses.
     */
    fun onItemLongClick(item: View, position: Int) { }
    fun onClickAt(view: View, point: Point)
}
