package com.pelritec.nucleus.upmeprofissional.ui.profile.subscription.manage

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.freshAppSingletons
import com.pelritec.nucleus.upmeprofissional.signUpAndSignIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.text.DateFormat
import java.util.Date

/** PM2: an account the server holds as PRO on Google Play shows the PRO badge and its subscription's details. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ManageMyGoogleSubscriptionTest {
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    @Test
    fun theDetailsAreWhatTheServerHolds() {
        freshAppSingletons()
        val server = AppStart.startStandIn()
        val id = signUpAndSignIn(server)
        val expires = System.currentTimeMillis() + 20L * 24 * 3600 * 1000
        server.setPremium(id, "com.pelritec.nucleus.upmeprofissional.pro", expires)
        val activity = AppStart.launch() as androidx.fragment.app.FragmentActivity
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.profileBottomItem
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.badgeIndicatorView).visibility)

        activity.findViewById<View>(R.id.mySubscriptionLayout).performClick()
        ShadowLooper.idleMainLooper()
        val sheet = all(activity.supportFragmentManager).filterIsInstance<ManageMyGoogleSubscriptionFragment>().single().requireView()
        assertEquals(DateFormat.getDateInstance(DateFormat.DEFAULT).format(Date(expires)), sheet.findViewById<TextView>(R.id.dueDateTV).text)
        assertEquals(activity.getString(R.string.my_subscription_status_active), sheet.findViewById<TextView>(R.id.subscriptionStatusTV).text)
        server.stop()
    }
}
