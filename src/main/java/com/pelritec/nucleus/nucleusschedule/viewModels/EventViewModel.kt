/*
 * Exposes an event's title and background colour as LiveData, both null until set; open for
 * subclassing.
 */
package com.pelritec.nucleus.nucleusschedule.viewModels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

open class EventViewModel(app: Application): AndroidViewModel(app) {
    var title: MutableLiveData<String?> = MutableLiveData(null)
    var backgroundColor: MutableLiveData<Int?> = MutableLiveData(null)
}
