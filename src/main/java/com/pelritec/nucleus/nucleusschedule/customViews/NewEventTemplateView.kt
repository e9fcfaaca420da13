/*
 * Makes a view that can be dragged up and down or resized from its top or bottom edge, with every
 * change snapped to steps of incrementBy. onTouch passes each event to the gesture detector, then
 * picks a handle on ACTION_DOWN with determineChangeKind and sends DOWN and MOVE events through
 * processChange to changeTop, changeBottom or changeCenterY. DOWN stores the finger's offset in
 * _xDelta and _yDelta, and each MOVE measures from that offset, asks the listener's
 * willChangeProperties first and reports the result with didChangeProperties. On release
 * currentChange goes back to none and updateWidth sets the width to 0; showAt toggles visibility
 * and snaps or resets the position.
 */
package com.pelritec.nucleus.nucleusschedule.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GestureDetectorCompat
import com.pelritec.nucleus.nucleusschedule.R
import kotlin.math.roundToInt

class NewEventTemplateView(context: Context, attrs: AttributeSet) : View(context, attrs), View.OnTouchListener {

    /**
     * Offset between the raw touch point and the dragged edge, stored on ACTION_DOWN and read on
     * ACTION_MOVE to find how far the finger has moved past that edge.
     */
    private var _xDelta: Float = 0f
    private var _yDelta: Float = 0f
    private lateinit var detector: GestureDetectorCompat
    var listener: OnChangeListener? = null

    /**
     * Lowest height in pixels allowed while resizing; init replaces it with the minHeight
     * attribute when one is set.
     */
    var minHeight = 20f
    /**
     * Stays -1 until the first hide in showAt, which stores the layout height here so later hides
     * restore it.
     */
    var defaultHeight: Int = -1

    /**
     * Snap step in pixels: drag distances become multiples of this before they are applied.
     */
    var incrementBy = 0.1f

    private var changesEnabled = true

    /**
     * The edge or body being dragged; it is chosen on ACTION_DOWN and reset to none on release,
     * and both processChange and updateWidth branch on it.
     */
    private var currentChange = ChangeKind.none


    init {
        background = ResourcesCompat.getDrawable(resources, R.drawable.event_template_drawable, null)

        context.theme?.obtainStyledAttributes(attrs, R.styleable.NewEventTemplateView, 0, 0)?.apply {

            // getDimension returns pixels and falls back to the current field value when the
            // attribute is absent; recycle sits in finally so the TypedArray is released even if a
            // read throws.
            try {
                minHeight = getDimension(R.styleable.NewEventTemplateView_minHeight, minHeight)
                incrementBy = getDimension(R.styleable.NewEventTemplateView_incrementBy, incrementBy)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                recycle()
            }
        }

        setOnTouchListener(this)

        // The detector must exist before the first touch, because onTouch feeds it every event.
        createDetector()
    }

