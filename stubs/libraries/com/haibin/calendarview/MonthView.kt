// Stand-in for com.haibin.calendarview, written for this app because the library isn't served:
// draws one month as 6 rows of 7 days through the drawing hooks; a tap picks a day, a sideways fling turns the month.
package com.haibin.calendarview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

abstract class MonthView(context: Context) : View(context) {
    internal var host: CalendarView? = null

    protected var mItemWidth = 0
    protected var mItemHeight = 0
    private val rowHeight = (48 * resources.displayMetrics.density).toInt()
    protected var mTextBaseLine = 0f

    protected val mCurMonthTextPaint = textPaint(0xFF333333.toInt())
    protected val mOtherMonthTextPaint = textPaint(0xFFBBBBBB.toInt())
    protected val mSelectTextPaint = textPaint(Color.WHITE)
    protected val mCurDayTextPaint = textPaint(Color.WHITE)
    protected val mSelectedPaint = fillPaint(accentColor())
    protected val mSchemePaint = fillPaint(0xFFFF9800.toInt())

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val host = host ?: return false
            if (mItemWidth == 0 || mItemHeight == 0) return false
            val row = (e.y / mItemHeight).toInt().coerceIn(0, 5)
            val column = (e.x / mItemWidth).toInt().coerceIn(0, 6)
            host.select(host.cells()[row * 7 + column], true)
            return true
        }

        // A fling turns the month at once, while in the library the months sit in a pager that
        // follows the finger as it drags.
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (abs(velocityX) <= abs(velocityY)) return false
            host?.showMonth(if (velocityX < 0) 1 else -1)
            return true
        }
    })

    /** Called before each drawing pass, once the cell size is known. */
    open fun onPreviewHook() {}

    /** Draws the selection background; returns whether the scheme is drawn on the selected day too. */
    protected abstract fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean

    protected abstract fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int)

    protected abstract fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean)

    protected fun isSelected(calendar: Calendar) = host?.selectedCalendar == calendar

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(rowHeight * 6, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val host = host ?: return
        mItemWidth = width / 7
        mItemHeight = height / 6
        val metrics = mCurMonthTextPaint.fontMetrics
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f
        onPreviewHook()
        host.cells().forEachIndexed { i, calendar ->
            val x = i % 7 * mItemWidth
            val y = i / 7 * mItemHeight
            val scheme = host.schemes[calendar.toString()]
            scheme?.let { calendar.schemeColor = it.schemeColor }
            val selected = isSelected(calendar)
            if (selected) {
                if (onDrawSelected(canvas, calendar, x, y, scheme != null) && scheme != null) onDrawScheme(canvas, calendar, x, y)
            } else if (scheme != null) {
                onDrawScheme(canvas, calendar, x, y)
            }
            onDrawText(canvas, calendar, x, y, scheme != null, selected)
        }
    }

    override fun onTouchEvent(event: MotionEvent) = gestures.onTouchEvent(event) || super.onTouchEvent(event)

    private fun textPaint(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
    }

    private fun fillPaint(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.FILL
    }

    private fun accentColor(): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(android.R.attr.colorAccent, value, true) && value.type >= TypedValue.TYPE_FIRST_COLOR_INT)
            value.data else 0xFF1E88E5.toInt()
    }
}

/** Used when the layout names no month_view: a circle for the selected day, a dot for a scheme. */
internal class DefaultMonthView(context: Context) : MonthView(context) {
    private val todayTextPaint = Paint(mCurMonthTextPaint).apply { color = mSelectedPaint.color; isFakeBoldText = true }

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, minOf(mItemWidth, mItemHeight) / 2.5f, mSelectedPaint)
        return true
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        mSchemePaint.color = if (isSelected(calendar)) Color.WHITE else calendar.schemeColor
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight * 0.85f, mItemHeight / 20f, mSchemePaint)
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        val paint = when {
            isSelected -> mSelectTextPaint
            calendar.isCurrentDay -> todayTextPaint
            calendar.isCurrentMonth -> mCurMonthTextPaint
            else -> mOtherMonthTextPaint
        }
        canvas.drawText(calendar.day.toString(), x + mItemWidth / 2f, y + mTextBaseLine, paint)
    }
}
