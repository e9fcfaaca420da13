package com.pelritec.nucleus.nucleusschedule.tools

import android.content.Context
import android.view.MotionEvent

import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewTouchListener(context: Context, val delegate: RecyclerViewClickDelegate)
    : RecyclerView.SimpleOnItemTouchListener() {

    private var detector: GestureDetectorCompat
    private var listener: RecyclerViewGestureListener = RecyclerViewGestureListener(delegate)

    init {
        this.detector = GestureDetectorCompat(context, listener)
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {

        // The stored item and point must be set before the detector sees the event, since the
        // gesture callbacks read them.
        val child = rv.findChildViewUnder(event.x, event.y)

        if (child != null) {
            // if view is not an empty cell and is an ViewHolder, updates position and selected item
            if (rv.getChildAdapterPosition(child) != RecyclerView.NO_POSITION
                && rv.getChildAdapterPosition(child) < (rv.adapter?.itemCount ?: 0)) {
                listener.updateItem(child, rv.getChildAdapterPosition(child), Point(event.x, event.y))
            }
        }
        // if there is no view under the cursor, updates only cursor location
        else {
            // With no child under the touch the RecyclerView itself is stored, so taps on empty
            // space reach onClickAt.
            listener.updateItem(rv, null, Point(event.x, event.y))
        }

        // pass event to detector
        detector.onTouchEvent(event)

        // Never intercepts, so scrolling and child touches work as normal.
        return super.onInterceptTouchEvent(rv, event)
    }
}
