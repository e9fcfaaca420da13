/*
 * Chooses which work intervals apply to a date: the custom period's range when it yields one,
 * otherwise the pattern's, otherwise an empty list.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.workingPeriods

import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriod
import com.pelritec.nucleus.upmeprofissional.models.WorkInterval

internal class DayWorkIntervalsForDate constructor(
    var custom: DayWorkPeriod?,
    var pattern: DayWorkPeriod?
){
    val intervals: ArrayList<WorkInterval>
        get() = this.custom?.range ?: run {
            // The empty fallback is a new list on every read, so items added to it are not kept.
            this.pattern?.range ?: arrayListOf()
        }
    val hasCustom: Boolean
        get() = custom !== null
}
