package com.pelritec.nucleus.upmeprofissional.ui.splashScreen

import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.forgetProcessState
import com.pelritec.nucleus.upmeprofissional.introductionSeen
import com.pelritec.nucleus.upmeprofissional.signUpAndSignIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SplashScreenActivityTest {
    /** The screen the splash opens (Main itself can't open here yet: its requests tab fails to inflate). */
    private fun screen() = AppStart.settle(Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get())
        ?.component?.className?.substringAfterLast('.')

    @Test
    fun routesByLaunchSessionAccountAndVersion() {
        forgetProcessState()
        val server = AppStart.startStandIn()
        try {
            assertEquals("IntroductionActivity", screen())
            introductionSeen()
            assertEquals("LoginActivity", screen())
            val id = signUpAndSignIn(server)
            assertEquals("MainActivity", screen())
            server.setAccountStatus(id, "banned")
            assertEquals("BannedAccountActivity", screen())
            server.setAppVersion(999.0)
            // The account is still banned at this point, so this expectation means the version
            // check outranks the ban.
            assertEquals("NewVersionAvailableActivity", screen())
        } finally {
            // Stops the server even when an assertion fails.
            server.stop()
        }
    }
}
