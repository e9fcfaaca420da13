/*
 * Walks the introduction flow starting from the splash screen. The splash settles into an intent
 * for IntroductionActivity, and the test builds that activity by hand with the intent. It pages
 * forward twice with next and finishes with go. It then checks that the first-launch flag is off
 * and hands the intro's result back to the splash, which must start LoginActivity. Last, it checks
 * that skip on a second intro also returns RESULT_OK.
 */
package com.pelritec.nucleus.upmeprofissional.ui.introduction

import android.app.Activity
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.forgetProcessState
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.ui.splashScreen.SplashScreenActivity
import com.pelritec.nucleus.upmeprofissional.view
import com.pelritec.nucleus.upmeprofissional.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class IntroductionActivityTest {
    @Test
    fun nextNextGoThenLoginAndSkip() {
        forgetProcessState()
        val server = AppStart.startStandIn()
        try {
            val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
            // Robolectric only records started activities, so the intent returned by settle is
            // used to build the intro (the !! fails if the splash started nothing).
            val introIntent = AppStart.settle(splash)!!
            val intro = Robolectric.buildActivity(IntroductionActivity::class.java, introIntent).setup().get()
            intro.view<View>(R.id.nextButton).performClick()
            intro.view<View>(R.id.nextButton).performClick()
            // The go button shows on the last page; the result of waitFor is not asserted, and the
            // next line checks the page instead.
            waitFor { intro.view<View>(R.id.goButton).visibility == View.VISIBLE }
            // Two next clicks from page 0 land on index 2, where next is hidden and go takes its
            // place.
            assertEquals(2, intro.view<ViewPager2>(R.id.introViewPager).currentItem)
            assertEquals(View.GONE, intro.view<View>(R.id.nextButton).visibility)
            intro.view<View>(R.id.goButton).performClick()
            assertTrue(intro.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(intro).resultCode)
            // Finishing with go must record that the first launch is over.
            assertFalse(SharedPreferencesHelper.isFirstTimeLaunch(
                SharedPreferencesHelper.upmeWelcomePreferences(RuntimeEnvironment.getApplication())))

            // Feeds the intro's OK result back to the splash, which should then start the login
            // screen.
            shadowOf(splash).receiveResult(introIntent, Activity.RESULT_OK, null)
            assertEquals("com.pelritec.nucleus.upmeprofissional.ui.login.LoginActivity",
                shadowOf(splash).nextStartedActivity.component!!.className)

            // A second intro, built without the splash intent, checks that skip also finishes with
            // RESULT_OK.
            val again = Robolectric.buildActivity(IntroductionActivity::class.java).setup().get()
            again.view<View>(R.id.skipButton).performClick()
            assertEquals(Activity.RESULT_OK, shadowOf(again).resultCode)
        } finally {
            server.stop()
        }
    }
}
