/*
 * A settings screen with nine switches, covering three alert kinds (requests, accounts, others)
 * across three channels (push notification, email, SMS). Three LiveData streams from the view
 * model set the switches once the view exists. Confirm reads every switch back into three
 * Settings.SubSettings and sends them through updateAlertSettings, then leaves the screen on
 * success. Turning a request switch off, or saving with all three request switches off, first asks
 * the user through a QuestionDialog, whose answer returns via OnCompletion.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.alertSettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.Settings
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.QuestionDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.switchmaterial.SwitchMaterial

class AlertSettingsFragment : UpmeFragment() {

    /**
     * Created lazily on first access with a factory built from token preferences. requireContext
     * means it must not be touched before the fragment is attached.
     */
    private val viewModel: AlertSettingsViewModel by viewModels {
        ViewModelWithTokenFactory(SharedPreferencesHelper.tokenPreferences(requireContext()))
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_alert_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both steps need the inflated view, which is why they run here and not in onCreateView.
        // Observers bind to viewLifecycleOwner, so they stop when the view is destroyed.
        setUpObservers()
        setUpOnClickListeners()
    }

    private fun setUpObservers() {
        // Each emission overwrites the switches, so a re-emitted value replaces any toggles the
        // user has not saved yet.
        viewModel.notifications.observe(viewLifecycleOwner, { notifications ->
            requireView().findViewById<SwitchMaterial>(R.id.requestsNotifSwitch)?.let { it.isChecked = notifications.requests }
            requireView().findViewById<SwitchMaterial>(R.id.otherNotifSwitch)?.let { it.isChecked = notifications.others }
            requireView().findViewById<SwitchMaterial>(R.id.accountNotifSwitch)?.let { it.isChecked = notifications.accounts }

        })

        viewModel.email.observe(viewLifecycleOwner, { emails ->
            requireView().findViewById<SwitchMaterial>(R.id.requestsEmailSwitch)?.let { it.isChecked = emails.requests }
            requireView().findViewById<SwitchMaterial>(R.id.otherEmailSwitch)?.let { it.isChecked = emails.others }
            requireView().findViewById<SwitchMaterial>(R.id.accountEmailSwitch)?.let { it.isChecked = emails.accounts }

        })

        // Setting isChecked from code does not fire the click listeners below, so these updates
        // never open the risk dialog.
        viewModel.sms.observe(viewLifecycleOwner, { smses ->
            requireView().findViewById<SwitchMaterial>(R.id.requestsSMSSwitch)?.let { it.isChecked = smses.requests }
            requireView().findViewById<SwitchMaterial>(R.id.otherSMSSwitch)?.let { it.isChecked = smses.others }
            requireView().findViewById<SwitchMaterial>(R.id.accountSMSSwitch)?.let { it.isChecked = smses.accounts }

        })
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.setOnClickListener { onSaveButtonClick() }
        requireView().findViewById<ImageButton>(R.id.backButton)?.setOnClickListener { findNavController().popBackStack() }

        // Only the three request switches get a listener; account and other switches change
        // without any prompt.
        requireView().findViewById<SwitchMaterial>(R.id.requestsNotifSwitch)?.setOnClickListener { onRequestSwitchClick(it as? SwitchMaterial) }
        requireView().findViewById<SwitchMaterial>(R.id.requestsSMSSwitch)?.setOnClickListener { onRequestSwitchClick(it as? SwitchMaterial) }
        requireView().findViewById<SwitchMaterial>(R.id.requestsEmailSwitch)?.setOnClickListener { onRequestSwitchClick(it as? SwitchMaterial) }
    }

    private fun onSaveButtonClick() {
        // Requests are lost when no channel has request alerts enabled
        val shouldLose = !(
                (
                        requireView().findViewById<SwitchMaterial>(R.id.requestsEmailSwitch)?.isChecked ?: false ||
                        requireView().findViewById<SwitchMaterial>(R.id.requestsSMSSwitch)?.isChecked ?: false ||
                        requireView().findViewById<SwitchMaterial>(R.id.requestsNotifSwitch)?.isChecked ?: false
                )
        )

        // Example: email and SMS off, notification on gives shouldLose false, so it saves at once.
        // With all three off, answering no or failing to show the dialog leaves nothing saved.
        if (shouldLose)
            showLoseRequestsAlert(object : OnCompletion {
                override fun didAnswer(proceed: Boolean?) {
                    // proceed is nullable; only an explicit true saves, and null counts as no.
                    if (proceed == true)
                        save()
                }
            })
        else
            save()
    }

    private fun onRequestSwitchClick(requestSwitch: SwitchMaterial?) {
        // The click has already toggled the switch, so unchecked means the user just turned it
        // off. Turning it on asks nothing.
        if (requestSwitch != null && !requestSwitch.isChecked)
            showLoseRequestsRiskAlert(object : OnCompletion {
                override fun didAnswer(proceed: Boolean?) {
                    // Any answer but yes re-checks the switch, undoing the tap.
                    if (proceed != true)
                        requestSwitch.isChecked = true
                }
            })
    }

    private fun save() {
        // The constructor arguments go in the order requests, accounts, others, and they must
        // match SubSettings' parameter order. A switch that is not found reads as false.
        val notifications = Settings.SubSettings(
            requireView().findViewById<SwitchMaterial>(R.id.requestsNotifSwitch)?.isChecked ?: false,
            requireView().findViewById<SwitchMaterial>(R.id.accountNotifSwitch)?.isChecked ?: false,
            requireView().findViewById<SwitchMaterial>(R.id.otherNotifSwitch)?.isChecked ?: false
        )

        val emails = Settings.SubSettings(
            requireView().findViewById<SwitchMaterial>(R.id.requestsEmailSwitch)?.isChecked ?: false,
            requireView().findViewById<SwitchMaterial>(R.id.accountEmailSwitch)?.isChecked ?: false,
            requireView().findViewById<SwitchMaterial>(R.id.otherEmailSwitch)?.isChecked ?: false
        )

        val sms = Settings.SubSettings(
            requireView().findViewById<SwitchMaterial>(R.id.requestsSMSSwitch)?.isChecked ?: false,
            requireView().findViewById<SwitchMaterial>(R.id.accountSMSSwitch)?.isChecked ?: false,
            requireView().findViewById<SwitchMaterial>(R.id.otherSMSSwitch)?.isChecked ?: false
        )

        // The arguments are passed as notifications, sms, emails, which differs from the order
        // they are built in. Each save creates a new flow and observer, and the execution status
        // drives the button's spinner.
        viewModel.updateAlertSettings(notifications, sms, emails).asLiveData().observe(viewLifecycleOwner, {
            if (it.executionStatus.isExecuting)
                requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.startAnimation()
            else
                requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.revertAnimation()

            // Failed is tested before hasError, so it always gets the fixed message even if it
            // also counts as an error. Other error statuses go to the generic helper.
            if (it.executionStatus == ExecutionStatus.Success)
                findNavController().popBackStack()
            else if (it.executionStatus == ExecutionStatus.Failed)
                showSnackbar(R.string.could_not_save_alert_settings)
            else if (it.executionStatus.hasError)
                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(it, view)
        })
    }

    private fun showLoseRequestsAlert(onCompletion: OnCompletion) {
        val d = QuestionDialog()
        d.setHeader(getString(R.string.requests))
        d.setMessage(getString(R.string.alert_settings_config_lose_requests))
        d.setDenial(getString(R.string.no))
        d.setConfirm(getString(R.string.yes))
        // The answer is true only when the clicked view's id is R.id.yes; every other button maps
        // to false.
        d.setListener { onCompletion.didAnswer(it.id == R.id.yes) }

        // If show throws, the exception is only printed and the callback never runs, so the save
        // does not happen.
        try {
            d.show(parentFragmentManager, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showLoseRequestsRiskAlert(onCompletion: OnCompletion) {
        val d = QuestionDialog()
        d.setHeader(getString(R.string.requests))
        // Same flow as the save prompt, but warning about one switch. If showing fails, the switch
        // simply stays off.
        d.setMessage(getString(R.string.alert_settins_config_chance_lose_requests))
        d.setDenial(getString(R.string.no))
        d.setConfirm(getString(R.string.yes))
        d.setListener { onCompletion.didAnswer(it.id == R.id.yes) }

        try {
            d.show(parentFragmentManager, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showSnackbar(message: Int) {
        // view is null once the view is destroyed, and then no snackbar is shown.
        view?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Callback for the two dialogs. Both callers treat any value other than true as a refusal.
     */
    interface OnCompletion {
        fun didAnswer(proceed: Boolean?)
    }
}
