/*
 * Extends NestedScrollView so scrolling can be switched off through isScrollEnabled. The flag is
 * read from the isScrollEnabled XML attribute at construction and can be changed at run time.
 * While it is false, interception returns false and down events are refused, so this view starts
 * no drag of its own.
 */
package com.pelritec.nucleus.nucleusschedule.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import com.pelritec.nucleus.nucleusschedule.R

class LockableScrollView(context: Context, attrs: AttributeSet) : NestedScrollView(context, attrs) {

    var isScrollEnabled: Boolean = true

    init {
        context.theme?.let {
            val a = it.obtainStyledAttributes(attrs, R.styleable.LockableScrollView, 0, 0)
            a?.let {
                try {
                    isScrollEnabled = it.getBoolean(R.styleable.LockableScrollView_isScrollEnabled, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Recycling in finally releases the typed array even when reading the
                    // attribute throws.
                    a.recycle()
                }
            }
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Refusing ACTION_DOWN means the rest of that gesture is not sent to this view. Other
        // actions still go to super, so a gesture that began before scrolling was disabled still
        // runs to its end.
        if (ev.action == MotionEvent.ACTION_DOWN)
            return isScrollEnabled && super.onTouchEvent(ev)
        return super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return isScrollEnabled && super.onInterceptTouchEvent(ev)
    }
}
