/*
 * Turns a drawable into one bitmap and paints it as a repeating BitmapShader pattern across the
 * whole canvas. The bitmap is built once, in the paint initializer, so later changes to the source
 * drawable are not reflected.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * It creates a tiled bitmap image on a drawable that can be used as background
 * of views like LinearLayout and others.
 */
class TileDrawable(private val drawable: Drawable, tileMode: Shader.TileMode, private val multipleyer: Int = 1, private val padding: Int = 0) : Drawable() {

    private val paint = Paint().apply {
        // The shader repeats the same bitmap on both axes, so tileMode controls horizontal and
        // vertical tiling alike.
        shader = BitmapShader(getBitmap(drawable), tileMode, tileMode)
    }

    override fun draw(canvas: Canvas) {
        // drawPaint fills the entire clip area rather than the drawable's bounds, and the tiles
        // are laid out from the canvas origin.
        canvas.drawPaint(paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorfilter: ColorFilter?) {
        paint.colorFilter = colorfilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private fun getBitmap(drawable: Drawable): Bitmap {
        // A BitmapDrawable's own bitmap is used as is, so multipleyer and padding have no effect
        // on it.
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        // With a 100x60 drawable, multipleyer 2 and padding 5, this gives a 50x30 bitmap with
        // bounds (5,5,45,25). A multipleyer of 0 throws ArithmeticException, and a non-positive
        // result size makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth / multipleyer, drawable.intrinsicHeight / multipleyer, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // This changes the bounds of the drawable passed in, not of a copy.
        drawable.setBounds(padding, padding, drawable.intrinsicWidth / multipleyer - padding, drawable.intrinsicHeight / multipleyer - padding)
        drawable.draw(canvas)
        return bitmap
    }
}
