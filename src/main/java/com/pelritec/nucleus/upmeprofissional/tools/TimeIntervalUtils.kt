/*
 * Converts between a count of seconds and an hours/minutes/seconds triple.
 */
package com.pelritec.nucleus.upmeprofissional.tools

object TimeIntervalUtils {
    fun fromSeconds(interval: Int): Triple<Int, Int, Int> {
        var remainingSeconds: Int = interval
        val hours: Int = remainingSeconds / 3600
        // For 3725 this gives hours 1 and leaves 125, which then becomes (1, 2, 5). Negative input
        // yields negative parts, because division truncates toward zero.
        remainingSeconds %= 3600

        val min: Int = remainingSeconds / 60
        val seconds: Int = remainingSeconds % 60

        return Triple(hours, min, seconds)
    }

    /**
     * No overflow check: a large hour value wraps around the Int range.
     */
    fun toSeconds(hour: Int, min: Int, seconds: Int) : Int =
        (hour * 3600) + (min * 60) + seconds
}
