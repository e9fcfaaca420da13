package com.pelritec.nucleus.nucleusschedule.tools

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves a 1dp gap around each event block, so blocks that touch stay apart.
 */
class ScheduleItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Density is truncated to whole pixels, with a floor of 1. A density of 2.75 gives 2px and
        // 0.75 gives 1px.
        val inset = parent.resources.displayMetrics.density.toInt().coerceAtLeast(1)
        outRect.set(inset, inset, inset, inset)
    }
}
