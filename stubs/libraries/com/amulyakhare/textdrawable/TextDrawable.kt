// Stand-in for TextDrawable, written for this app because the library isn't served:
// a filled rounded rectangle with centred text, sized to its bounds.
package com.amulyakhare.textdrawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import java.util.Locale

class TextDrawable private constructor(
    private val text: String,
    color: Int,
    textColor: Int,
    private val radius: Float
) : Drawable() {
    private val shapePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    /**
     * Text uses the default typeface here, while the library's builder defaults to
     * sans-serif-light.
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = textColor
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        val r = RectF(bounds)
        canvas.drawRoundRect(r, radius, radius, shapePaint)
        textPaint.textSize = minOf(r.width(), r.height()) / 2f
        canvas.drawText(text, r.centerX(), r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        shapePaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        shapePaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    class Builder internal constructor() {
        private var textColor = 0xFFFFFFFF.toInt()
        private var upperCase = false

        fun beginConfig() = this

        fun textColor(color: Int) = apply { textColor = color }

        fun toUpperCase() = apply { upperCase = true }

        fun endConfig() = this

        fun buildRoundRect(text: String, color: Int, radius: Int) =
            TextDrawable(if (upperCase) text.uppercase(Locale.getDefault()) else text, color, textColor, radius.toFloat())
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
