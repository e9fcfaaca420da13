package com.pelritec.nucleus.upmeprofissional.ui.profile.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.switchmaterial.SwitchMaterial
import com.pelritec.nucleus.upmeprofissional.NavGraphProfileDirections
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.FinishReqWhen
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafeToActionId
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafeWithResult
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel

/**
 * Base of the request settings sections shown in the settings screen and in a request's advanced
 * settings: loads the section once its view exists and gates the premium-only options.
 */
abstract class RequestSettingsSectionFragment : Fragment() {

    /**
     * Scoped to the activity, so every section shares one premium state with the activity.
     */
    protected val appViewModel: AppViewModel by activityViewModels()

    /**
     * A premium state not loaded yet counts as not premium, which blocks the premium-only options.
     */
    val partnerIsPremium: Boolean
        get() = appViewModel.partnerIsPremium.value ?: false

    /**
     * Called from onViewCreated, so subclasses can use their views. It runs again every time the
     * view is recreated.
     */
    abstract fun loadCurrentConfigurations()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed so the premium state stays current while the section is shown
        appViewModel.partnerIsPremium.observe(viewLifecycleOwner) {}
        // Runs after the observer above is registered.
        loadCurrentConfigurations()
    }

    /**
     * Turning a premium-only switch on without premium turns it back off and opens the purchase
     * screen; otherwise the action runs.
     */
    fun onPremiumOnlySwitchCheckedChange(switchTurnedOn: Boolean, switchView: SwitchMaterial?, action: () -> Unit) {
        if (switchTurnedOn && !partnerIsPremium) {
            // The switch is turned back off before navigating, so it never stays on without
            // premium.
            switchView?.isChecked = false
            goToSubscriptionPurchaseFragment()
        } else {
            action()
        }
    }

    fun goToSubscriptionPurchaseFragment() {
        val navController = findNavController()
        // The profile graph and the request graph each have their own global action
        if (!navController.navigateSafeWithResult(NavGraphProfileDirections.actionGlobalSubscriptionPurchaseFragment2())) {
            // When the profile graph's action does not navigate, the request graph's action is
            // tried instead.
            navController.navigateSafeToActionId(R.id.action_global_subscriptionPurchaseFragmentFromRequest)
        }
    }

    /**
     * The when has no else branch, so a new FinishReqWhen.Unit value will not compile until it
     * gets a string here.
     */
    fun unitStringFor(unit: FinishReqWhen.Unit): String = when (unit) {
        FinishReqWhen.Unit.minutes -> getString(R.string.minute)
        FinishReqWhen.Unit.hours -> getString(R.string.hour)
        FinishReqWhen.Unit.days -> getString(R.string.day)
        FinishReqWhen.Unit.weeks -> getString(R.string.week)
        FinishReqWhen.Unit.months -> getString(R.string.month)
    }
}
