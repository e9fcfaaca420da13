package com.pelritec.nucleus.upmeprofissional.services

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

/**
 * A [LiveData] class for [SharedPreferences].
 *
 * Listens for changes in the [SharedPreferences] and sets the LiveData value accordingly.
 *
 * @param T the preference type
 */
abstract class SharedPreferenceLiveData<T>(
    var sharedPrefs: SharedPreferences,
    var key: String,
    private var defValue: T
) : LiveData<T>() {

    /**
     * The listener is held in a field so the same instance can be unregistered; SharedPreferences
     * keeps listeners only weakly, so a lambda passed inline could be collected.
     */
    private val preferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
            if (key == changedKey) {
                setValue(getValueFromPreferences(changedKey, defValue))
            }
        }

    abstract fun getValueFromPreferences(key: String?, defValue: T): T?

    /**
     * Resets the value of this [SharedPreferenceLiveData] when it becomes active and
     * registers an [SharedPreferences.OnSharedPreferenceChangeListener]
     */
    override fun onActive() {
        super.onActive()
        // Reads the current value before registering, so observers get a value even if the key
        // never changes while active.
        setValue(getValueFromPreferences(key, defValue))
        sharedPrefs.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
    }

    /**
     * Unregisters the previously set [SharedPreferences.OnSharedPreferenceChangeListener]
     * from the [SharedPreferences].
     */
    override fun onInactive() {
        // Unregistering while inactive keeps preference writes from calling setValue with no
        // observers attached.
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        super.onInactive()
    }

}
