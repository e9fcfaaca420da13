/*
 * Shows the quick-start onboarding progress panel and sends the user to the screen for whichever
 * step they tap. onCreate builds a fragment-scoped QuickStartViewModel from the token and app
 * preference stores and starts an onboarding sync. Once the view exists, onViewCreated wires
 * LiveData observers for panel mode and the congratulations block, then click listeners on the
 * step containers. Taps go through the companion goToDestinationOfStep, which other fragments can
 * call too, using the partner from the activity-scoped AppViewModel. Visits to the working-periods
 * and payment-methods steps are stored as preference flags.
 */
package com.pelritec.nucleus.upmeprofissional.ui.quickstart

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.Professional
import com.pelritec.nucleus.upmeprofissional.services.AppPreferencesKeys
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenAndAppSharedPreferencesFactory
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.ui.address.AddressActivityMode
import com.pelritec.nucleus.upmeprofissional.ui.management.ManagementFragmentDirections
import com.pelritec.nucleus.upmeprofissional.ui.management.ShareProfileLinkFragment
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestActivity
import com.google.android.material.button.MaterialButton

class QuickStartProgressNotifFragment : Fragment() {
    /**
     * Assigned in onCreate, so any use before that throws; scoped to this fragment, not the
     * activity.
     */
    private lateinit var viewModel: QuickStartViewModel
    /**
     * Shared with other fragments of the same activity; only used here to read the current partner
     * when a step is tapped.
     */
    private val appViewModel: AppViewModel by activityViewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModelFactory = ViewModelWithTokenAndAppSharedPreferencesFactory(
            SharedPreferencesHelper.tokenPreferences(requireContext()),
            SharedPreferencesHelper.appPreferences(requireContext())
        )
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(QuickStartViewModel::class.java)
        // Runs on every creation of the fragment, before any view exists, so its results reach the
        // UI only through the observers.
        viewModel.syncOnboardingStatusOfOldPartnerAccount()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_quick_start_progress_notif, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls dereference view with !!, so they must run here, after onCreateView has
        // returned the inflated layout.
        setUpObservers()
        setUpOnClickListeners()
    }

    fun setUpObservers() {
        // Hidden sets the whole root to GONE; Large shows the "see less" label and Small shows
        // "see more". Tying this to viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.visualizationMode.observe(viewLifecycleOwner){mode->
            this.view?.visibility = if (mode != QuickStartViewMode.Hidden) View.VISIBLE
                                    else View.GONE
            view!!.findViewById<MaterialButton>(R.id.seeAllButton)?.apply {
                setText(if (mode == QuickStartViewMode.Large) R.string.see_less
                                                             else R.string.see_more)
            }
        }

        // true shows the congratulations layout, false removes it from layout space with GONE.
        viewModel.congratsViewVisible.observe(viewLifecycleOwner){
            view!!.findViewById<ConstraintLayout>(R.id.quickStartCompletedCongratsLayout)
                    ?.visibility = if(it) View.VISIBLE else View.GONE
        }
    }

    fun setUpOnClickListeners() {
        // Only asks the view model to switch modes; the visualizationMode observer then updates
        // visibility and the label.
        view!!.findViewById<MaterialButton>(R.id.seeAllButton)?.setOnClickListener { viewModel.toggleViewMode() }

        // Each container maps to exactly one step; the safe call means a container missing from
        // the layout is skipped without error.
        view!!.findViewById<FragmentContainerView>(R.id.serviceStepContainerView)?.setOnClickListener { goToDestinationOfStep(QuickStartStep.Service) }
        view!!.findViewById<FragmentContainerView>(R.id.requestStepContainerView)?.setOnClickListener { goToDestinationOfStep(QuickStartStep.Request) }

        view!!.findViewById<FragmentContainerView>(R.id.portfolioStepContainerView)?.setOnClickListener { goToDestinationOfStep(QuickStartStep.Portfolio) }
        view!!.findViewById<FragmentContainerView>(R.id.workingPeriodsStepContainerView)?.setOnClickListener { goToDestinationOfStep(QuickStartStep.WorkingPeriods) }

        view!!.findViewById<FragmentContainerView>(R.id.paymentMethodsStepContainerView)?.setOnClickListener { goToDestinationOfStep(QuickStartStep.PaymentMethods) }

        view!!.findViewById<FragmentContainerView>(R.id.addressStepContainerView)?.setOnClickListener { goToDestinationOfStep(QuickStartStep.Address) }
        view!!.findViewById<FragmentContainerView>(R.id.profileLinkStepContainerView)?.setOnClickListener { goToDestinationOfStep(QuickStartStep.ProfileLink) }
    }

    private fun goToDestinationOfStep(step: QuickStartStep) {
        // Read at tap time, so it may still be null if the partner has not loaded; the null is
        // passed on unchanged.
        val partner = appViewModel.partner.value
        return goToDestinationOfStep(step, this, partner)
    }

    companion object {
        /**
         * A null fragment makes this do nothing; inside apply, getString, context and
         * findNavController all refer to that fragment.
         */
        fun goToDestinationOfStep(
            step: QuickStartStep,
            fragment: Fragment?,
            parter: Professional?
        ) {
            fragment?.apply {
                when (step) {
                    QuickStartStep.Service -> {
                        // Service and WorkingPeriods navigate by a deep-link URI taken from a
                        // string resource.
                        val uri = Uri.parse(getString(R.string.addServiceLink))
                        findNavController().navigate(uri)
                    }
                    QuickStartStep.Request -> {
                        // Opens a separate activity rather than a navigation-graph destination.
                        RequestActivity.startActivityForNewRequest(context)
                    }
                    QuickStartStep.Portfolio -> {
                        // These actions come from ManagementFragmentDirections, so they belong to
                        // the management screen's graph and go through navigateSafe instead of
                        // navigate.
                        ManagementFragmentDirections.actionManagementFragmentToNavGraphGallery()
                            .let {
                                findNavController().navigateSafe(it)
                            }
                    }
                    QuickStartStep.WorkingPeriods -> {
                        // The flag is written before navigating, so it is stored even if navigate
                        // throws for an unmatched URI.
                        markStepVisited(context, AppPreferencesKeys.QuickStartVisitedWorkPeriods)
                        val uri = Uri.parse(getString(R.string.workingPeriodsLink))
                        findNavController().navigate(uri)
                    }
                    QuickStartStep.PaymentMethods -> {
                        markStepVisited(context, AppPreferencesKeys.QuickStartVisitedPaymentMethods)
                        ManagementFragmentDirections.actionManagementFragmentToRecebimentosFragment()
                            .let {
                                findNavController().navigateSafe(it)
                            }
                    }
                    QuickStartStep.Address -> {
                        ManagementFragmentDirections.actionManagementFragmentToAddressActivity(AddressActivityMode.partnerAddress)
                            .let {
                                findNavController().navigateSafe(it)
                            }
                    }
                    QuickStartStep.ProfileLink -> {
                        // Receives the partner as given, including null.
                        ShareProfileLinkFragment.generateMyProfileLinkAndShare(
                                parter,
                                context)
                    }
                }
            }
        }

        /**
         * Records in the app preferences that a step was visited; the onboarding sync reads it.
         */
        fun markStepVisited(context: Context?, key: AppPreferencesKeys) {
            // A detached fragment's null context writes nothing.
            context ?: return
            // The enum constant's name is the preference key, e.g.
            // "QuickStartVisitedPaymentMethods"; apply() saves without blocking the caller.
            SharedPreferencesHelper.appPreferences(context).edit().putBoolean(key.name, true).apply()
        }
    }

}
