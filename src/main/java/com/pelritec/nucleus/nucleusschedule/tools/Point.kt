package com.pelritec.nucleus.nucleusschedule.tools

/**
 * A touch location in the coordinates of the view that received it.
 */
data class Point(val x: Float, val y: Float) {
    companion object {
        /**
         * One shared instance. Its properties are vals, so it cannot be changed.
         */
        val zero = Point(0f, 0f)
    }
}
