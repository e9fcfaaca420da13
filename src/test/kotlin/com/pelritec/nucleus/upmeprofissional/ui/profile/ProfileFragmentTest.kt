/*
 * Tests the profile home through ProfileTab, which signs up a partner, launches the app and opens
 * the profile tab. The test checks the partner's name, the initials and that the badge is hidden.
 * It then clicks each row in turn and checks the destination it opens. After each row it returns
 * to the home screen so the next row's view exists again.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile

import android.view.View
import android.widget.TextView
import com.pelritec.nucleus.upmeprofissional.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The profile home shows the partner and routes its rows; an unpaid partner's "My subscription" opens the purchase screen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ProfileFragmentTest {
    /**
     * Built anew for each test instance, so each test gets its own server and signed-in partner;
     * stop() shuts the server down.
     */
    private val tab = ProfileTab()

    @After fun stop() = tab.stop()

    @Test
    fun homeShowsThePartnerAndItsRowsOpenTheirScreens() {
        val home = tab.screen.requireView()
        assertEquals("Salão da Ana", home.findViewById<TextView>(R.id.partnerNameTextView).text.toString())
        assertEquals("SD", home.findViewById<TextView>(R.id.partnerNameInitialsTextView).text.toString())
        assertEquals(View.GONE, home.findViewById<View>(R.id.badgeIndicatorView).visibility)

        mapOf(R.id.mySubscriptionLayout to R.id.subscriptionPurchaseFragment2, R.id.settingsLayout to R.id.settingsFragment,
            R.id.editProfileLayout to R.id.perfilFragment, R.id.paymentMethodsLayout to R.id.recebimentosFragment
        ).forEach { (row, destination) ->
            tab.click(row)
            assertEquals(destination, tab.nav.currentDestination?.id)
            // Non-inclusive, so profileFragment stays on top. The idle lets its view come back
            // before the next click looks it up.
            tab.nav.popBackStack(R.id.profileFragment, false)
            tab.idle(300)
        }
    }
}
