package com.pelritec.nucleus.nucleusschedule.tools

import android.view.View

/**
 * width is stored but the shadow size uses the view's own width.
 */
class ScheduleDragShadowBuilder(v: View, val width: Int) : View.DragShadowBuilder(v) {
    override fun onProvideShadowMetrics(size: android.graphics.Point, touch: android.graphics.Point) {
        // With a view 200 by 80, the shadow is 200 by 80 and the touch point sits at 100, 40.
        val height = view.height

        // The drag shadow is the same size as the View that will be dragged.
        size.set(view.width, height)
        // These are used to center the dragShadow on the touch location
        touch.set(view.width / 2, height / 2)
    }
}
