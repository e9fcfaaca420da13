package com.pelritec.nucleus.upmeprofissional.ui.profile.subscription.purchase

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.freshAppSingletons
import com.pelritec.nucleus.upmeprofissional.signUpAndSignIn
import com.pelritec.nucleus.upmeprofissional.tools.PlayStoreStandIn
import com.pelritec.nucleus.upmeprofissional.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** PM1: plans from the store, an unpaid flow unlocks nothing, a paid one is validated by the server, acknowledged, PRO. */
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
        val activity = AppStart.launch() as MainActivity
        activity.appViewModel.partner.observeForever {}
        activity.appViewModel.partnerIsPremium.observeForever {}
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.profileBottomItem
        ShadowLooper.idleMainLooper()
        activity.findViewById<View>(R.id.mySubscriptionLayout).performClick()
        val plans = activity.findViewById<RecyclerView>(R.id.plansRecyclerView)
        assertTrue(waitFor { plans.adapter?.itemCount == 2 })
        plans.measure(0, 0); plans.layout(0, 0, 1000, 2000)

        plans.getChildAt(0).performClick()
        waitFor(20) { false }
        assertFalse(activity.appViewModel.partnerIsPremium.value ?: false)

        val pro = "com.pelritec.nucleus.upmeprofissional.pro"
        PlayStoreStandIn.purchaseOnNextFlow("token-paid", pro)
        server.registerStorePurchase("token-paid", pro)
        plans.getChildAt(1).performClick()
        assertTrue(waitFor { PlayStoreStandIn.isAcknowledged("token-paid") })
        assertTrue(waitFor { activity.appViewModel.partnerIsPremium.value == true })
        assertEquals("google", activity.appViewModel.partner.value?.account?.subscription?.gateway)
        server.stop()
    }
}
