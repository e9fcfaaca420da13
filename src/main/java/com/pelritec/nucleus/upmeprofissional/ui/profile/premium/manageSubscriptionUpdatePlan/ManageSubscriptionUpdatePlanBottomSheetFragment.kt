/*
 * Shows a bottom sheet where a subscriber switches plans, using a plans chooser fragment embedded
 * in its layout. It shares that chooser's view model, sets it to update mode, and preselects the
 * plan that matches the current subscription once the plans load. On confirm, the chosen plan
 * leads to one of three outcomes: the sheet closes, a dialog opens, or updateSubscription runs.
 * Each status that updateSubscription emits drives the button animation, the dismissal and a
 * snackbar.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.manageSubscriptionUpdatePlan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPagarmePlan
import com.pelritec.nucleus.upmeprofissional.models.PagarmePaymentMethod
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPlansChooser.PremiumPlansChooserViewModel

class ManageSubscriptionUpdatePlanBottomSheetFragment :
    ManageSubscriptionUpdateBottomSheetFragment() {

    /**
     * The factory reads token preferences from requireContext(), so this view model can only be
     * created while the fragment is attached.
     */
    private val viewModel: ManageSubscriptionUpdatePlanViewModel by viewModels {
        ViewModelWithTokenFactory(
            SharedPreferencesHelper.tokenPreferences(requireContext())
        )
    }

    // Shared with the plans chooser fragment hosted in the container view, found by the container's tag
    private val plansChooserViewModel: PremiumPlansChooserViewModel by viewModels(
        ownerProducer = {
            childFragmentManager.findFragmentByTag(
                requireView().findViewById<FragmentContainerView>(
                    R.id.premiumPlansChooserContainerView
                ).tag as String
            )!!
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_manage_subscription_update_plan,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpObservers()
        setUpOnClickListeners()
        setUpPlansChooserViewModel()
    }

    /**
     * setUpObservers runs from onViewCreated, after the view exists, because the owner lookup for
     * plansChooserViewModel calls requireView().
     */
    private fun setUpObservers() {
        plansChooserViewModel.subscriptionPlans.observe(viewLifecycleOwner) {
            // Plan ids are turned into strings to match subscribedPlanId. If the plans or a plan
            // are null, that side becomes the text "null". The annual plan is checked first, and
            // if neither plan matches, nothing is preselected.
            when (viewModel.subscribedPlanId) {
                it?.annualPlan?.id.toString() -> plansChooserViewModel.setAnnualPlanSelected()
                it?.monthlyPlan?.id.toString() -> plansChooserViewModel.setMonthlyPlanSelected()
            }
        }
    }

    fun setUpOnClickListeners() {
        requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.setOnClickListener {
            // Taps do nothing until the chooser reports a selection, and also when selectedPlan
            // holds null.
            if (plansChooserViewModel.didSelectPlan) {
                plansChooserViewModel.selectedPlan.value?.let {
                    val planId = it.id
                    val isSelectedPlanMonthlyPlan =
                        planId == plansChooserViewModel.monthlyPlan?.id
                    val isSelectedPlanCurrentPlan =
                        viewModel.subscribedPlanId == planId.toString()

                    // The current-plan check comes first. For example, if the subscriber is
                    // already on the monthly plan and pays by boleto, tapping confirm on that same
                    // plan just closes the sheet instead of opening the not-allowed dialog.
                    when {
                        isSelectedPlanCurrentPlan -> {
                            dismiss()
                        }
                        isSelectedPlanMonthlyPlan
                                && viewModel.paymentMethod == PagarmePaymentMethod.boleto ->
                            showMonthlyPlanNotAllowedWithBoletoDialog()
                        else -> performSubscriptionUpdateForPlan(planId)
                    }
                }
            }
        }
    }

    private fun setUpPlansChooserViewModel() {
        // Setting the mode tells the shared chooser that it is changing an existing subscription
        // rather than starting a new one.
        plansChooserViewModel.mode.value = PremiumPlansChooserViewModel.Mode.update
    }

    private fun performSubscriptionUpdateForPlan(planId: Int) {
        // Each call turns the returned flow into LiveData tied to the view lifecycle, so updates
        // stop arriving once the view is destroyed.
        viewModel.updateSubscription(planId)
            .asLiveData()
            .observe(viewLifecycleOwner) {
                // The button spins only while the request is executing. Any other status stops the
                // animation.
                if (it.executionStatus.isExecuting) {
                    requireView().findViewById<CircularProgressButton>(R.id.confirmButton)
                        ?.startAnimation()
                } else {
                    requireView().findViewById<CircularProgressButton>(R.id.confirmButton)
                        ?.revertAnimation()
                }

                when {
                    // Failed is checked before hasError, so a plain failure shows its own snackbar
                    // even if it also counts as an error.
                    it.executionStatus == ExecutionStatus.Failed -> {
                        dismiss()
                        showFailedUpdateSubscriptionSnackbar()
                    }
                    it.executionStatus.hasError -> {
                        dismiss()
                        // The snackbar goes on the parent fragment's view because this sheet has
                        // just been dismissed.
                        RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(
                            response = it,
                            view = parentFragment?.view
                        )
                    }
                    it.executionStatus == ExecutionStatus.Success -> {
                        dismiss()
                        showSuccessToUpdateSubscriptionSnackbar()
                    }
                }
            }
    }

    private fun showMonthlyPlanNotAllowedWithBoletoDialog() {
        // navigateSafe is used for the move to the monthly-plan-not-allowed screen, which is
        // reached only for a monthly plan paid by boleto.
        findNavController().navigateSafe(
            ManageSubscriptionUpdatePlanBottomSheetFragmentDirections
                .actionManageSubscriptionUpdatePlanBottomSheetFragmentToMonthlyPlanNotAllowedFragment()
        )
    }
}
