/*
 * One eagerly created instance shares a mutable set of work periods across the process. The set is
 * null until something assigns it.
 */
package com.pelritec.nucleus.upmeprofissional.singleton

import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriod

/**
 * Process-wide holder of the partner's working periods.
 */
class Singleton private constructor() {
    var days: HashSet<DayWorkPeriod>? = null

    companion object {
        private val instance = Singleton()

        @JvmStatic
        fun getInstance() = instance
    }
}
