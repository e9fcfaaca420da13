package com.pelritec.nucleus.upmeprofissional.ui

import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.forgetProcessState
import com.pelritec.nucleus.upmeprofissional.introductionSeen
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.signUpAndSignIn
import com.pelritec.nucleus.upmeprofissional.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MainActivityLogoutTest {
    /** S9: logout clears the session and the stored partner; the next start opens the login. */
    @Test
    fun logoutClearsSessionAndStoredPartner() {
        forgetProcessState()
        val server = AppStart.startStandIn()
        try {
            introductionSeen()
            val id = signUpAndSignIn(server)
            val app = RuntimeEnvironment.getApplication()
            val prefs = SharedPreferencesHelper.tokenPreferences(app)
            var done = false
            ViewModelWithLogout(prefs).logout(app) { done = true }
            assertTrue(waitFor { done && runBlocking { UpmeDatabase.getInstance().partnerDAO().getPartnerById(id) } == null })
            assertNull(SharedPreferencesHelper.getJWT(prefs))
            assertEquals("LoginActivity", AppStart.launch().javaClass.simpleName)
        } finally {
            server.stop()
        }
    }
}
