/*
 * MutableLiveData whose helpers let callers change the held object in place or replace it.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ComplexMutableLiveData<T>(value: T): MutableLiveData<T>(value) {

    @Synchronized
    fun mutation(actions: (ComplexMutableLiveData<T>) -> Unit) {
        actions(this)
        // Re-sets the same value on the main thread so observers see in-place changes; this runs
        // later, after mutation has returned.
        CoroutineScope(Dispatchers.Main).launch {
            this@ComplexMutableLiveData.value = this@ComplexMutableLiveData.value
        }
    }

    @Synchronized
    fun valueMutation(actions: (T?) -> T) {
        // Assigns value directly, so like setValue it must be called on the main thread.
        this.value = actions(this.value)
    }

}
