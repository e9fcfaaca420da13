/*
 * Checks the management navigation graph without showing any real screens. A NavController on the
 * bare Application gets recording navigators under the names fragment, dialog and activity, so
 * navigating only moves its current destination. One test parses each deep-link string resource
 * and checks where it lands. The other test follows each generated ManagementFragmentDirections
 * action. Each case gets a fresh controller, so every navigation starts from the graph's start
 * destination.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management

import android.app.Application
import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.ui.address.AddressActivityMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The management tab's graph: the home's actions and the links MainActivity hands to this tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ManagementNavigationTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /** Records destinations instead of showing fragments, dialogs or activities. */
    private class RecordingNavigator(private val name: String) : Navigator<NavDestination>() {
        // A plain NavDestination is enough for the graph to set ids and deep links on it.
        override fun createDestination() = NavDestination(name)
        // Returning the destination makes NavController record it as current; nothing is shown.
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?) = destination
        // Always reports a successful pop.
        override fun popBackStack() = true
    }

    /**
     * The navigators must be added before setGraph, because inflating the graph asks the navigator
     * provider for a navigator matching each element's name.
     */
    private fun managementNavController() = NavController(app).apply {
        listOf("fragment", "dialog", "activity").forEach { navigatorProvider.addNavigator(it, RecordingNavigator(it)) }
        setGraph(R.navigation.nav_graph_management)
    }

    @Test
    fun linksOpenTheirScreensInTheManagementTab() {
        mapOf(
            R.string.workingPeriodsLink to R.id.workingPeriodsFragment,
            R.string.settingsLink to R.id.settingsFragment,
            R.string.addServiceLink to R.id.chooseNewServiceKindBottomSheetFragment,
            R.string.monthlyReportsLink to R.id.relatorioMensalFragment,
            R.string.myServicesLink to R.id.myServicesListPageFragment,
            R.string.portfolioLink to R.id.galeriaFragment,
            R.string.proPurchaseLink to R.id.subscriptionPurchaseFragment
        ).forEach { (link, destination) ->
            val navController = managementNavController()
            // navigate(Uri) matches the link against the graph's deep links, and throws if none
            // matches.
            navController.navigate(Uri.parse(app.getString(link)))
            // The link text is the failure message, so a failure names the link that went wrong.
            assertEquals(app.getString(link), destination, navController.currentDestination?.id)
        }
    }

    @Test
    fun homeActionsReachEverySubArea() {
        mapOf(
            ManagementFragmentDirections.actionManagementFragmentToRelatorioMensalFragment() to R.id.relatorioMensalFragment,
            ManagementFragmentDirections.actionManagementFragmentToNavGraphRequests() to R.id.requestsFragment,
            ManagementFragmentDirections.actionManagementFragmentToNavGraphAddEditService() to R.id.chooseNewServiceKindBottomSheetFragment,
            ManagementFragmentDirections.actionManagementFragmentToMyServicesListPageFragment() to R.id.myServicesListPageFragment,
            ManagementFragmentDirections.actionManagementFragmentToNavGraphMyClients() to R.id.myClientsFragment,
            ManagementFragmentDirections.actionManagementFragmentToNavGraphGallery() to R.id.galeriaFragment,
            ManagementFragmentDirections.actionManagementFragmentToNavGraphSettings() to R.id.settingsFragment,
            ManagementFragmentDirections.actionManagementFragmentToNavGraphProfileLink() to R.id.changeSlugFragment,
            ManagementFragmentDirections.actionManagementFragmentToRecebimentosFragment() to R.id.recebimentosFragment,
            ManagementFragmentDirections.actionManagementFragmentToAddressActivity(AddressActivityMode.partnerAddress) to R.id.addressActivity,
            ManagementFragmentDirections.actionGlobalSubscriptionPurchaseFragment() to R.id.subscriptionPurchaseFragment
        ).forEach { (directions, destination) ->
            val navController = managementNavController()
            // Each directions object carries an action id plus its arguments; the address action
            // also carries the partnerAddress mode.
            navController.navigate(directions)
            // directions.toString() is the failure message, so a failure names the action that
            // went wrong.
            assertEquals(directions.toString(), destination, navController.currentDestination?.id)
        }
    }
}
