/*
 * Builds a ViewModel for the request time bottom sheet by reflectively calling the requested
 * class's constructor with the stored preferences, request id, appointment and estimated duration.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAppointment

class RequestTimeBottomSheetViewModelFactory(
    private val tokensPreferences: SharedPreferences,
    private val requestId: String?,
    private val appointment: RequestSendAppointment,
    private val servicesEstimatedDuration: Int,
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // The class needs a public constructor with exactly these parameter types in this order,
        // the last being a primitive int; otherwise getConstructor throws NoSuchMethodException. A
        // null requestId is passed through as is.
        return modelClass.getConstructor(
            SharedPreferences::class.java,
            String::class.java,
            RequestSendAppointment::class.java,
            Int::class.java,
        ).newInstance(tokensPreferences, requestId, appointment, servicesEstimatedDuration)
    }
}
