/*
 * Holds the automatic-finish state as two LiveData fields, which start as off with the default
 * interval and which the fragment both observes and updates.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.settingsRequestAutomaticFinish

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.models.FinishReqWhen

class SettingsRequestAutomaticFinishViewModel : ViewModel() {
    var shutdownWhen = MutableLiveData<FinishReqWhen>(FinishReqWhen.defaultValue())
    var shutdownAutomatic = MutableLiveData<Boolean>(false)

    /**
     * Sets the switch state before the interval. Each assignment notifies active observers
     * separately and must run on the main thread.
     */
    fun setUpWith(shutdownAutomatic: Boolean, shutdownWhen: FinishReqWhen) {
        this.shutdownAutomatic.value = shutdownAutomatic
        this.shutdownWhen.value = shutdownWhen
    }
}
