/*
 * Signs a new partner in on the server before each test and stops the server afterwards. The test
 * launches the app and finds the ManagementFragment inside the management nav host. It then checks
 * the quick-start checklist: it is visible, its toggle switches from see-more to see-less, and
 * each step opens its screen. After the taps, it checks that the visits to the working-periods and
 * payment-methods steps were saved in app preferences.
 */
package com.pelritec.nucleus.upmeprofissional.ui.quickstart

import android.view.View
import android.widget.TextView
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.ui.signedInPartner
import com.pelritec.nucleus.upmeprofissional.ui.MainActivity
import com.pelritec.nucleus.upmeprofissional.ui.address.AddressActivity
import com.pelritec.nucleus.upmeprofissional.ui.management.ManagementFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** A new partner's quick-start checklist, its size toggle and its step targets (visited steps are recorded). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class QuickStartProgressNotifFragmentTest {

    private lateinit var server: StandInServer

    @Before
    fun signIn() {
        server = AppStart.startStandIn()
        signedInPartner(server)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun checklistShowsTogglesAndOpensEachStepsScreen() {
        val activity = AppStart.launch() as MainActivity
        // The home screen is the one ManagementFragment among the nav host's child fragments;
        // single fails if there is none or more than one.
        val home = activity.supportFragmentManager.findFragmentByTag("managementNavHostFrag")!!
            .childFragmentManager.fragments.filterIsInstance<ManagementFragment>().single()
        val view = home.childFragmentManager.findFragmentById(R.id.quickStartFrag)!!.requireView()
        fun tap(id: Int) = view.findViewById<View>(id).performClick()
        val toggle = view.findViewById<TextView>(R.id.seeAllButton)

        assertEquals(View.VISIBLE, view.visibility)
        // The checklist starts collapsed, with the toggle offering to see more.
        assertEquals(activity.getString(R.string.see_more), toggle.text.toString())
        toggle.performClick()
        assertEquals(activity.getString(R.string.see_less), toggle.text.toString())

        val navigation = activity.findManagementNavController
        tap(R.id.workingPeriodsStepContainerView)
        assertEquals(R.id.workingPeriodsFragment, navigation.currentDestination?.id)
        // Popping back to managementFragment, without removing it, returns to the home screen
        // before the next step is tapped.
        navigation.popBackStack(R.id.managementFragment, false)
        tap(R.id.paymentMethodsStepContainerView)
        assertEquals(R.id.recebimentosFragment, navigation.currentDestination?.id)
        navigation.popBackStack(R.id.managementFragment, false)
        tap(R.id.serviceStepContainerView)
        assertEquals(R.id.chooseNewServiceKindBottomSheetFragment, navigation.currentDestination?.id)
        navigation.popBackStack(R.id.managementFragment, false)
        tap(R.id.addressStepContainerView)
        // The address step starts a separate activity instead of navigating inside the graph.
        assertEquals(AddressActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        val appPreferences = SharedPreferencesHelper.appPreferences(activity)
        assertTrue(SharedPreferencesHelper.getQuickStartVisitedWorkPeriods(appPreferences))
        assertTrue(SharedPreferencesHelper.getQuickStartVisitedPaymentMethods(appPreferences))
    }
}
