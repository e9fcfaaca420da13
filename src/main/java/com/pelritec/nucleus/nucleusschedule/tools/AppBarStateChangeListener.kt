package com.pelritec.nucleus.nucleusschedule.tools

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Turns app bar offsets into states: EXPANDED at offset 0, COLLAPSED at the full scroll range,
 * IDLE in between. onStateChanged is called only when the state changes.
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts IDLE, so a first offset of 0 or of the full range reports a change.
     */
    private var currentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> State.EXPANDED
            // Offsets are negative while collapsing. With a range of 300, an offset of -300 is
            // COLLAPSED and -120 is IDLE.
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> State.COLLAPSED
            else -> State.IDLE
        }
        if (state != currentState) {
            currentState = state
            onStateChanged(appBarLayout, state, verticalOffset)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, newState: State, offset: Int)
}
