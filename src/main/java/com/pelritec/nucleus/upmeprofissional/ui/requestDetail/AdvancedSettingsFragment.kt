/*
 * Shows a screen for editing a request's advanced settings. When the view is created it fills
 * three child view models from the activity-scoped request data, and on save it copies their
 * values back inside requestData.mutation, keeping the old value wherever a child LiveData holds
 * null. Notification messages travel separately: the embedded notify-customers fragment gets a
 * callback that opens a message editor with the current messages, and the "EditMessages" result
 * writes the edited messages back at once. The back button leaves without saving the toggles.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.NotifyCustomerMessages
import com.pelritec.nucleus.upmeprofissional.models.RequestSettings
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.profile.settings.settingsRequestAutomaticFinish.SettingsRequestAutomaticFinishViewModel
import com.pelritec.nucleus.upmeprofissional.ui.profile.settings.settingsRequestNotifyCustomers.SettingsRequestNotifyCustomersFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.settings.settingsRequestNotifyCustomers.SettingsRequestNotifyCustomersViewModel
import com.pelritec.nucleus.upmeprofissional.ui.profile.settings.settingsRequestPaymentMethod.SettingsRequestPaymentMethodViewModel
import com.google.android.material.button.MaterialButton

class AdvancedSettingsFragment : Fragment() {

    /**
     * Shared with the activity, so changes written here are seen by every other fragment that uses
     * the same activity-scoped RequestViewModel.
     */
    val viewModel: RequestViewModel by activityViewModels()
    /**
     * Working copy of the notification messages. It starts empty and is replaced from the request
     * data in onCreate and by each EditMessages result.
     */
    private var messages = NotifyCustomerMessages()

    /**
     * Finds the embedded notify-customers fragment through the tag set on its container view. Any
     * failure, such as no view yet, a missing container or a non-String tag, is printed and gives
     * null, so callers must handle absence.
     */
    private fun getNotifyCustomersFrag(): SettingsRequestNotifyCustomersFragment? {
        val frag = try {
            val fragContainerView = requireView().findViewById<FragmentContainerView>(R.id.settingsNotifyCustomersFragContainerView)
            val tag = fragContainerView?.tag as String
            childFragmentManager.findFragmentByTag(tag)
        } catch(e: Exception) {
            e.printStackTrace()
            null
        }

        return frag as? SettingsRequestNotifyCustomersFragment
    }

    /**
     * These are scoped to this fragment, so they are built per fragment instance and are seeded by
     * loadCurrentConfigurations rather than shared with the activity.
     */
    private val automaticFinishViewModel: SettingsRequestAutomaticFinishViewModel by viewModels()
    private val notifyCustomersViewModel: SettingsRequestNotifyCustomersViewModel by viewModels()
    private val paymentMethodViewModel: SettingsRequestPaymentMethodViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (viewModel.requestData.value?.configurations?.notifications != null) {
            messages = viewModel.requestData.value!!.configurations!!.notifications
        }

        // Each result is applied immediately through saveOnlyMessages, so edited messages stay in
        // the request data even if the user then presses back instead of save.
        setFragmentResultListener("EditMessages") { _, data ->
            (data.getSerializable("messages") as? NotifyCustomerMessages)?.let {
                messages = it
                saveOnlyMessages()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_advanced_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadCurrentConfigurations()
        setUpListeners()
    }

    private fun setUpListeners() {
        requireView().findViewById<MaterialButton>(R.id.saveButton)?.setOnClickListener {
            // Saving runs before popping, so the request data is updated before the screen leaves.
            saveChanges()
            findNavController().popBackStack()
        }
        requireView().findViewById<ImageButton>(R.id.backButton)?.setOnClickListener {
            findNavController().popBackStack()
        }

        // Needs the view and its child fragment to exist. If the child is not found, the message
        // editor cannot be opened from this screen.
        getNotifyCustomersFrag()?.addGoToToNotificationMessageFragmentAction(this::goToNotificationMessagesFragment)
    }

    private fun loadCurrentConfigurations() {
        // If the request data or its configurations are null, the child view models keep their own
        // defaults.
        viewModel.requestData.value?.configurations?.let {
            automaticFinishViewModel.setUpWith(it.shutdownAutomatic, it.shutdown)

            paymentMethodViewModel.setUpWith(it.askForPaymentMethod, it.paymentMethod)

            notifyCustomersViewModel.setUpWith(it.sendWhatsapp, it.sendNotifications.email, it.sendNotifications.sms)
        }
    }

    private fun saveChanges() {
        viewModel.requestData.mutation {
            it.value?.let { data ->
                if (data.configurations == null) {
                    data.configurations = RequestSettings()
                }

                // Each field falls back to its current value when the matching LiveData is null.
                // For example, if shutdownWhen was never set, config.shutdown stays as it was.
                // Messages, by contrast, are always overwritten.
                data.configurations?.let { config ->
                    config.shutdown = automaticFinishViewModel.shutdownWhen.value ?: config.shutdown

                    config.shutdownAutomatic = automaticFinishViewModel.shutdownAutomatic.value ?: config.shutdownAutomatic

                    config.askForPaymentMethod = paymentMethodViewModel.askForPaymentMethod.value ?: config.askForPaymentMethod

                    config.paymentMethod = paymentMethodViewModel.paymentMethod.value ?: config.paymentMethod

                    config.sendWhatsapp = notifyCustomersViewModel.sendWhatsApp.value ?: config.sendWhatsapp

                    config.sendNotifications.email = notifyCustomersViewModel.notifyByEmail.value ?: config.sendNotifications.email

                    config.sendNotifications.sms = notifyCustomersViewModel.notifyBySMS.value ?: config.sendNotifications.sms

                    config.notifications = messages
                }
            }
        }
    }

    /**
     * Only the messages are written, so unsaved toggle edits are not committed when a message
     * result arrives.
     */
    private fun saveOnlyMessages() {
        viewModel.requestData.mutation {
            it.value?.let { data ->
                if (data.configurations == null) {
                    data.configurations = RequestSettings()
                }

                data.configurations?.let { config ->
                    config.notifications = messages
                }
            }
        }
    }

    private fun goToNotificationMessagesFragment() {
        // The current messages are passed as the navigation argument. The editor hands its changes
        // back through the EditMessages result registered in onCreate.
        val action = AdvancedSettingsFragmentDirections.actionAdvancedSettingsFragmentToNotificationMessagesFragment(messages)
        findNavController().navigateSafe(action)
    }
}
