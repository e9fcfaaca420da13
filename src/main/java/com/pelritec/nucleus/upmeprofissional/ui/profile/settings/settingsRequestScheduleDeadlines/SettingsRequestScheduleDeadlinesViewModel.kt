/*
 * Holds the three periods as LiveData, which start from SchedulePeriod's defaults until setUpWith
 * replaces them.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.settingsRequestScheduleDeadlines

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelritec.nucleus.upmeprofissional.models.SchedulePeriod

class SettingsRequestScheduleDeadlinesViewModel: ViewModel() {

    var scheduleMin = MutableLiveData(SchedulePeriod.min)
    var scheduleMax = MutableLiveData(SchedulePeriod.max)
    var reschedule = MutableLiveData(SchedulePeriod.defaultReschedule)

    /**
     * Observers are notified once per assignment, three times in all; like any setValue call, this
     * must run on the main thread.
     */
    fun setUpWith(scheduleMin: SchedulePeriod, scheduleMax: SchedulePeriod, reschedule: SchedulePeriod) {
        this.scheduleMin.value = scheduleMin
        this.scheduleMax.value = scheduleMax
        this.reschedule.value = reschedule
    }
}
