/*
 * Shows three notification switches (WhatsApp, email and SMS) and a customer-messages row, and
 * keeps the switches in step with a view model shared through the parent fragment. Observers in
 * loadCurrentConfigurations copy each LiveData value onto its switch. Click listeners read the
 * switch's new state and hand it to onPremiumOnlySwitchCheckedChange, whose callback writes it
 * back to the view model. The messages row either runs a host-supplied action or goes to the
 * subscription purchase screen.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.settingsRequestNotifyCustomers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.ui.profile.settings.RequestSettingsSectionFragment
import com.google.android.material.switchmaterial.SwitchMaterial

class SettingsRequestNotifyCustomersFragment: RequestSettingsSectionFragment() {

    /**
     * Null until addGoToToNotificationMessageFragmentAction is called; while null, a premium click
     * on the messages row does nothing.
     */
    private var goToToNotificationMessageFragmentAction : ((() -> Unit)?) = null
    // Shared with the parent fragment, which owns the view model store
    internal val viewModel: SettingsRequestNotifyCustomersViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings_request_notify_customers, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView throws before the view exists, so the listeners can only be attached from
        // here onward.
        setUpOnClickListeners()
    }

    fun addGoToToNotificationMessageFragmentAction(action: (() -> Unit)){
        goToToNotificationMessageFragmentAction = action
    }

    /**
     * The observers are bound to viewLifecycleOwner, which throws if no view exists, and they stop
     * delivering once the view is destroyed.
     */
    override fun loadCurrentConfigurations() {
        viewModel.sendWhatsApp.observe(viewLifecycleOwner){
            this.requireView().findViewById<SwitchMaterial>(R.id.shareWhatsAppSwitch)?.isChecked = it
        }

        viewModel.notifyByEmail.observe(viewLifecycleOwner){
            this.requireView().findViewById<SwitchMaterial>(R.id.notifyClientByEmailSwitch)?.isChecked = it
        }

        viewModel.notifyBySMS.observe(viewLifecycleOwner){
            this.requireView().findViewById<SwitchMaterial>(R.id.notifyClientBySMSSwitch)?.isChecked = it
        }
    }

    private fun setUpOnClickListeners(){
        this.requireView().findViewById<SwitchMaterial>(R.id.notifyClientByEmailSwitch)?.setOnClickListener {
            // Read inside the click listener, so this is the state after the switch toggled; a
            // missing switch counts as off.
            val isChecked = this.requireView().findViewById<SwitchMaterial>(R.id.notifyClientByEmailSwitch)?.isChecked?: false
            onPremiumOnlySwitchCheckedChange(
                switchTurnedOn = isChecked,
                switchView = this.requireView().findViewById<SwitchMaterial>(R.id.notifyClientByEmailSwitch)
            ) {
                // The captured new state reaches the view model only if
                // onPremiumOnlySwitchCheckedChange invokes this callback.
                viewModel.notifyByEmail.value = isChecked
            }
        }

        this.requireView().findViewById<SwitchMaterial>(R.id.notifyClientBySMSSwitch)?.setOnClickListener {
            val isChecked = this.requireView().findViewById<SwitchMaterial>(R.id.notifyClientBySMSSwitch)?.isChecked?: false
            onPremiumOnlySwitchCheckedChange(
                switchTurnedOn = isChecked,
                switchView = this.requireView().findViewById<SwitchMaterial>(R.id.notifyClientBySMSSwitch)
            ) {
                viewModel.notifyBySMS.value = isChecked
            }
        }

        this.requireView().findViewById<SwitchMaterial>(R.id.shareWhatsAppSwitch)?.setOnClickListener {
            val isChecked = this.requireView().findViewById<SwitchMaterial>(R.id.shareWhatsAppSwitch)?.isChecked?: false
            onPremiumOnlySwitchCheckedChange(
                switchTurnedOn = isChecked,
                switchView = this.requireView().findViewById<SwitchMaterial>(R.id.shareWhatsAppSwitch)
            ) {
                viewModel.sendWhatsApp.value = isChecked
            }
        }

        this.requireView().findViewById<ConstraintLayout>(R.id.customerMessagesLayout)?.setOnClickListener {
            // Premium partners open the message editor through the injected action; everyone else
            // is sent to the subscription purchase screen.
            if(partnerIsPremium){
                goToToNotificationMessageFragmentAction?.invoke()
            } else {
                goToSubscriptionPurchaseFragment()
            }
        }
    }

}
