/*
 * Runs the premium purchase screen. A button tap reads the payment method picked in a nested
 * chooser, checks for a card, an address, a CPF and a phone number, and then runs the purchase
 * through the activity-scoped view model. The response flow is observed on the view lifecycle. It
 * toggles the button's progress animation, shows error snackbars, and on success logs an analytics
 * event and then either opens the boleto info screen or shows the result sheet. The chooser view
 * model is resolved through the view, so reading it before onViewCreated throws.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPurchase

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.api.PremiumPaymentMethod
import com.pelritec.nucleus.upmeprofissional.models.CreditCard
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.pelritec.nucleus.upmeprofissional.ui.address.AddressActivityMode
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.BoletoInfoActivity
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.PremiumResultFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPaymentMethodChooser.MethodPaymentType
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPaymentMethodChooser.PremiumPaymentMethodChooserViewModel
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

class PremiumPaymentFragment: UpmeFragment() {

    /**
     * Scoped to the host activity, so every fragment of that activity using activityViewModels
     * gets this same instance with the same plan, partner and pending-info flags.
     */
    val viewModel: PremiumPurchaseViewModel by activityViewModels()

    // The chooser view model is owned by the child fragment hosted in the container view, looked up by its tag
    private val paymentMethodChooserViewModel: PremiumPaymentMethodChooserViewModel by viewModels(ownerProducer = {
        childFragmentManager.findFragmentByTag(view!!.findViewById<FragmentContainerView>(R.id.premiumPaymentMethodChooserContainerView).tag as String)!!
    })

    /**
     * Assigned in onCreate because registerForActivityResult has to be called before the fragment
     * is started.
     */
    private lateinit var startBoletoInfoActivityForResult: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startBoletoInfoActivityForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback {
                // The result code and data are ignored. However the boleto screen closes, the
                // result sheet is shown as a boleto payment.
                showPremiumResultFragment(true)
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_premium_payment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Boleto is offered only when the purchase is for the annual plan. This is the first read
        // of the chooser view model, and it works here because the view now exists.
        paymentMethodChooserViewModel.allowBoletoPaymentMethod.value = viewModel.isAnnualPlan
        // Gives the chooser a callback that runs the same path as a button tap, so the chooser can
        // start the purchase without the user tapping the button.
        paymentMethodChooserViewModel.whenFirstCardAddedWithSuccessPerformActionToPurchasePROAutomatically { this.onPremiumButtonClicked() }
        view.findViewById<CircularProgressButton>(R.id.premiumButton)?.saveInitialState()
        setUpOnClickListeners()
    }

    private fun setUpOnClickListeners() {
        view!!.findViewById<CircularProgressButton>(R.id.premiumButton)?.setOnClickListener { onPremiumButtonClicked() }
    }

    /**
     * selectedMethod is a pair. Its first value is the index passed to creditCardAt and its second
     * carries the method type. With no selection, or a CARD selection whose index yields no card,
     * both returns are skipped and the "select a method" snackbar is shown.
     */
    internal fun onPremiumButtonClicked() {
        paymentMethodChooserViewModel.selectedMethod?.let { selectedMethod ->
            when (selectedMethod.second.type) {
                MethodPaymentType.CARD -> {
                    paymentMethodChooserViewModel.creditCardAt(selectedMethod.first)?.let {
                        subscribeToPremium(PremiumPaymentMethod.credit_card, it)
                        return
                    }
                }
                MethodPaymentType.BOLETO -> {
                    subscribeToPremium(PremiumPaymentMethod.boleto, null)
                    return
                }
            }
        }
        showSnackbarWithMessage(R.string.por_favor_selecionar_metodo_de_pagamento)

    }

    /**
     * The checks run in order and only the first that applies acts. For example, a partner missing
     * both an address and a CPF is sent to the address screen, and the pending-info dialog is not
     * shown on this call.
     */
    private fun subscribeToPremium(premiumPaymentMethod: PremiumPaymentMethod,
                                   selectedCard: CreditCard?) {
        if(selectedCard == null && premiumPaymentMethod == PremiumPaymentMethod.credit_card) {
            showSnackbarWithMessage(R.string.credit_card_required)
        } else if (viewModel.needAddress) {
            goToAddressFragment()
        } else if (viewModel.needCPF || viewModel.needPhoneNumber) {
            showNeedPendingInformationsDialog()
        } else {
            performPremiumPurchase(premiumPaymentMethod, selectedCard)
        }
    }

    /**
     * Each call starts a new observation tied to the view lifecycle. The button animates while the
     * status is executing and reverts on every other emission. Success counts only when the data
     * is true. A success with false or null data just stops the animation and shows nothing.
     */
    private fun performPremiumPurchase(paymentMethod: PremiumPaymentMethod, creditCard: CreditCard?) {
        viewModel.performPremiumPurchase(paymentMethod, creditCard).asLiveData().observe(viewLifecycleOwner) { response ->
            if (response.executionStatus.isExecuting) {
                view?.findViewById<CircularProgressButton>(R.id.premiumButton)?.startAnimation()
            } else {
                view?.findViewById<CircularProgressButton>(R.id.premiumButton)?.revertAnimation()
            }
            when {
                response.executionStatus.hasError -> {
                    RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, view)
                }
                response.executionStatus == ExecutionStatus.Success && response.data == true -> {
                    firebaseEventConfirmaCompraPremium()
                    if (paymentMethod == PremiumPaymentMethod.boleto) {
                       showBoletoInfoActivity()
                    } else {
                        showPremiumResultFragment(false)
                    }
                }
            }
        }
    }

    /**
     * Reached when the CPF or phone number is still needed; the purchase is not started here.
     */
    private fun showNeedPendingInformationsDialog() {
        findNavController().navigateSafe(
                PremiumPaymentFragmentDirections.actionPremiumPaymentFragmentToAddPremiumPendingInfosDialogFragment()
        )
    }

    /**
     * Opens the address screen in partner-address mode; the purchase is not started by this call.
     */
    private fun goToAddressFragment() {
        findNavController().navigateSafe(
                PremiumPaymentFragmentDirections.actionPremiumPaymentFragmentToAddressActivity(AddressActivityMode.partnerAddress)
        )
    }

    /**
     * Shown through the parent fragment manager, not this fragment's child manager.
     */
    private fun showPremiumResultFragment(didPayWithBoleto: Boolean) {
        PremiumResultFragment.show(didPayWithBoleto, parentFragmentManager)
    }

    private fun showBoletoInfoActivity() {
        // If the activity or the selected plan is absent, nothing is launched. The stored partner
        // gets the boleto just after the purchase's success arrives, so its first boleto is awaited.
        activity?.let { activity ->
            viewModel.selectedPlan?.let { selectedPlan ->
                viewLifecycleOwner.lifecycleScope.launch { viewModel.partner.asFlow().mapNotNull { it?.account?.subscription?.pagarme?.boleto }.first().let { boleto ->
                    val boletoInfoActivityIntent = BoletoInfoActivity.getIntent(
                            context = activity,
                            plan = selectedPlan,
                            pagarmeBoleto = boleto
                    )
                    // The result is delivered to the callback registered in onCreate. The wait
                    // runs in the view lifecycle scope, so destroying the view before a boleto
                    // arrives cancels it and nothing is launched.
                    startBoletoInfoActivityForResult.launch(boletoInfoActivityIntent)
                } }
            }
        }
    }

    /**
     * Logs the purchase confirmation event with no parameters. It is skipped when the fragment has
     * no context.
     */
    private fun firebaseEventConfirmaCompraPremium() {
        context?.let {
            val analytics = FirebaseAnalytics.getInstance(it)
            val event = FirebaseEvents.confirma_compra_premium.toString()
            val bundle: Bundle? = null
            analytics.logEvent(event, bundle)
        }
    }

    /**
     * Does nothing once the view is gone, for example when a late response arrives after the view
     * is destroyed.
     */
    private fun showSnackbarWithMessage(@StringRes messageResId: Int) {
        view?.let {
            Snackbar.make(it, messageResId, com.google.android.material.snackbar.BaseTransientBottomBar.LENGTH_LONG).show()
        }
    }

}
