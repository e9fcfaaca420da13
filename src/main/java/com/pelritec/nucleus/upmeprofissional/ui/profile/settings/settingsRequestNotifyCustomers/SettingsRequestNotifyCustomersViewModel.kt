/*
 * Holds the three notification toggles as LiveData, each starting false, for the fragment to
 * observe and update.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.settingsRequestNotifyCustomers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SettingsRequestNotifyCustomersViewModel(): ViewModel() {
    var sendWhatsApp = MutableLiveData(false)
    var notifyByEmail = MutableLiveData(false)
    var notifyBySMS = MutableLiveData(false)

    /**
     * Sets all three toggles at once, and each assignment notifies that toggle's current
     * observers.
     */
    fun setUpWith(
        sendWhatsApp: Boolean,
        notifyByEmail: Boolean,
        notifyBySMS: Boolean
    ) {
        this.sendWhatsApp.value = sendWhatsApp
        this.notifyByEmail.value = notifyByEmail
        this.notifyBySMS.value = notifyBySMS
    }
}
