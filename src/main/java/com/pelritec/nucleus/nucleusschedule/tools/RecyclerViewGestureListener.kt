package com.pelritec.nucleus.nucleusschedule.tools

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

internal class RecyclerViewGestureListener(val delegate: RecyclerViewClickDelegate) :
    GestureDetector.SimpleOnGestureListener() {

    private var item: View? = null
    private var position: Int? = null
    private var point: Point = Point.zero

    /**
     * Method wich update position and selected View.
     *
     * @param item View wich is on selected position.
     * @param position New position.
     * @param point Point which contains x, y of cursor. In ScrollPlan view may be in other size or placed in other place.
     */
    fun updateItem(item: View?, position: Int?, point: Point) {
        this.item = item
        this.position = position
        this.point = point
    }

    /**
     * Uses the item and position last stored by updateItem before the tap was confirmed.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        val item = this.item
        val position = this.position

        // if view is an cell, calls onItemClick method to pass action about click event
        if (item != null && position != null) {
            delegate.onItemClick(item, position)
            // Resetting prevents a later tap from reusing a stale cell.
            updateItem(null, null, Point.zero)
            return true
        }
        // if view is not an cell, calls onClickAt method to pass action about click event
        else if (item != null) {
            // Reached when item is set but position is null, as for a tap outside any cell; the
            // state is not reset and false is returned.
            item.performClick()
            delegate.onClickAt(item, this.point)
        }
        return false
    }

    /**
     * Fires only for a cell with a known position; otherwise a long press does nothing.
     */
    override fun onLongPress(e: MotionEvent) {
        this.item?.let {
            position?.let { position ->
                delegate.onItemLongClick(it, position)
                updateItem(null, null, Point.zero)
            }
        }
    }
}
