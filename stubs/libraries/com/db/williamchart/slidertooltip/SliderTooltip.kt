// Stand-in for williamchart's tooltip-slider, written for this app because that artifact isn't served:
// a thin vertical line in the set colour that follows the touched data point.
package com.db.williamchart.slidertooltip

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.db.williamchart.Tooltip

class SliderTooltip : Tooltip {
    var color = Color.BLACK
    private var slider: View? = null

    override fun onCreateTooltip(parentView: ViewGroup) {
        val width = (2 * parentView.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        slider = View(parentView.context).apply {
            setBackgroundColor(color)
            visibility = View.INVISIBLE
        }
        parentView.addView(slider, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onDataPointTouch(x: Float, y: Float) {
        slider?.apply {
            visibility = View.VISIBLE
            this.x = x - layoutParams.width / 2f
        }
    }

    override fun onDataPointClick(x: Float, y: Float) {}
}
