package com.pelritec.nucleus.upmeprofissional.ui.management

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fensanix.sdk.ui.chat.JivoChatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.services.UpmeRemoteConfigService
import com.pelritec.nucleus.upmeprofissional.ui.signedInPartner
import com.pelritec.nucleus.upmeprofissional.ui.MainActivity
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeActionBottomSheetFragment
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeBottomSheetDialogFragment
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestActivity
import com.pelritec.nucleus.upmeprofissional.ui.requestJson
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
import java.time.Instant

/** The management home, signed in against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ManagementFragmentTest {

    private lateinit var server: StandInServer
    private lateinit var partnerId: String
    private lateinit var activity: MainActivity
    /**
     * One day in seconds, used with Instant.plusSeconds.
     */
    private val day = 86400L

    @Before
    fun signInAndLaunch() {
        server = AppStart.startStandIn()
        partnerId = signedInPartner(server)
        // Of these three requests, only the one a day ahead is both upcoming and within 30 days,
        // so the appointments list starts with one item.
        server.addRequest(partnerId, requestJson(Instant.now().plusSeconds(day)))
        server.addRequest(partnerId, requestJson(Instant.now().plusSeconds(40 * day)))
        server.addRequest(partnerId, requestJson(Instant.now().minusSeconds(60), "finished"))
        activity = AppStart.launch() as MainActivity
    }

    @After
    fun stop() = server.stop()

    /**
     * A getter, so the home fragment is looked up again on each use instead of being cached;
     * single() fails if there is none or more than one.
     */
    private val home get() = activity.supportFragmentManager.findFragmentByTag("managementNavHostFrag")!!
        .childFragmentManager.fragments.filterIsInstance<ManagementFragment>().single()

    /**
     * Child fragments are found by their container id in the home's child manager; the !! fails if
     * one is missing.
     */
    private fun child(id: Int): Fragment = home.childFragmentManager.findFragmentById(id)!!

    /**
     * Lets the app's background work run for up to 1500, and returns what settle gives back, which
     * below is the started chooser intent.
     */
    private fun settle() = AppStart.settle(activity, 1500)

    private val navigation get() = activity.findManagementNavController

    private fun appointments() = child(R.id.nextAppointmentsFrag).requireView()
        .findViewById<RecyclerView>(R.id.requestsRecyclerView).adapter!!

    @Test
    fun greetsPullsToRefreshAndPreviewsTheWeek() {
        // The greeting is the hello_user string formatted with the partner's name.
        assertEquals(activity.getString(R.string.hello_user, "Ana Maria"),
            home.requireView().findViewById<TextView>(R.id.helloUserTextView).text.toString())

        // weekReport is private, so it is read by reflection; it holds seven entries whose values
        // add up to 1f.
        @Suppress("UNCHECKED_CAST")
        val week = ReportsPreviewFragment::class.java.getDeclaredField("weekReport").apply { isAccessible = true }
            .get(child(R.id.reportsPreviewFrag)) as Map<String, Float>
        assertEquals(7, week.size)
        assertEquals(1f, week.values.sum())

        // This request two days ahead is added only on the server, so a second list item can only
        // come from refreshing.
        server.addRequest(partnerId, requestJson(Instant.now().plusSeconds(2 * day)))
        // The refresh listener is private in SwipeRefreshLayout, so it is fetched by reflection
        // and called directly, as a swipe would call it.
        val refresh = home.requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle()
        // After the refresh, the spinner must stop and the list must hold the two upcoming
        // requests within 30 days.
        assertEquals(false, refresh.isRefreshing)
        assertEquals(2, appointments().itemCount)

        child(R.id.reportsPreviewFrag).requireView().findViewById<View>(R.id.seeAllButton).performClick()
        // The see-all button of the reports preview leads to the monthly report screen.
        assertEquals(R.id.relatorioMensalFragment, navigation.currentDestination?.id)
    }

    @Test
    fun nextAppointmentsOfThe30DaysOpenOne() {
        val list = child(R.id.nextAppointmentsFrag).requireView().findViewById<RecyclerView>(R.id.requestsRecyclerView)
        assertEquals(1, list.adapter!!.itemCount)
        // Measuring and laying out by hand makes the RecyclerView bind its first row, so there is
        // a view holder to click.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(RequestActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        child(R.id.nextAppointmentsFrag).requireView().findViewById<View>(R.id.scheduleNowButton).performClick()
        assertEquals(RequestActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        child(R.id.nextAppointmentsFrag).requireView().findViewById<View>(R.id.seeScheduleButton).performClick()
        // Where the see-schedule button goes depends on a remote-config flag, so either outcome is
        // accepted.
        if (UpmeRemoteConfigService.showNewSchedulePage)
            assertEquals(R.id.scheduleBottomItem, activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId)
        else assertEquals(R.id.requestsFragment, navigation.currentDestination?.id)
    }

    @Test
    fun shareProfileLinkAsksForAServiceFirstThenShares() {
        // The partner has no service yet, so sharing first asks in a bottom sheet to add one.
        child(R.id.shareProfileLinkFrag).requireView().performClick()
        // Waits up to 20000 for the sheet to exist and have its view.
        assertTrue(com.pelritec.nucleus.upmeprofissional.waitFor(20000) { home.childFragmentManager.findFragmentByTag("UpmeBottomSheetFragment")?.view != null })
        val sheet = home.childFragmentManager.findFragmentByTag("UpmeBottomSheetFragment") as UpmeActionBottomSheetFragment
        assertEquals(activity.getString(R.string.add_service_to_share),
            sheet.requireView().findViewById<TextView>(R.id.messageTextView).text.toString())

        // Calls the share function directly to reach the chooser without going through the sheet.
        ShareProfileLinkFragment.generateMyProfileLinkAndShare(home.appViewModel.partner.value, activity)
        val chooser = settle()!!
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text must hold the profile base URL plus the partner's slug; the text itself
        // is the failure message.
        assertTrue(text, text.contains("https://profiles.example/" + home.appViewModel.partner.value!!.profile.slug))
        // Sharing also marks the quick-start step for the profile link as visited.
        assertTrue(SharedPreferencesHelper.getQuickStartVisitedSharedProfileLink(SharedPreferencesHelper.appPreferences(activity)))
    }

    @Test
    fun inviteSupportChatAndPremiumCards() {
        // The invite card starts a chooser whose inner intent carries the app's share link as its
        // text.
        child(R.id.invitePartnerFrag).requireView().performClick()
        val invite = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, invite.action)
        assertEquals("https://app.example/share",
            invite.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        home.requireView().findViewById<View>(R.id.supportChatButton).performClick()
        assertEquals(JivoChatActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // The gift-trial card is always hidden; the doubts card shows while its date is ahead.
        assertEquals(View.GONE, child(R.id.giftPremiumTrialFrag).requireView().findViewById<View>(R.id.cardLayout).visibility)
        // Turns on the flag for the doubts notice; onResume is then called by hand, so the card
        // checks it again.
        SharedPreferencesHelper.setShowDoubtPremiumNotif(activity, true)
        val doubts = child(R.id.haveDoubtsAboutPremiumFrag)
        doubts.onResume()
        doubts.requireView().findViewById<View>(R.id.cardLayout).performClick()
        // Tapping the card must open an UpmeBottomSheetDialogFragment in the home's child manager.
        settle()
        assertTrue(home.childFragmentManager.fragments.any { it is UpmeBottomSheetDialogFragment })

        // Switches to the profile tab; the help entry of its first fragment must open the same
        // chat activity.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.profileBottomItem
        activity.supportFragmentManager.findFragmentByTag("profileNavHostFrag")!!.childFragmentManager.fragments
            .first().requireView().findViewById<View>(R.id.helpLayout).performClick()
        assertEquals(JivoChatActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
