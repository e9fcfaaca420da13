/*
 * Exercises MainActivity for a signed-in partner: tabs with a back stack each, keyboard and
 * broadcast control of the bottom bar, deep, dynamic and notification links, and the prompts after
 * start-up. Before each test, signInAndLaunch starts a fresh server, signs up with the
 * introduction marked seen and launches the app; stop shuts the server afterwards. Tests call the
 * activity's entry points directly: processDeepLink, processDynamicLink, processNotificationIntent
 * and onActivityResult. Results are read from the two nav controllers, the bar's selection and the
 * intents Robolectric records.
 */
package com.pelritec.nucleus.upmeprofissional.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.services.UpmeNotificationsListenerService.LocalBroadcastNotifications
import com.pelritec.nucleus.upmeprofissional.signUpAndSignIn
import com.pelritec.nucleus.upmeprofissional.tools.InAppUpdateHelper
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeBottomSheetDialogFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.ManagementFragmentDirections
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer

/** Tabs, back, keyboard and no internet; a notification tap's routing; links; the after-start prompts. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MainActivityTest {

    private lateinit var server: StandInServer
    private lateinit var activity: MainActivity
    /**
     * A getter, so each use looks the bar up again on the current activity.
     */
    private val bar get() = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)

    @Before
    fun signInAndLaunch() {
        server = AppStart.startStandIn()
        signedInPartner(server)
        activity = AppStart.launch() as MainActivity
    }

    @After
    fun stop() = server.stop()

    /** A dynamic link's intent as Play services hands it to the app. */
    private fun dynamicLink(link: String) = Intent(Intent.ACTION_VIEW).also {
        // Wraps the link in DynamicLinkData and serializes it into the intent under the
        // DYNAMIC_LINK_DATA extra key, which processDynamicLink reads as a received link.
        SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData(null, link, 0, 0L, null, null), it,
            "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
    }

    /**
     * True only for VISIBLE; GONE and INVISIBLE both count as not shown.
     */
    private fun shown(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun tabsKeepTheirOwnBackStacksReselectPopsToRootAndBackPops() {
        // Management is the tab shown at launch; moving its controller to settings lets the test
        // prove that stack survives a tab switch.
        assertTrue(shown(R.id.managementNavHostFrag))
        val management = activity.findManagementNavController
        management.navigate(ManagementFragmentDirections.actionManagementFragmentToNavGraphSettings())

        bar.selectedItemId = R.id.profileBottomItem
        assertTrue(shown(R.id.profileNavHostFrag) && !shown(R.id.managementNavHostFrag))
        assertEquals(R.id.profileFragment, activity.findProfileNavController.currentDestination?.id)
        // Returning to management keeps settings on top; selecting the already selected item then
        // pops its stack to the root.
        bar.selectedItemId = R.id.managementBottomItem
        assertEquals(R.id.settingsFragment, management.currentDestination?.id)
        bar.selectedItemId = R.id.managementBottomItem
        assertEquals(R.id.managementFragment, management.currentDestination?.id)

        management.navigate(ManagementFragmentDirections.actionManagementFragmentToRelatorioMensalFragment())
        // Back pops the monthly report off the management stack.
        activity.onBackPressed()
        assertEquals(R.id.managementFragment, management.currentDestination?.id)

        bar.selectedItemId = R.id.scheduleBottomItem
        assertTrue(!shown(R.id.managementNavHostFrag) && !shown(R.id.profileNavHostFrag))

        // An open keyboard hides the bar; the local broadcasts then show and hide it, each needing
        // the main looper idled so the receiver runs.
        activity.keyboardVisibilityDidChange(true)
        assertEquals(View.GONE, bar.visibility)
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(LocalBroadcastNotifications.ShowMainFragBottomNavBar))
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, bar.visibility)
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(LocalBroadcastNotifications.HideMainFragBottomNavBar))
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun linksOpenTheirTabAndScreenAndARequestLinkOpensTheRequest() {
        // Each link string selects its tab and moves that tab's controller, to the profile screen
        // here and to the monthly report below.
        activity.processDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.editProfileLink))))
        assertEquals(R.id.profileBottomItem, bar.selectedItemId)
        assertEquals(R.id.perfilFragment, activity.findProfileNavController.currentDestination?.id)

        activity.processDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.monthlyReportsLink))))
        assertEquals(R.id.managementBottomItem, bar.selectedItemId)
        assertEquals(R.id.relatorioMensalFragment, activity.findManagementNavController.currentDestination?.id)

        // Not premium: the subscription link is ignored.
        activity.processDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.mySubscriptionLink))))
        assertEquals(R.id.managementBottomItem, bar.selectedItemId)

        // A request for this partner one day ahead (86 400 s). The dynamic link to its id must
        // start RequestActivity and leave no LoadDialog added.
        val partnerId = server.partnerId("ana@example.com")
        val requestId = server.addRequest(partnerId, requestJson(java.time.Instant.now().plusSeconds(86400)))
        activity.processDynamicLink(dynamicLink(DynamicLinksConstants.requestUrl + requestId))
        val started = AppStart.settle(activity)
        assertEquals(RequestActivity::class.java.name, started?.component?.className)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("LoadDialog")?.isAdded != true)

        // An unknown request: the load dialog closes and a snackbar tells of the failure.
        activity.processDynamicLink(dynamicLink(DynamicLinksConstants.requestUrl + "000000000000000000000000"))
        // Here settle returns null because nothing is started; the failure is shown as a snackbar
        // instead.
        assertEquals(null, AppStart.settle(activity))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("LoadDialog")?.isAdded != true)
        assertTrue(activity.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_text) != null)
    }

    @Test
    fun notificationTapsRouteByCategory() {
        // Each tap builds a notification intent whose extras are all strings; the category key
        // chooses the route.
        fun tap(vararg extras: Pair<String, String>) = activity.processNotificationIntent(Intent().putExtras(Bundle().apply {
            extras.forEach { (k, v) -> putString(k, v) }
        }))

        tap("category" to "viewReports")
        assertEquals(R.id.relatorioMensalFragment, activity.findManagementNavController.currentDestination?.id)
        tap("category" to "requestService")
        assertEquals(R.id.chooseNewServiceKindBottomSheetFragment, activity.findManagementNavController.currentDestination?.id)
        tap("category" to "requestPicture")
        assertEquals(R.id.perfilFragment, activity.findProfileNavController.currentDestination?.id)
        // The general category follows its deepLink extra, here the settings link.
        tap("category" to "general", "deepLink" to activity.getString(R.string.settingsLink))
        assertEquals(R.id.settingsFragment, activity.findManagementNavController.currentDestination?.id)

        // A newRequest payload is JSON carrying the request id, and it starts RequestActivity.
        tap("category" to "newRequest", "payload" to """{"requestId":"r1"}""")
        assertEquals(RequestActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun afterStartPrompts() {
        // A cancelled in-app update offers a retry.
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(activity, InAppUpdateHelper.REQUEST_CODE, Activity.RESULT_CANCELED, null)
        // The cancelled update result is delivered by invoking Activity's protected
        // onActivityResult through reflection with the in-app update request code. Idling lets the
        // snackbar post before its text is read.
        ShadowLooper.idleMainLooper()
        val snackbarText = activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(activity.getString(R.string.keep_app_updated_very_important), snackbarText?.text?.toString())

        // After the start (5 s and 10 s): an unpaid partner gets no boleto-trial reminder, and the news sheet stays off.
        SharedPreferencesHelper.setShowNewsView(activity, true)
        // Advancing the main looper by 11 seconds runs the work scheduled at 5 s and 10 s after
        // start, even with the news flag set. No UpmeBottomSheetDialogFragment may then be
        // attached.
        ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS)
        AppStart.settle(activity, 500)
        assertTrue(activity.supportFragmentManager.fragments.none { it is UpmeBottomSheetDialogFragment })
    }
}

/** A customer's request on the stand-in (RequestSend JSON) at the given time. */
fun requestJson(at: java.time.Instant, status: String = "approved", price: Int = 80) =
    """{"status":"$status","customer":{"name":"Bia Lima"},"services":[{"description":"Corte de cabelo","price":$price,"duration":60,""" +
        """"service":[{"title":"Corte de cabelo"}],"amount":{}}],""" +
        """"appointment":{"date":"${at.truncatedTo(java.time.temporal.ChronoUnit.SECONDS)}"}}"""

/** A partner signed in as after the sign-up screens: the introduction was already seen. */
fun signedInPartner(server: StandInServer): String = signUpAndSignIn(server).also { com.pelritec.nucleus.upmeprofissional.introductionSeen() }
