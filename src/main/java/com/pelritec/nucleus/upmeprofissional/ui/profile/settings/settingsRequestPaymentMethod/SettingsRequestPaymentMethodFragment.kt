/*
 * Shows one request-settings section in which the partner either has the payment method asked on
 * each request or sets a predefined one. State lives in a view model shared with the parent
 * fragment. Taps write to that view model's LiveData, and the observers set up in
 * loadCurrentConfigurations redraw the switch, the predefined-method row and its label. Changes to
 * the switch go through the base class's premium check. Choosing a method needs a premium partner;
 * otherwise the button opens the subscription purchase screen.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.settingsRequestPaymentMethod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.PaymentMethods
import com.pelritec.nucleus.upmeprofissional.tools.ModelsUtils
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeActionBottomSheetFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.settings.RequestSettingsSectionFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial

class SettingsRequestPaymentMethodFragment: RequestSettingsSectionFragment() {

    /**
     * Scoped to the parent fragment, so this fragment and the parent read and write the same
     * LiveData instances.
     */
    private val viewModel: SettingsRequestPaymentMethodViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings_request_payment_method, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached here and not in onCreateView, because they look views up through
        // view, which is still null until onCreateView returns.
        setUpOnClickListeners()
    }

    // OVERRIDDEN METHODS

    override fun loadCurrentConfigurations() {
        // The predefined row shows only when asking is off. For example, ask = true checks the
        // switch and hides the row.
        viewModel.askForPaymentMethod.observe(viewLifecycleOwner) { ask ->
            view?.findViewById<SwitchMaterial>(R.id.askPaymentMethodSwitch)?.isChecked = ask
            this.showHidePredefinedPaymentMethodLayout(!ask)
        }

        viewModel.paymentMethod.observe(viewLifecycleOwner) { paymentMethod ->
            loadConfigurationForPredefinedPaymentMethodLayout(paymentMethod)
        }
    }

    // SET UP ON CLICK LISTENERS

    private fun setUpOnClickListeners() {
        view?.findViewById<SwitchMaterial>(R.id.askPaymentMethodSwitch)?.setOnClickListener {
            // Read inside the click listener, isChecked already holds the switch's new state, so
            // true means the user just turned it on.
            val didTurnSwitchOn = view?.findViewById<SwitchMaterial>(R.id.askPaymentMethodSwitch)?.isChecked ?: false

            // The view model is updated only if the base class runs action. Writing the value
            // directly would skip the premium check.
            onPremiumOnlySwitchCheckedChange(
                switchTurnedOn = didTurnSwitchOn,
                switchView = view?.findViewById<SwitchMaterial>(R.id.askPaymentMethodSwitch),
                action = {
                    viewModel.askForPaymentMethod.value = didTurnSwitchOn
                }
            )
        }

        view?.findViewById<MaterialButton>(R.id.definePaymentMethodButton)?.setOnClickListener {
            if (partnerIsPremium) {
                // The options offered come from the partner's billing profile in the app-wide view
                // model.
                val paymentMethods: PaymentMethods? = appViewModel.partner.value?.profile?.billing?.paymentMethods

                if (paymentMethods != null) {
                    UpmeActionBottomSheetFragment.showForChoosePaymentWay(
                        paymentMethods = paymentMethods,
                        fragmentManager = parentFragmentManager,
                        context = context,
                        title = R.string.define_payment_method,
                        message = R.string.choose_payment_method,
                        onMethodChoose = { newPaymentMethod ->
                            newPaymentMethod?.let {
                                viewModel.paymentMethod.value = it
                            } ?: run {
                                // A null choice from the sheet falls back to "cash", the same
                                // default the view model starts with.
                                viewModel.paymentMethod.value = "cash"
                            }
                        },
                        cancelAction = {}
                    )
                } else {
                    // With no billing payment methods, no sheet is shown and "cash" is stored
                    // directly.
                    viewModel.paymentMethod.value = "cash"
                }
            } else {
                goToSubscriptionPurchaseFragment()
            }
        }
    }

    // CONFIGURE LAYOUTS

    private fun loadConfigurationForPredefinedPaymentMethodLayout(paymentMethod:String) {
        view?.findViewById<TextView>(R.id.definePaymentMethodValueTextView)?.let {
            // The stored key is turned into display text through ModelsUtils, not shown as it is.
            it.setText(ModelsUtils.getVisualTextForPaymentMethod(paymentMethod))
        }
    }

    private fun showHidePredefinedPaymentMethodLayout(show: Boolean) {
        view?.findViewById<ConstraintLayout>(R.id.definePaymentMethodLayout)?.let {
            it.visibility = if (show) {
                View.VISIBLE
            } else {
                // GONE also removes the row's space from the layout, unlike INVISIBLE.
                View.GONE
            }
        }
    }
}
