package com.pelritec.nucleus.upmeprofissional

import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.PlayStoreStandIn
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric keeps the app's singletons between tests: the token preferences and the database of an earlier test are
 * let go. The user has seen the introduction already (a returning user).
 */
fun freshAppSingletons() {
    SharedPreferencesHelper::class.java.getDeclaredField("tokenPreferencesSingleton").apply { isAccessible = true }.set(null, null)
    runCatching { UpmeDatabase.getInstance().close() }
    UpmeDatabase.setUp(RuntimeEnvironment.getApplication())
    PlayStoreStandIn.reset()
    val app = RuntimeEnvironment.getApplication()
    SharedPreferencesHelper.setFirstTimeLaunch(SharedPreferencesHelper.upmeWelcomePreferences(app), false)
}
