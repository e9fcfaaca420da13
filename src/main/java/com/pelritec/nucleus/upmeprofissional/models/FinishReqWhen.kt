/*
 * A serializable span of time given as a count and a unit, with minutes as the default unit;
 * defaultValue returns two hours.
 */
package com.pelritec.nucleus.upmeprofissional.models

import java.io.Serializable

data class FinishReqWhen(
        var value: Int,
        var unit: Unit = Unit.minutes): Serializable {

    enum class Unit {
        minutes,
        hours,
        days,
        weeks,
        months
    }

    companion object {
        fun defaultValue(): FinishReqWhen {
            return FinishReqWhen(2, Unit.hours)
        }
    }
}
