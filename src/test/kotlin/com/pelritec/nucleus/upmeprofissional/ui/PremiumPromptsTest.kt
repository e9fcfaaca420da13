/*
 * Tests the dialogs that promote the PRO plan without the rest of the app: a bare FragmentActivity
 * hosts each dialog. show attaches a NavController on the request graph whose navigators only
 * record destinations. Clicking a dialog's buttons either moves that controller's current
 * destination, which the test reads back, or changes flags in SharedPreferencesHelper's
 * preferences. The ad test also pins the counting rule: the prompt becomes due at the tenth
 * increment and watching resets the count.
 */
package com.pelritec.nucleus.upmeprofissional.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeBottomSheetDialogFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.DoubtsAboutPremiumFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The prompts that sell PRO ("buy PRO to use combos", "watch an ad or buy PRO" every 10 requests, doubts). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PremiumPromptsTest {
    /**
     * Navigating returns the destination itself, so NavController records it as current without
     * creating a fragment, dialog or activity; popping always reports success.
     */
    private class RecordingNavigator(private val name: String) : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(name)
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?) = destination
        override fun popBackStack() = true
    }

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val prefs = SharedPreferencesHelper.appPreferences(activity)

    /** Shows the dialog in a request graph's navigation; returns that NavController. */
    private fun show(dialog: DialogFragment): NavController {
        val navController = NavController(activity).apply {
            // A navigator is registered for each of the three destination types before setGraph,
            // since NavController cannot inflate a graph that uses a type it has no navigator for.
            listOf("fragment", "dialog", "activity").forEach { navigatorProvider.addNavigator(it, RecordingNavigator(it)) }
            setGraph(R.navigation.nav_graph_request)
        }
        dialog.show(activity.supportFragmentManager, null)
        // Idling lets the dialog's view be created; only then can the controller be set on that
        // view, where lookups from the dialog's views find it.
        ShadowLooper.idleMainLooper()
        Navigation.setViewNavController(dialog.requireView(), navController)
        return navController
    }

    @Test
    fun theCombosPromptLeadsToThePlans() {
        val dialog = PurchaseProToUseCombosDialogFragment()
        val navController = show(dialog)
        dialog.requireView().findViewById<View>(R.id.purchaseButton).performClick()
        assertEquals(R.id.subscriptionPurchaseFragment, navController.currentDestination?.id)
    }

    @Test
    fun theAdPromptComesAtTheTenthRequestAndAnAdThatNeverLoadsStartsTheCountAgain() {
        // From a cleared count, nine increments leave the prompt not due, and the tenth makes it
        // due.
        SharedPreferencesHelper.clearStatusForShowDialogToWatchAdsOrPurchasePremium(prefs)
        repeat(9) { SharedPreferencesHelper.incrementShowDialogToWatchAdsOrPurchasePremium(prefs) }
        assertFalse(SharedPreferencesHelper.getShowDialogToWatchAdsOrPurchasePremium(activity))
        SharedPreferencesHelper.incrementShowDialogToWatchAdsOrPurchasePremium(prefs)
        assertTrue(SharedPreferencesHelper.getShowDialogToWatchAdsOrPurchasePremium(activity))

        val dialog = ShowAdsOrBuyPremiumDialogFragment()
        val navController = show(dialog)
        // Choosing the video clears the due flag and stores 0 under ReqsCountToShowAds; the -1
        // default tells an absent key apart from a reset one.
        dialog.requireView().findViewById<View>(R.id.watchVideoCard).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(SharedPreferencesHelper.getShowDialogToWatchAdsOrPurchasePremium(activity))
        assertEquals(0L, prefs.getLong("ReqsCountToShowAds", -1))

        // The same dialog's buy option moves the recording controller to the purchase screen.
        dialog.requireView().findViewById<View>(R.id.buyPremiumOptionCard).performClick()
        assertEquals(R.id.subscriptionPurchaseFragment, navController.currentDestination?.id)
    }

    @Test
    fun noThanksToTheDoubtsAboutPremiumEndsThatPrompt() {
        SharedPreferencesHelper.setShowDoubtPremiumNotif(activity, true)
        val doubts = DoubtsAboutPremiumFragment()
        // Shown through UpmeBottomSheetDialogFragment.show with no nav controller attached; no
        // thanks must clear the flag that was set just before.
        UpmeBottomSheetDialogFragment.show(activity.supportFragmentManager, doubts, null)
        ShadowLooper.idleMainLooper()
        doubts.requireView().findViewById<View>(R.id.noThanksButton).performClick()
        assertFalse(SharedPreferencesHelper.getShowDoubtPremiumNotif(activity))
    }
}
