package com.pelritec.nucleus.upmeprofissional.ui.profile.subscription.purchase

import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.freshAppSingletons
import com.pelritec.nucleus.upmeprofissional.signUpAndSignIn
import com.pelritec.nucleus.upmeprofissional.tools.PlayStoreStandIn
import com.pelritec.nucleus.upmeprofissional.ui.AppBaseActivity
import com.pelritec.nucleus.upmeprofissional.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * PM1: plans from the store; an unpaid flow, or a purchase the server doesn't validate, unlocks nothing and is not
 * acknowledged; a purchase the server validates is acknowledged and the account is PRO.
 * The screen is hosted by the app's billing activity base (MainActivity's requests tab doesn't start yet, see report).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SubscriptionPurchaseTest {
    private fun waitFor(times: Int = 100, what: () -> Boolean): Boolean {
        repeat(times) { ShadowLooper.idleMainLooper(); if (what()) return true; Thread.sleep(50) }
        return false
    }

    @Test
    fun onlyAPurchaseTheServerValidatesMakesTheAccountPro() {
        freshAppSingletons()
        val server = AppStart.startStandIn()
        signUpAndSignIn(server)
        val activity = Robolectric.buildActivity(AppBaseActivity::class.java).setup().get()
        activity.appViewModel.partnerIsPremium.observeForever {}
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SubscriptionPurchaseFragment()).commitNow()
        val plans = activity.findViewById<RecyclerView>(R.id.plansRecyclerView)
        assertTrue(waitFor { plans.adapter?.itemCount == 2 })
        plans.measure(0, 0); plans.layout(0, 0, 1000, 2000)

        plans.getChildAt(0).performClick()
        waitFor(20) { false }
        assertFalse(activity.appViewModel.partnerIsPremium.value ?: false)

        val pro = "com.pelritec.nucleus.upmeprofissional.pro"
        PlayStoreStandIn.purchaseOnNextFlow("token-the-server-does-not-know", pro)
        plans.getChildAt(0).performClick()
        waitFor(20) { false }
        assertFalse(PlayStoreStandIn.isAcknowledged("token-the-server-does-not-know"))
        assertFalse(activity.appViewModel.partnerIsPremium.value ?: false)

        PlayStoreStandIn.purchaseOnNextFlow("token-paid", pro)
        server.registerStorePurchase("token-paid", pro)
        plans.getChildAt(1).performClick()
        assertTrue(waitFor { PlayStoreStandIn.isAcknowledged("token-paid") })
        assertTrue(waitFor { activity.appViewModel.partnerIsPremium.value == true })
        assertEquals("google", activity.appViewModel.partner.value?.account?.subscription?.gateway)
        server.stop()
    }
}
