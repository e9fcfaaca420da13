package com.pelritec.nucleus.upmeprofissional.ui.profile.subscription.manage

import android.widget.TextView
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.freshAppSingletons
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.signUpAndSignIn
import com.pelritec.nucleus.upmeprofissional.ui.AppBaseActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.text.DateFormat
import java.util.Date

/** PM2: the Google subscription details are what the server holds. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ManageMyGoogleSubscriptionTest {
    @Test
    fun theDetailsAreWhatTheServerHolds() {
        freshAppSingletons()
        val server = AppStart.startStandIn()
        val id = signUpAndSignIn(server)
        val expires = System.currentTimeMillis() + 20L * 24 * 3600 * 1000
        server.setPremium(id, "com.pelritec.nucleus.upmeprofissional.pro", expires)
        val activity = Robolectric.buildActivity(AppBaseActivity::class.java).setup().get()
        runBlocking { PartnerRepository(SharedPreferencesHelper.tokenPreferences(activity)).loadPartnerAccountAndProfile() }

        val sheet = ManageMyGoogleSubscriptionFragment()
        sheet.show(activity.supportFragmentManager, null)
        repeat(40) { if (sheet.view?.findViewById<TextView>(R.id.dueDateTV)?.text.isNullOrEmpty()) { ShadowLooper.idleMainLooper(); Thread.sleep(50) } }
        val view = sheet.requireView()
        assertEquals(DateFormat.getDateInstance(DateFormat.DEFAULT).format(Date(expires)), view.findViewById<TextView>(R.id.dueDateTV).text)
        assertEquals(activity.getString(R.string.my_subscription_status_active), view.findViewById<TextView>(R.id.subscriptionStatusTV).text)
        server.stop()
    }
}
