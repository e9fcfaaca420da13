/*
 * Holds the automatic-approval flag as LiveData, starting at false; setUpWith overwrites it on the
 * main thread and notifies observers such as the fragment's switch.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.settingsRequestConfirmation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SettingsRequestConfirmationViewModel  : ViewModel() {

    var approveAutomatically: MutableLiveData<Boolean> = MutableLiveData(false)

    fun setUpWith(approveAutomatically: Boolean) {
        this.approveAutomatically.value = approveAutomatically
    }
}
