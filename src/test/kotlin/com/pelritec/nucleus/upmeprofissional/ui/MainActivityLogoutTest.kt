/*
 * Covers two ways the partner session ends: an explicit logout through ViewModelWithLogout, and a
 * resume of MainActivity after the stored partner was deleted. Each test clears process-wide state
 * with forgetProcessState and starts its own server, which finally stops even when an assertion
 * fails. It then signs up with the introduction marked seen. Results are read from the token
 * preferences, the partner table of UpmeDatabase and the activity a launch or next intent starts.
 */
package com.pelritec.nucleus.upmeprofissional.ui

import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.forgetProcessState
import com.pelritec.nucleus.upmeprofissional.introductionSeen
import com.pelritec.nucleus.upmeprofissional.nextIntent
import com.pelritec.nucleus.upmeprofissional.open
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.signUpAndSignIn
import com.pelritec.nucleus.upmeprofissional.ui.splashScreen.SplashScreenActivity
import com.pelritec.nucleus.upmeprofissional.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MainActivityLogoutTest {
    /** Logout clears the session and the stored partner; the next start opens the login. */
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
            // The callback only sets a flag; the wait below needs both that flag and the partner
            // row gone before the stored session is checked.
            ViewModelWithLogout(prefs).logout(app) { done = true }
            assertTrue(waitFor { done && runBlocking { UpmeDatabase.getInstance().partnerDAO().getPartnerById(id) } == null })
            assertNull(SharedPreferencesHelper.getJWT(prefs))
            // With no JWT left, the next launch must start the login, compared by simple class
            // name.
            assertEquals("LoginActivity", AppStart.launch().javaClass.simpleName)
        } finally {
            server.stop()
        }
    }

    /** Forced logout: the main screen, resumed with no stored partner, goes back through the splash, which loads it again. */
    @Test
    fun resumedWithoutTheStoredPartnerGoesThroughTheSplash() {
        forgetProcessState()
        val server = AppStart.startStandIn()
        try {
            introductionSeen()
            val id = signUpAndSignIn(server)
            val main = Robolectric.buildActivity(MainActivity::class.java).setup()
            // Lets the main screen load and store the partner before it is deleted, so the final
            // check shows the splash loaded it again.
            AppStart.settle(main.get(), 1500)
            runBlocking { PartnerRepository(SharedPreferencesHelper.tokenPreferences(main.get())).deleteAllPartnersLocally() }
            assertTrue(waitFor { main.get().appViewModel.partner.value == null })
            // The pause and resume make the activity act on the missing partner: it must start the
            // splash and finish itself.
            main.pause().resume()
            val splash = nextIntent(main.get())
            assertEquals(SplashScreenActivity::class.java.name, splash.component!!.className)
            assertTrue(main.get().isFinishing)
            // Running the splash must lead back to MainActivity within 10 000 ms, and a partner
            // row with the same id must be back in the database.
            assertEquals(MainActivity::class.java.name, nextIntent(open(splash), 10000).component!!.className)
            assertEquals(id, runBlocking { UpmeDatabase.getInstance().partnerDAO().getPartnerById(id) }?.id)
        } finally {
            server.stop()
        }
    }
}
