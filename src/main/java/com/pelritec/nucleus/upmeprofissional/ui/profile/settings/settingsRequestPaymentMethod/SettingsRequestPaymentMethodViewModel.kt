/*
 * Holds the payment-method settings, with defaults of not asking and "cash".
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.settingsRequestPaymentMethod

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SettingsRequestPaymentMethodViewModel : ViewModel() {

    var askForPaymentMethod = MutableLiveData(false)
    var paymentMethod = MutableLiveData("cash")

    fun setUpWith(askPaymentMethod: Boolean, paymentMethod: String?) {
        askForPaymentMethod.value = askPaymentMethod
        // A null method becomes "cash", matching the default.
        this.paymentMethod.value = paymentMethod ?: "cash"
    }
}
