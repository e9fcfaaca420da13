/*
 * Exposes a nested-scroll on/off flag as LiveData, with a method to set it.
 */
package com.pelritec.nucleus.nucleusschedule.viewModels

import androidx.lifecycle.MutableLiveData

interface NestedScrolled {
    var nestedScroll: MutableLiveData<Boolean>
    fun updateNestedScroll(enable: Boolean)
}
