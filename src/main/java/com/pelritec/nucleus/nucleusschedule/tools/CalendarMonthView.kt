/*
 * Draws each day cell of a haibin calendar month grid. onPreviewHook sizes the circles from the
 * current cell size, and every draw hook below relies on those values. onDrawSelected and
 * onDrawScheme paint the selection circle and event dot for every day except today. onDrawText
 * paints today's filled circle and white dot first, then the day number.
 */
package com.pelritec.nucleus.nucleusschedule.tools

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.pelritec.nucleus.nucleusschedule.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView

class CalendarMonthView(context: Context) : MonthView(context) {
    private val mCurDayPaint = Paint()
    private var mRadius = 0f
    private var schemeRadius = 0f
    private var schemeBottomInset = 0f

    init {
        mCurDayPaint.run {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = ContextCompat.getColor(
                context,
                R.color.currentDayBackground
            )
        }

    }

    override fun onPreviewHook() {
        // Circle radius is 40% of the smaller cell side; for example, a 100x80 cell gives 80 / 2.5
        // = 32.
        mRadius = Math.min(mItemWidth, mItemHeight) / 2.5f
        schemeRadius = context.dipToPx(2.0f)
        schemeBottomInset = context.dipToPx(7.0f)
    }

    override fun onDrawSelected(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean
    ): Boolean {
        val originCenterX = x + mItemWidth / 2
        val originCenterY = y + mItemHeight / 2

        // Today is skipped here because onDrawText fills its background with mCurDayPaint instead;
        // the method returns true either way.
        if (!calendar.isCurrentDay) canvas.drawCircle(
            originCenterX.toFloat(),
            originCenterY.toFloat(),
            mRadius,
            mSelectedPaint
        )

        return true
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        if (!calendar.isCurrentDay) {
            // -1 is the ARGB int for opaque white, so the dot stays visible on the selected
            // circle.
            mSchemePaint.color =
                if (isSelected(calendar)) -1
                else calendar.schemeColor

            canvas.drawCircle(
                x + mItemWidth / 2.0f,
                y + mItemHeight - schemeBottomInset,
                schemeRadius,
                mSchemePaint
            )
        }
    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        val originCenterX = x + mItemWidth / 2.0f
        val originCenterY = y + mItemHeight / 2.0f

        // Today's circle and dot are drawn here rather than in the selection or scheme hooks, so
        // they sit under the text whether or not the day is selected.
        if (calendar.isCurrentDay) {
            canvas.drawCircle(originCenterX, originCenterY, mRadius, mCurDayPaint)
            if (hasScheme) {
                mSchemePaint.color = -1
                canvas.drawCircle(
                    x + mItemWidth / 2.0f,
                    y + mItemHeight - schemeBottomInset,
                    schemeRadius,
                    mSchemePaint
                )
            }
        }

        // The order sets priority: today's style wins over selection, which wins over month
        // membership.
        val textPaint =
            when {
                calendar.isCurrentDay -> mCurDayTextPaint
                isSelected -> mSelectTextPaint
                calendar.isCurrentMonth -> mCurMonthTextPaint
                else -> mOtherMonthTextPaint
            }

        canvas.drawText(calendar.day.toString(), originCenterX, mTextBaseLine + y, textPaint)
    }

    private fun Context.dipToPx(dpValue: Float): Float {
        val scale = resources.displayMetrics.density
        // Adds 0.5 to the scaled value; for example, 2 dp at density 2.0 gives 4.5 px.
        return dpValue * scale + 0.5f
    }
}