    private fun createDetector() {
        detector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                performClick()
                return super.onSingleTapConfirmed(e)
            }

            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING)
                // A long press fires after ACTION_DOWN has already set currentChange, so the
                // listener is told which kind is being dragged.
                prepareForChanges()
            }
        })
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Every event reaches the detector first, so taps and long presses are still recognised
        // alongside the drag handling.
        detector.onTouchEvent(event)

        if(event != null && v != null) {
            val X = event.rawX
            val Y = event.rawY

            when(event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING)
                    listener?.didUpdateChangeState(ChangeState.begin, v.y, v.height)
                    // The handle is picked from view-local coordinates, while the change functions
                    // measure movement in raw screen coordinates.
                    currentChange = determineChangeKind(event.x.toInt(), event.y.toInt())
                    // Sends the DOWN to the chosen change function so it records the starting
                    // offsets.
                    processChange(this, event, v)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    processChange(this, event, v)
                    currentChange = ChangeKind.none
                    listener?.didUpdateChangeState(ChangeState.end, v.y, v.height)
                    // Runs after currentChange is reset to none, so the width becomes 0.
                    updateWidth()
                }
                else -> if(changesEnabled) processChange(this, event, v)
            }
            // Invalidates the whole hierarchy, not only this view.
            rootView.invalidate()
        }
        // Always consumes the event, so this view keeps receiving the rest of the gesture.
        return true
    }

    /**
     * With none, nothing happens, so events after release are ignored.
     */
    private fun processChange(owner: NewEventTemplateView, event: MotionEvent, v: View) {
        when(owner.currentChange) {
            ChangeKind.top -> owner.changeTop(event, v)
            ChangeKind.bottom -> owner.changeBottom(event, v)
            ChangeKind.centerY -> owner.changeCenterY(event, v)
            else -> {}
        }
    }

    /**
     * Runs on long press: it enables changes, reports the current geometry to the listener and
     * resizes the width through updateWidth.
     */
    private fun prepareForChanges() {
        changesEnabled = true

        listener?.didChangeProperties(y, height, currentChange)

        updateWidth()
    }

    private fun updateWidth() {
        // While a change is active the width becomes its current value plus 10 pixels; reassigning
        // layoutParams then requests a new layout pass.
        layoutParams.width = if(currentChange == ChangeKind.none) 0 else width + 10
        layoutParams = layoutParams
    }

    // Bottom-right corner resizes the bottom edge, top-left corner the top edge, anywhere else moves the view.
    private fun determineChangeKind(x: Int, y: Int): ChangeKind {
        val topY = 0

        val leftX = 0

        val w = width + leftX
        val h = height + topY

        // Example: a range of 4px gives verticalRange 20 and horizontalRange 28, so on a 200x100
        // view a touch at (180, 90) is bottom, (10, 10) is top and (100, 50) is centerY.
        val range = resources.getDimension(R.dimen.range)
        val verticalRange = 5 * range
        val horizontalRange = 7 * range

        val containsBottom = y >= (h - verticalRange) && (x >= (w - horizontalRange))
        val containsTop = y <= (topY + verticalRange) && (x <= (leftX + horizontalRange))

        // Bottom is tested first, so on a view small enough for both zones to overlap, the bottom
        // handle wins.
        return when {
            containsBottom -> ChangeKind.bottom
            containsTop -> ChangeKind.top
            else -> ChangeKind.centerY
        }
    }

    private fun changeBottom(event: MotionEvent, v: View) {
        val X = event.rawX.roundToInt()
        val Y = event.rawY.roundToInt()

        val bottomY = v.y + v.height

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                _xDelta = X - v.x
                // Stores the finger's distance from the current bottom edge, so each move measures
                // how far it has gone past that edge.
                _yDelta = Y - bottomY
            }
            MotionEvent.ACTION_MOVE -> {
                val y = (Y - _yDelta.roundToInt()) - bottomY
                // toInt truncates toward zero: with incrementBy 10, a 37px drag becomes 30 and -37
                // becomes -30, so drags shorter than one step do nothing.
                val value = (y / incrementBy).toInt() * incrementBy
                // Shrinking below minHeight clamps: the listener is asked about minHeight, and the
                // bottom moves by minHeight minus the current height.
                val shouldChange = if(v.height + value < minHeight) {
                    // A null listener counts as permission.
                    val allowed = listener?.willChangeProperties(v.y, minHeight.roundToInt(), currentChange) ?: true
                    val diff = (minHeight - v.height).roundToInt()

                    if(allowed) {
                        v.bottom += diff

                        layoutParams.height = minHeight.roundToInt()
                    }
                    allowed
                } else {
                    val diff = value.roundToInt()
                    val allowed = listener?.willChangeProperties(v.y, v.layoutParams.height + diff, currentChange) ?: true

                    if(allowed) {
                        layoutParams.height = height + diff

                        v.bottom += diff
                    }
                    allowed
                }

                if(shouldChange) {
                    // Reassigning layoutParams commits the new height and requests layout; the
                    // listener is notified only when the change was allowed.
                    layoutParams = layoutParams

                    listener?.didChangeProperties(v.y, v.height, currentChange)
                }
            }
        }
    }

    private fun changeTop(event: MotionEvent, v: View) {

        val X = event.rawX.toInt()
        val Y = event.rawY.toInt()

        val topY = v.y

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                _xDelta = X - v.x
                _yDelta = Y - topY
            }
            MotionEvent.ACTION_MOVE -> {
                val y = ((Y - _yDelta) - topY)
                val value = (y / incrementBy).toInt() * incrementBy
                val shouldChange = if(v.height - value < minHeight) {
                    // Example: height 50 with minHeight 20 gives a diff of 30, so the top moves
                    // down 30 and the height becomes 20.
                    val diff = (minHeight - v.height).roundToInt() * -1
                    val allowed = listener?.willChangeProperties(v.y + diff, minHeight.roundToInt(), currentChange) ?: true

                    if(allowed) {
                        v.y += diff

                        layoutParams.height = minHeight.roundToInt()
                    }
                    allowed
                } else {
                    // diff is positive when dragging down: y moves by diff and the height shrinks
                    // by the same amount, so the bottom edge stays where it is.
                    val diff = value.roundToInt()
                    val allowed = listener?.willChangeProperties(v.y + diff, v.layoutParams.height - diff, currentChange) ?: true

                    if(allowed) {
                        layoutParams.height = height - diff

                        v.y += diff
                    }
                    allowed
                }

                if(shouldChange) {
                    layoutParams = layoutParams

                    listener?.didChangeProperties(v.y, v.height, currentChange)
                }
            }
        }
    }

    private fun changeCenterY(event: MotionEvent, v: View) {
        val X = event.rawX.toInt()
        val Y = event.rawY.toInt()


        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                _xDelta = X - v.x
                _yDelta = Y - v.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Skips the move when the position implied by the finger already equals v.y.
                if(Y - _yDelta != v.y) {
                    val y = Y - _yDelta - v.y
                    // Unlike the resize paths this rounds: with incrementBy 10, a 14px drag moves
                    // 10 and a 15px drag moves 20.
                    val updatedY = ((y / incrementBy).roundToInt()) * incrementBy

                    val updatedValue = v.y + updatedY

                    // The move is refused while changesEnabled is false; otherwise the listener
                    // decides.
                    val shouldChange = if(changesEnabled) listener?.willChangeProperties(updatedValue, v.height, currentChange) ?: true else false

                    if(shouldChange) {
                        v.y = updatedValue

                        listener?.didChangeProperties(updatedValue, v.height, currentChange)
                    }
                }
            }
        }
    }

    fun showAt(value: ShowAt) {
        // Acts only when the requested state differs from the current one; INVISIBLE counts as
        // hidden.
        if((visibility == VISIBLE) != value.show) {
            visibility = if(value.show) View.VISIBLE else View.GONE

            if(value.show) {
                val yDiff = value.y - y
                val inc = (yDiff / incrementBy).roundToInt()
                // Snaps to the nearest step: with y 0, a target of 47 and incrementBy 10, y
                // becomes 50.
                y += inc * incrementBy
            } else {
                // Stores the height on the first hide, so resizes made while shown are undone by
                // every later hide.
                if(defaultHeight < 0) defaultHeight = layoutParams.height
                this.y = 0f
                layoutParams.height = defaultHeight
                layoutParams = layoutParams
            }
        }
    }

    /**
     * willChangeProperties is asked before each resize or move, and returning false blocks it;
     * didChangeProperties reports the applied values; didUpdateChangeState marks the begin and end
     * of a gesture.
     */
    interface OnChangeListener {
        fun willChangeProperties(y: Float, height: Int, changeKind: ChangeKind): Boolean
        fun didChangeProperties(y: Float, height: Int, changeKind: ChangeKind)
        fun didUpdateChangeState(state: ChangeState, y: Float, height: Int)
    }
}
