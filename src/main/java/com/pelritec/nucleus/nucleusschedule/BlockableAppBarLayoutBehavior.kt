/*
 * Gates the stock app bar behavior behind one mutable flag. While shouldScroll is false, nested
 * scrolls are refused at their start, touches on the bar are left unconsumed, and drags of the bar
 * are vetoed. Once it is true, each of these calls defers to AppBarLayout.Behavior.
 */
package com.pelritec.nucleus.nucleusschedule

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * App bar behavior that neither scrolls nor drags until shouldScroll is set.
 */
class BlockableAppBarLayoutBehavior(context: Context?, attrs: AttributeSet?) : AppBarLayout.Behavior(context, attrs) {

    var shouldScroll = false

    init {
        // The callback reads the flag on every drag attempt, so changing shouldScroll takes effect
        // at once without reinstalling anything.
        setDragCallback(object : DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout) = shouldScroll
        })
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout, child: AppBarLayout, directTargetChild: View,
        target: View, nestedScrollAxes: Int, type: Int
    ): Boolean = shouldScroll && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type)

    override fun onTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean =
        shouldScroll && super.onTouchEvent(parent, child, ev)
}
