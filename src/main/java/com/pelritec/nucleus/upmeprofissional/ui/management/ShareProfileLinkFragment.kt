/*
 * Shows a screen whose whole root view acts as one tap target for sharing the partner's public
 * profile link. The ManagementViewModel, shared with the parent ManagementFragment, decides
 * whether sharing can go ahead; the AppViewModel, shared with the activity, supplies the partner.
 * When the view model's canShareLink flag is false, a tap reloads the data and then either asks
 * for a service, asks for an address, or shares. The share routine sits in the companion object so
 * callers outside this fragment can use it with only a partner and a context.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.Professional
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.PartnerOnboardingRepository
import com.pelritec.nucleus.upmeprofissional.services.AppPreferencesKeys
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.ui.address.AddressActivityMode
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.Action
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeActionBottomSheetFragment
import com.pelritec.nucleus.upmeprofissional.ui.quickstart.QuickStartProgressNotifFragment
import com.google.firebase.analytics.FirebaseAnalytics

class ShareProfileLinkFragment : Fragment() {

    /**
     * Scoped to the parent fragment so this screen reads and refreshes the same state as
     * ManagementFragment; the cast requires this fragment to be hosted directly inside one.
     */
    private val managementViewModel: ManagementViewModel by viewModels<ManagementViewModel>(
        ownerProducer = { parentFragment as ManagementFragment }
    )

    /**
     * Activity-scoped, so the partner read here is the one loaded for the whole app session.
     */
    private val appViewModel: AppViewModel by activityViewModels()

    companion object {
        // Logs the event with no parameters; a null context skips the logging.
        private fun fireEventCompartilhaPerfil(context: Context?){
            val eventName = FirebaseEvents.compartilha_perfil.toString()
            context?.let {
                FirebaseAnalytics.getInstance(it).logEvent(eventName, null)
            }
        }
        // The work is posted to the main looper, so startActivity runs on the main thread whatever
        // thread calls this. A null partner or context makes the call do nothing.
        fun generateMyProfileLinkAndShare(partner: Professional?, context: Context?){
            Handler(Looper.getMainLooper()).post {
                if(partner != null && context != null){
                    // Records the share in the background before the chooser opens.
                    PartnerOnboardingRepository(SharedPreferencesHelper.tokenPreferences(context)).setPartnerSharedProfileLinkInBackground()
                    QuickStartProgressNotifFragment.markStepVisited(context, AppPreferencesKeys.QuickStartSharedProfileLink)

                    val link = "https://profiles.example/${partner.profile.slug}"
                    val shareProfileLinkMessage = context.getString(R.string.share_profile_link_message, link)
                    val sharingIntent = Intent(Intent.ACTION_SEND)
                    sharingIntent.type = "text/plain"
                    fireEventCompartilhaPerfil(context)
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareProfileLinkMessage)
                    // Wrapping the intent in a chooser lets the user pick the target app on each
                    // share.
                    context.startActivity(Intent.createChooser(sharingIntent, ""))
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_share_profilelink, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Re-checks on every resume, so coming back from adding a service or an address refreshes
        // the decision.
        managementViewModel.verifyIsValidToShareLink()
    }

    private fun setOnClickListeners() {
        // Set after the view exists, because view is null before onViewCreated.
        view?.setOnClickListener {
            if(!managementViewModel.canShareLink) {
                reloadInformationsAndTryToShareLink()
            } else {
                generateMyProfileLinkAndShare(appViewModel.partner.value, context)
            }
        }
    }

    private fun reloadInformationsAndTryToShareLink() {
        // The reload is observed with the view's lifecycle owner, so results stop arriving once
        // the view is destroyed.
        managementViewModel.reloadInformations(true).asLiveData().observe(viewLifecycleOwner) { repositoryResponse ->
            if (repositoryResponse.executionStatus == ExecutionStatus.Success) {
                // Services are checked before addresses, so a partner missing both sees only the
                // service prompt on this tap.
                when {
                    managementViewModel.needServices -> {
                        showNeedToAddOneServiceToShareLink()
                    }
                    managementViewModel.needAddresss -> {
                        showNeedToAddAddressToShareLink()
                    }
                    else -> {
                        generateMyProfileLinkAndShare(appViewModel.partner.value, context)
                    }
                }
            } else if (repositoryResponse.executionStatus.hasError) {
                // Statuses that are neither success nor error are ignored, so the screen stays as
                // it is while the reload runs.
                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(repositoryResponse, view)
            }
        }
    }

    private fun showNeedToAddOneServiceToShareLink() {
        UpmeActionBottomSheetFragment.show(
            parentFragmentManager,
            R.string.share_schedule,
            R.string.add_service_to_share,
            arrayListOf(
                Action(
                    getString(R.string.add_service)
                ) { goToAddServiceFragment() }
            ),
            null
        )
    }

    private fun showNeedToAddAddressToShareLink() {
        UpmeActionBottomSheetFragment.show(
            parentFragmentManager,
            R.string.share_schedule,
            R.string.add_address_to_share,
            arrayListOf(
                Action(
                    getString(R.string.add_address)
                ) { goToAddressActivity() }
            ),
            null
        )
    }

    private fun goToAddServiceFragment() {
        // Logs the create-service event before navigating.
        ManagementFragment.firebaseEventCreateService(this)
        val action = ManagementFragmentDirections.actionManagementFragmentToNavGraphAddEditService()
        findNavController().navigateSafe(action)
    }

    private fun goToAddressActivity() {
        // Opens the address screen in partner-address mode.
        val action = ManagementFragmentDirections.actionManagementFragmentToAddressActivity(AddressActivityMode.partnerAddress)
        findNavController().navigateSafe(action)
    }

}
