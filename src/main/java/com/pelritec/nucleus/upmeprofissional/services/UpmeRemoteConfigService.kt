/*
 * Wraps Firebase Remote Config. setUp registers the bundled XML defaults, and
 * fetchAndActivateConfig pulls and applies server values on the IO dispatcher. showNewSchedulePage
 * reads a flag that returns the default until a fetch has been activated.
 */
package com.pelritec.nucleus.upmeprofissional.services

import com.pelritec.nucleus.upmeprofissional.R
import com.google.android.gms.tasks.Tasks
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UpmeRemoteConfigService {

    fun setUp()
    {
        Firebase.remoteConfig
            .setDefaultsAsync(R.xml.remote_config_defaults)
    }

    suspend fun fetchAndActivateConfig()
        : Boolean = withContext(Dispatchers.IO)
    {
        return@withContext try {
            // Tasks.await blocks the IO thread until the task finishes. Any failure, including a
            // network error, is reported as false, just like a fetch that activated nothing new.
            Tasks.await(Firebase.remoteConfig.fetchAndActivate())
        }
        catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
    }

    val showNewSchedulePage: Boolean
        get() = Firebase.remoteConfig
            .getBoolean("show_new_schedule_page")
}
