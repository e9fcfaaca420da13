/*
 * Shows a bottom sheet where the user picks a new payment method for the subscription and confirms
 * it. The embedded chooser fragment's view model supplies the selected method and card. This
 * fragment's own view model runs the update, and each response it emits drives the confirm button
 * animation, the dismissal and the feedback shown on the parent fragment's view. Navigation
 * arguments can hide boleto and, on success, open the plan update sheet instead of showing a
 * success snackbar.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.manageSubscriptionUpdatePaymentMethod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.api.PremiumPaymentMethod
import com.pelritec.nucleus.upmeprofissional.models.CreditCard
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.manageSubscriptionUpdatePlan.ManageSubscriptionUpdateBottomSheetFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPaymentMethodChooser.MethodPaymentType
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPaymentMethodChooser.PremiumPaymentMethodChooserViewModel
import com.google.android.material.snackbar.Snackbar

class ManageSubscriptionUpdatePaymentMethodBottomSheetFragment : ManageSubscriptionUpdateBottomSheetFragment() {

    /**
     * The factory reads the token preferences from the context, so this view model can only be
     * created once the fragment is attached.
     */
    private val viewModel: ManageSubscriptionUpdatePaymentMethodViewModel by viewModels {
        val tokenPreferences = SharedPreferencesHelper.tokenPreferences(requireContext())
        ViewModelWithTokenFactory(tokenPreferences)
    }

    // Shares the view model of the embedded payment method chooser fragment
    private val paymentMethodsChooserViewModel: PremiumPaymentMethodChooserViewModel by viewModels(
        ownerProducer = {
            val fragmentTag =
                requireView().findViewById<FragmentContainerView>(R.id.premiumPaymentMethodChooserContainerView).tag as String
            childFragmentManager.findFragmentByTag(fragmentTag)!!
        }
    )

    /**
     * Only forceBoletoDisabled and callUpdatePlanOnSuccess are read here.
     */
    val args: ManageSubscriptionUpdatePaymentMethodBottomSheetFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_manage_subscription_update_payment_method,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpOnClickListeners()
    }

    /**
     * The chooser view model's owner is found through requireView and a non-null assertion on the
     * child fragment with the container's tag, so the first access must come after the view exists
     * and the child has been added. The flag only ever writes false, so a false argument leaves
     * the chooser's own setting unchanged.
     */
    override fun onResume() {
        super.onResume()
        if(args.forceBoletoDisabled) {
            paymentMethodsChooserViewModel.allowBoletoPaymentMethod.value = false
        }
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.setOnClickListener {
            // The first element of selectedMethod is the index passed to creditCardAt, and the
            // second carries the method type. The run fallback also fires for a card whose
            // creditCardAt lookup returns null, because the inner let then yields null.
            paymentMethodsChooserViewModel.selectedMethod?.let {
                when (it.second.type) {
                    MethodPaymentType.CARD -> {
                        paymentMethodsChooserViewModel.creditCardAt(it.first)?.let { creditCard ->
                            updateSubscription(PremiumPaymentMethod.credit_card, creditCard)
                        }
                    }
                    MethodPaymentType.BOLETO -> {
                        // Boleto needs no card, so null is passed.
                        updateSubscription(PremiumPaymentMethod.boleto, null)
                    }
                }
            } ?: run {
                // The message is posted on the parent's view before dismissing, so it stays
                // visible after the sheet closes.
                showSnackbarWithMessage(R.string.por_favor_selecionar_metodo_de_pagamento)
                dismiss()
            }
        }
    }

    /**
     * Nothing is shown when the parent fragment or its view is null.
     */
    private fun showSnackbarWithMessage(messageId: Int) {
        parentFragment?.view?.also { parentFragmentView ->
            Snackbar.make(parentFragmentView, messageId, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun updateSubscription(paymentMethod: PremiumPaymentMethod, creditCard: CreditCard?) {
        // Each confirm converts a new flow to LiveData bound to the view lifecycle, so observation
        // stops when the view is destroyed.
        viewModel.updateSubscription(paymentMethod, creditCard).asLiveData()
            .observe(viewLifecycleOwner) { repositoryResponse ->

            if (repositoryResponse.executionStatus.isExecuting) {
                // The button animates while a response reports executing and reverts on every
                // other emission.
                requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.startAnimation()
            } else {
                requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.revertAnimation()
            }

            // Failed is checked before the generic hasError branch so it gets its own snackbar.
            // Any other error status goes to the shared helper, and a status matching no branch
            // leaves the sheet open.
            if (repositoryResponse.executionStatus == ExecutionStatus.Failed) {
                dismiss()
                showFailedUpdateSubscriptionSnackbar()

            } else if (repositoryResponse.executionStatus.hasError) {
                dismiss()
                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(
                    repositoryResponse,
                    parentFragment?.view
                )

            } else if (repositoryResponse.executionStatus == ExecutionStatus.Success) {
                dismiss()

                // When set, the flow continues to the plan update sheet and no success snackbar is
                // shown.
                if(args.callUpdatePlanOnSuccess) {
                    showManageSubscriptionUpdatePlanBottomSheet()
                    
                } else {
                    showSuccessToUpdateSubscriptionSnackbar()
                }
            }
        }
    }

    private fun showManageSubscriptionUpdatePlanBottomSheet() {
        ManageSubscriptionUpdatePaymentMethodBottomSheetFragmentDirections.actionManageSubscriptionUpdatePaymentMethodBottomSheetFragmentToManageSubscriptionUpdatePlanBottomSheetFragment()
            .also { findNavController().navigateSafe(it) }
    }
}
