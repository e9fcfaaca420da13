/*
 * Drives MainActivity under Robolectric against a StandInServer that each test gets anew. Each
 * test signs up a partner, seeds requests for named clients with addRequest and requestJson,
 * launches the activity and moves through the UI by view id. The first test sets a remote-config
 * system property so that the schedule tab hosts the requests list. It then checks that the list
 * is grouped by day and that the filter sheet narrows it. The second test opens the request
 * history from the profile tab with the default config. tearDown stops the server and removes the
 * property.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.requests

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.chip.Chip
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.services.UpmeScheduleTest.Companion.launchMain
import com.pelritec.nucleus.upmeprofissional.services.UpmeScheduleTest.Companion.requestJson
import com.pelritec.nucleus.upmeprofissional.services.UpmeScheduleTest.Companion.waitFor
import com.pelritec.nucleus.upmeprofissional.signUpAndSignIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** With show_new_schedule_page on, the schedule tab lists requests by day; the filter; the history. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RequestsFragmentTest {
    /**
     * JUnit 4 builds a new instance for each test method, so each test starts its own server, and
     * tearDown stops it.
     */
    private val server: StandInServer = AppStart.startStandIn()

    @After
    fun tearDown() {
        server.stop()
        // System properties last for the whole JVM, so the flag set by the first test would
        // otherwise reach later tests.
        System.clearProperty("upme.remoteConfig.show_new_schedule_page")
    }

    /**
     * Walks the view tree depth-first in child order, so the texts come out in on-screen order.
     * Views that are neither text nor groups add nothing. For a RecyclerView it sees only the rows
     * that are currently laid out.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun requestsAreListedByDayAndTheFilterNarrowsThem() {
        // Set before sign-up and launch, so the flag is already in place when the app starts.
        System.setProperty("upme.remoteConfig.show_new_schedule_page", "true")
        val partnerId = signUpAndSignIn(server)
        server.addRequest(partnerId, requestJson("Bia", 1, 10, 0))
        server.addRequest(partnerId, requestJson("Caio", 1, 10, 30, "waiting"))
        server.addRequest(partnerId, requestJson("Duda", 2, 14, 0))
        val activity = launchMain()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.scheduleBottomItem
        AppStart.settle(activity, 500)
        // With the flag on, the schedule tab shows the requests nav host and hides the older
        // schedule fragment.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.requestsNavHostFrag).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.scheduleFrag).visibility)

        val host = activity.supportFragmentManager.findFragmentByTag("requestsNavHostFrag") as NavHostFragment
        val list = { host.requireView().findViewById<RecyclerView>(R.id.requestsRecyclerView) }
        val names = listOf("Bia", "Caio", "Duda")
        // Bia and Caio share one day and Duda has another, so there are 2 headers plus 3 rows,
        // making 5. The takeIf keeps the block null until that count is reached.
        waitFor(activity) { list().adapter?.itemCount?.takeIf { it == 5 } }  // two day headers and three requests
        val shown = texts(list())
        assertEquals(activity.getString(R.string.tomorrow), shown.first())
        assertEquals(listOf("Bia", "Caio"), shown.filter { it in names })  // the first rows that fit the screen

        host.requireView().findViewById<View>(R.id.filtersButton).performClick()
        AppStart.settle(activity, 300)
        // The filter sheet is taken to be the newest fragment in the nav host's child manager.
        val sheet = host.childFragmentManager.fragments.last().requireView()
        // Once approved is unchecked, only Caio ("waiting") remains. This shows that Bia and Duda,
        // made with requestJson's default status, count as approved.
        sheet.findViewById<Chip>(R.id.approvedChip).isChecked = false
        sheet.findViewById<View>(R.id.applyFiltersButton).performClick()
        waitFor(activity) { texts(list()).filter { it in names }.takeIf { it == listOf("Caio") } }
        // One header for Caio's day plus Caio's row gives 2.
        assertEquals(2, list().adapter!!.itemCount)
        // The indicator shows that a filter other than the default is active.
        assertEquals(View.VISIBLE, host.requireView().findViewById<View>(R.id.filterAppliedIndicatorView).visibility)
    }

    @Test
    fun profileHistoryListsClosedRequests() {
        val partnerId = signUpAndSignIn(server)
        // Bia's request is finished and Caio's is still open; the history must list Bia and leave
        // Caio out (checked below).
        server.addRequest(partnerId, requestJson("Bia", -1, 10, 0, "finished"))
        server.addRequest(partnerId, requestJson("Caio", 1, 10, 0))
        val activity = launchMain()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.profileBottomItem
        val host = activity.supportFragmentManager.findFragmentByTag("profileNavHostFrag") as NavHostFragment
        host.navController.navigate(R.id.action_profileFragment_to_reqsHistoricFragment)
        AppStart.settle(activity, 300)
        // A lambda, so the lookup runs inside waitFor after navigation has put the history
        // fragment in place.
        val list = { host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.requestsRecyclerView) }
        waitFor(activity) { texts(list()).takeIf { "Bia" in it } }
        assertEquals(false, "Caio" in texts(list()))
    }
}
