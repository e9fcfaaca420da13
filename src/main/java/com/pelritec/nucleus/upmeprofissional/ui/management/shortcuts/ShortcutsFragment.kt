/*
 * Shows the user's saved shortcuts as a horizontal list and turns each tap into a move to another
 * screen. The list comes from SharedPreferencesHelper and is passed to ShortcutsAdapter along with
 * a flag that controls an extra premium shortcut. That flag follows the partnerIsPremium LiveData
 * in the activity-wide AppViewModel. onViewCreated registers the observer first, then the edit
 * button, then attaches the adapter to the RecyclerView. Closing the edit bottom sheet reloads the
 * list from preferences, so edits show up without rebuilding the fragment.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.shortcuts

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.services.UpmeRemoteConfigService
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.ui.MainActivity
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeBottomSheetDialogFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.ManagementFragmentDirections
import com.pelritec.nucleus.upmeprofissional.ui.management.ReportsPreviewFragment
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestActivity
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics

class ShortcutsFragment : Fragment() {

    private val appViewModel: AppViewModel by activityViewModels()

    /**
     * Created lazily on first access, which is the observer registration in setUpObservers, so
     * preferences are read only once here. When partnerIsPremium has no value yet, null becomes
     * false and is negated to true, so the premium shortcut starts out visible.
     */
    private val shortcutsAdapter: ShortcutsAdapter by lazy {
        ShortcutsAdapter(
                items = ArrayList(SharedPreferencesHelper.getShortcutItems(context)),
                showPremiumShortcut = !(appViewModel.partnerIsPremium.value ?: false),
                onClickListener = this::onShortcutItemClick,
                onPremiumShortcutClickListener = this::onPremiumShortcutClick
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_shortcuts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These setup calls read views through requireView, so they must stay in onViewCreated and
        // not move into onCreateView.
        setUpObservers()
        setUpOnClickListeners()
        setUpRecyclerView()
    }

    private fun setUpObservers() {
        // The flag is inverted because only non-premium partners see the premium shortcut, for
        // example isPremium true gives updateShowPremiumShortcut(false).
        appViewModel.partnerIsPremium.observe(viewLifecycleOwner) { isPremium ->
            shortcutsAdapter.updateShowPremiumShortcut(!isPremium)
        }
    }

    private fun setUpOnClickListeners() {
        requireView()
            .findViewById<MaterialButton>(R.id.editButton)
            ?.setOnClickListener {
                // EditShortcutsFragment saves its changes to preferences, so the adapter is
                // reloaded only in the dismiss callback, not when the sheet opens.
                UpmeBottomSheetDialogFragment.show(
                    parentFragmentManager,
                    EditShortcutsFragment(),
                    null,
                    // Reload the shortcuts once the editor is dismissed
                    onDismissListener = {
                        shortcutsAdapter.apply {
                            // Replaces the adapter's list with a new copy read from preferences,
                            // and then redraws every row because the editor may have added,
                            // removed or reordered items.
                            items = ArrayList(SharedPreferencesHelper.getShortcutItems(context))
                            notifyDataSetChanged()
                        }
                    }
                )
            }
    }

    private fun setUpRecyclerView() {
        requireView()
            .findViewById<RecyclerView>(R.id.shortcutsRecyclerView)
            ?.apply {
                // Lays the shortcuts out left to right in one scrolling row, not reversed.
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = shortcutsAdapter
            }
    }

    /**
     * Sends each shortcut type to its screen: Schedule may open a page inside MainActivity
     * instead, ScheduleNow starts a separate activity, and WorkingPeriods uses a deep link.
     */
    private fun onShortcutItemClick(item: ShortcutItemType) {
        when (item) {
            ShortcutItemType.Services -> goToMyServicesFragment()
            ShortcutItemType.Schedule -> goToRequestsFragment()
            ShortcutItemType.Clients -> goToMyClientsFragment()
            ShortcutItemType.Portfolio -> goToGalleryFragment()
            ShortcutItemType.Reports -> goToReportsFragment()
            ShortcutItemType.Settings -> goToSettingsFragment()
            ShortcutItemType.WorkingPeriods -> goToWorkingPeriodsFragment()
            ShortcutItemType.ScheduleNow -> goToRequestActivity()
            ShortcutItemType.ProfileLink -> goToProfileLinkFragment()
        }
    }

    private fun onPremiumShortcutClick() {
        ManagementFragmentDirections
            .actionGlobalSubscriptionPurchaseFragment()
            .let {
                findNavController().navigateSafe(it)
            }
    }

    private fun goToMyServicesFragment() {
        // The services event is logged before navigating, so it is recorded even if navigateSafe
        // does not move.
        firebaseEventSeeServices()
        ManagementFragmentDirections
            .actionManagementFragmentToMyServicesListPageFragment()
            .let(findNavController()::navigateSafe)
    }

    private fun goToMyClientsFragment() {
        ManagementFragmentDirections
            .actionManagementFragmentToNavGraphMyClients()
            .let(findNavController()::navigateSafe)
    }

    private fun goToReportsFragment() {
        // Logs the reports-viewed event through the ReportsPreviewFragment helper before opening
        // the monthly report screen.
        ReportsPreviewFragment.firebaseEventViuRelatorios(context)
        ManagementFragmentDirections
            .actionManagementFragmentToRelatorioMensalFragment()
            .let(findNavController()::navigateSafe)
    }

    private fun goToGalleryFragment() {
        ManagementFragmentDirections
            .actionManagementFragmentToNavGraphGallery()
            .let(findNavController()::navigateSafe)
    }

    private fun goToSettingsFragment() {
        ManagementFragmentDirections
            .actionManagementFragmentToNavGraphSettings()
            .let(findNavController()::navigateSafe)
    }

    private fun goToWorkingPeriodsFragment() {
        // Goes to a deep-link URI built from a string resource instead of a generated direction,
        // and calls navigate directly rather than navigateSafe.
        findNavController().navigate(
            Uri.parse(getString(R.string.workingPeriodsLink))
        )
    }

    private fun goToRequestsFragment() {
        // A remote config flag chooses the schedule page. If the host is not MainActivity, the
        // safe cast gives null and the tap does nothing.
        if (UpmeRemoteConfigService.showNewSchedulePage) {
            (activity as? MainActivity)?.showMySchedule()
        } else {
            ManagementFragmentDirections
                .actionManagementFragmentToNavGraphRequests()
                .let(findNavController()::navigateSafe)
        }
    }

    private fun goToRequestActivity() {
        // Passes the possibly null fragment context straight to the activity starter.
        RequestActivity.startActivityForNewRequest(context)
    }

    private fun goToProfileLinkFragment() {
        ManagementFragmentDirections
                .actionManagementFragmentToNavGraphProfileLink()
                .let(findNavController()::navigateSafe)
    }

    private fun firebaseEventSeeServices() {
        // The event is sent with an empty bundle, so it carries no parameters, and it is skipped
        // when the fragment has no context.
        val bundle = Bundle()
        context?.let { FirebaseAnalytics.getInstance(it).logEvent(FirebaseEvents.ver_servicos.toString(), bundle) }
    }
}
