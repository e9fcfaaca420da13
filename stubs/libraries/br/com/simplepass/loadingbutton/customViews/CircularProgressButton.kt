// Stand-in for br.com.simplepass.loadingbutton, written for this app because the library isn't served:
// a button that, while loading, hides its text, is disabled and draws a progress arc.
package br.com.simplepass.loadingbutton.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

open class CircularProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    private var savedText: CharSequence? = null
    private var savedEnabled = true
    private var loading = false
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    fun saveInitialState() {
        savedText = text
        savedEnabled = isEnabled
    }

    fun startAnimation() {
        if (loading) return
        saveInitialState()
        loading = true
        text = ""
        isEnabled = false
    }

    @JvmOverloads
    fun revertAnimation(onAnimationEndListener: () -> Unit = {}) {
        if (loading) {
            loading = false
            text = savedText
            isEnabled = savedEnabled
        }
        onAnimationEndListener()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!loading) return
        val radius = minOf(width, height) / 4f
        arcPaint.color = currentTextColor
        arcPaint.strokeWidth = radius / 4f
        // This draws a still 270-degree arc on the full-size button, whereas the library shrinks
        // the button into a circle with a spinning arc.
        canvas.drawArc(RectF(width / 2f - radius, height / 2f - radius, width / 2f + radius, height / 2f + radius), -90f, 270f, false, arcPaint)
    }
}
