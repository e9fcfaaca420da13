/*
 * Shows the settings screen, loads the saved settings once its view exists, and spreads their
 * schedule and request sections into several smaller view models that back the sub-sections. On
 * save it reads the current values back from those view models, hands them to
 * settingsViewModel.saveChanges, and observes the result to animate the save button, show feedback
 * and go back on success. Customer messages edited on another screen return as a fragment result
 * keyed "EditMessages" and are stored on settingsViewModel. Click listeners, including one on an
 * embedded child fragment, are attached after the view is created.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.NotifyCustomerMessages
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.settings.settingsRequestAutomaticFinish.SettingsRequestAutomaticFinishViewModel
import com.pelritec.nucleus.upmeprofissional.ui.profile.settings.settingsRequestConfirmation.SettingsRequestConfirmationViewModel
import com.pelritec.nucleus.upmeprofissional.ui.profile.settings.settingsRequestNotifyCustomers.SettingsRequestNotifyCustomersFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.settings.settingsRequestNotifyCustomers.SettingsRequestNotifyCustomersViewModel
import com.pelritec.nucleus.upmeprofissional.ui.profile.settings.settingsRequestPaymentMethod.SettingsRequestPaymentMethodViewModel
import com.pelritec.nucleus.upmeprofissional.ui.profile.settings.settingsRequestScheduleDeadlines.SettingsRequestScheduleDeadlinesViewModel
import com.google.android.material.snackbar.Snackbar

class SettingsFragment : UpmeFragment() {

    /**
     * The factory reads token preferences through requireContext, so this view model must first be
     * touched only after the fragment is attached.
     */
    private val settingsViewModel: SettingsViewModel by viewModels {
        ViewModelWithTokenFactory(SharedPreferencesHelper.tokenPreferences(requireContext()))
    }

    /**
     * These view models use the default factory and are scoped to this fragment, so they keep
     * their values across configuration changes together with it.
     */
    private val automaticFinishViewModel: SettingsRequestAutomaticFinishViewModel by viewModels()
    private val automaticApproveViewModel: SettingsRequestConfirmationViewModel by viewModels()

    private val notifyCustomersViewModel: SettingsRequestNotifyCustomersViewModel by viewModels()
    private val paymentMethodViewModel: SettingsRequestPaymentMethodViewModel by viewModels()
    private val scheduleDeadlinesModel: SettingsRequestScheduleDeadlinesViewModel by viewModels()

    /**
     * Finds the embedded notify-customers fragment by the tag set on its container view. A missing
     * view, a null or non-String tag (the cast throws) or a fragment of another type all end in
     * null.
     */
    private fun getNotifyCustomersFrag(): SettingsRequestNotifyCustomersFragment? = try {
        val tag = requireView().findViewById<FragmentContainerView>(R.id.settingsNotifyCustomersFragContainerView).tag as String
        val frag = childFragmentManager.findFragmentByTag(tag)
        frag as? SettingsRequestNotifyCustomersFragment
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate so the listener is already in place when the messages screen
        // returns its result. Only a NotifyCustomerMessages under "messages" replaces the stored
        // value; anything else is ignored.
        setFragmentResultListener("EditMessages") { _, bundle ->
            (bundle.getSerializable("messages") as? NotifyCustomerMessages)?.let {
                settingsViewModel.notifyCustomerMessages = it
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    /**
     * Settings loading and the listeners both need the inflated view, so they start here and not
     * in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadSettings()
        setUpOnClickListeners()
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<ImageButton>(R.id.backButton)?.setOnClickListener {
            findNavController().popBackStack()
        }
        requireView().findViewById<CircularProgressButton>(R.id.saveButton)?.setOnClickListener {
            saveChanges()
        }
        // The navigation action is added only if the child fragment is found. It passes the loaded
        // notification settings, or null if nothing has loaded yet.
        getNotifyCustomersFrag()?.apply {
            addGoToToNotificationMessageFragmentAction {
                val settings = settingsViewModel.loadedSettings
                findNavController().navigateSafe(
                    SettingsFragmentDirections.actionSettingsFragmentToNotificationMessagesFragment(
                        settings?.requests?.notifications
                    )
                )
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.alertAndNotifSettingsLayout)?.setOnClickListener {
            findNavController().navigateSafe(
                SettingsFragmentDirections.actionSettingsFragmentToAlertSettingsFragment()
            )
        }
        requireView().findViewById<ConstraintLayout>(R.id.workingPeriodsLayout)?.setOnClickListener {
            findNavController().navigateSafe(
                SettingsFragmentDirections.actionSettingsFragmentToNavGraphWorkingPeriods()
            )
        }
    }

    private fun loadSettings() {
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed. Each
        // emission pushes its schedules and requests into the sub view models, and a null section
        // leaves the matching view models unchanged.
        settingsViewModel.loadSettingsIfNeeded().asLiveData().observe(viewLifecycleOwner) { settings ->
            settings?.schedules?.let {
                scheduleDeadlinesModel.setUpWith(it.minimumDeadline, it.maximumDeadline, it.limit)
                automaticApproveViewModel.setUpWith(it.isAutomaticApprove)
            }
            settings?.requests?.let {
                notifyCustomersViewModel.setUpWith(
                    it.sendWhatsapp, it.sendNotifications.email, it.sendNotifications.sms
                )
                paymentMethodViewModel.setUpWith(
                    askPaymentMethod = it.askForPaymentMethod,
                    paymentMethod = it.paymentMethod
                )
                automaticFinishViewModel.setUpWith(
                    it.shutdownAutomatic, it.shutdown
                )
            }
        }
    }

    private fun saveChanges() {
        // Values are read at click time. The positional order has to match saveChanges'
        // parameters, because several of them may share a type and a swap would not be caught.
        settingsViewModel.saveChanges(
            automaticApproveViewModel.approveAutomatically.value,
            scheduleDeadlinesModel.scheduleMin.value,
            scheduleDeadlinesModel.scheduleMax.value,
            scheduleDeadlinesModel.reschedule.value,
            notifyCustomersViewModel.notifyBySMS.value,
            notifyCustomersViewModel.notifyByEmail.value,
            notifyCustomersViewModel.sendWhatsApp.value,
            automaticFinishViewModel.shutdownAutomatic.value,
            automaticFinishViewModel.shutdownWhen.value,
            paymentMethodViewModel.askForPaymentMethod.value,
            paymentMethodViewModel.paymentMethod.value
        ).asLiveData().observe(viewLifecycleOwner) { response ->
            if (response.executionStatus.isExecuting) {
                // The spinner runs only while the request is executing. Any other status reverts
                // it, so both error and success end the animation.
                requireView().findViewById<CircularProgressButton>(R.id.saveButton)?.startAnimation()
            } else {
                requireView().findViewById<CircularProgressButton>(R.id.saveButton)?.revertAnimation()
            }
            // Errors go to the shared feedback helper and success shows a message and leaves the
            // screen. Other statuses change nothing but the button.
            if (response.executionStatus.hasError) {
                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, view)
            } else if (response.executionStatus == ExecutionStatus.Success) {
                // The snackbar is shown before popBackStack while this fragment's view still
                // exists.
                showSuccessSnackbar()
                findNavController().popBackStack()
            }
        }
    }

    private fun showSuccessSnackbar() {
        // Nothing is shown if the view is already gone. Snackbar.make throws when it finds no
        // suitable parent view, so that exception is printed and not passed on.
        view?.let {
            try {
                Snackbar.make(it,
                    R.string.settings_saved_success,
                    Snackbar.LENGTH_LONG).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
