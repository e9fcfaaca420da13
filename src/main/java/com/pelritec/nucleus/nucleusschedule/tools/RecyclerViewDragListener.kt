package com.pelritec.nucleus.nucleusschedule.tools

import android.view.DragEvent

import androidx.recyclerview.widget.RecyclerView

/**
 * Return true to keep receiving drag events for this action.
 */
interface RecyclerViewDragListener {

    /**
     * - Parameter view: Recycler view wich provide information about drag & drop action.
     * - Parameter dragEvent: Drag event which provide location of x, y of an event.
     */
    fun onItemDrag(view: RecyclerView, dragEvent: DragEvent): Boolean
}
