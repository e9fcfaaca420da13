/*
 * Records diagnostic custom keys for the current partner in Crashlytics. The work runs in a new IO
 * coroutine, so the call returns at once and the keys appear later. The user id comes from the
 * token preferences, or else from the first stored partner. Token keys get a "lastSession-" prefix
 * when beforeRenew is true. This keeps the token state from before a renewal apart from the state
 * after it. The installation id is fetched in a further async step and is set only if that fetch
 * succeeds.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.content.SharedPreferences

import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object UpmeFirebaseCrashlyticsHelper {
    fun setCurrentPartnerKeys(tokenSharedPreferences: SharedPreferences, beforeRenew: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                var userId = SharedPreferencesHelper.getUserId(tokenSharedPreferences)
                // The raw preference value is kept so the report shows whether partnerId came from
                // preferences or from the database.
                val prefsUserId = userId
                if (userId == null) userId = UpmeDatabase.getInstance().partnerDAO().getAllPartners()?.firstOrNull()?.id
                val jwt = SharedPreferencesHelper.getJWT(tokenSharedPreferences)
                val refreshToken = SharedPreferencesHelper.getRefreshToken(tokenSharedPreferences)

                // Only whether the tokens are present is recorded, never their values
                FirebaseCrashlytics.getInstance().apply {
                    setCustomKey("partnerId", userId ?: "null")
                    setCustomKey("prefs.userId", prefsUserId ?: "null")
                    if (beforeRenew) {
                        setCustomKey("lastSession-jwt", if (jwt == null) "null" else "present")
                        setCustomKey("lastSession-refreshToken", if (refreshToken == null) "null" else "present")
                    }
                    else {
                        setCustomKey("jwt", if (jwt == null) "null" else "present")
                        setCustomKey("refreshToken", if (refreshToken == null) "null" else "present")
                    }
                }

                // Runs outside the try's reach once the task completes; if the task fails, the
                // installation id key is not set.
                FirebaseInstallations.getInstance().id.addOnSuccessListener(::setInstallationIdKey)
            }
            catch (ex: Exception) {
                // Errors are only printed. Keys set before the failure stay, and the rest are
                // skipped.
                ex.printStackTrace()
            }
        }
    }

    private fun setInstallationIdKey(id: String) {
        FirebaseCrashlytics.getInstance().setCustomKey("instalationId", id)
    }
}
