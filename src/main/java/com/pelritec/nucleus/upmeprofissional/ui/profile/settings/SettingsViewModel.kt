/*
 * Holds the state of the settings screen. loadSettingsIfNeeded fetches the partner once and caches
 * its configurations and request notification messages in two public fields. saveChanges builds
 * schedule and request settings from the screen's values and passes them to the profile
 * repository. The methods share notifyCustomerMessages, so a save sends the fetched messages only
 * after a load has stored them; otherwise it uses the messages of a new RequestSettings.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings

import android.content.SharedPreferences

import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.models.FinishReqWhen
import com.pelritec.nucleus.upmeprofissional.models.NotifyCustomerMessages
import com.pelritec.nucleus.upmeprofissional.models.NotifyCustomerSettings
import com.pelritec.nucleus.upmeprofissional.models.SchedulePeriod
import com.pelritec.nucleus.upmeprofissional.models.ScheduleSettings
import com.pelritec.nucleus.upmeprofissional.models.RequestSettings
import com.pelritec.nucleus.upmeprofissional.models.Settings
import com.pelritec.nucleus.upmeprofissional.repository.PartnerProfileRepository
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SettingsViewModel(
    tokenPreferences: SharedPreferences
): ViewModel() {

    private val partnerRepository: PartnerRepository = PartnerRepository(tokenPreferences)
    private val partnerProfileRepository: PartnerProfileRepository = PartnerProfileRepository(tokenPreferences)

    /**
     * Stays null until a load finds configurations, so a null result makes the next collection
     * fetch again.
     */
    var loadedSettings: Settings? = null
    /**
     * Read by saveChanges but never changed by it, so it keeps the messages from the last fetch.
     */
    var notifyCustomerMessages: NotifyCustomerMessages? = null

    /**
     * The fetch runs when the returned flow is collected, not when this is called. Each collection
     * emits one value: the cached settings or null.
     */
    fun loadSettingsIfNeeded(): Flow<Settings?> = flow {

        if (this@SettingsViewModel.loadedSettings == null) {

            // If the partner, its profile or its configurations is missing, both fields end up
            // null and null is emitted.
            val professional = partnerRepository.partner()
            this@SettingsViewModel.loadedSettings = professional?.profile?.configurations
            this@SettingsViewModel.notifyCustomerMessages = this@SettingsViewModel.loadedSettings?.requests?.notifications
        }

        emit(this@SettingsViewModel.loadedSettings)
    }

    fun saveChanges(
        isAutomaticApprove: Boolean?,
        minimumDeadline: SchedulePeriod?,
        maximumDeadline: SchedulePeriod?,
        limit: SchedulePeriod?,
        notifyBySMS: Boolean?,
        notifyByEmail: Boolean?,
        sendWhatsApp: Boolean?,
        shutdownAutomatic: Boolean?,
        shutdownWhen: FinishReqWhen?,
        askForPaymentMethod: Boolean?,
        paymentMethod: String?
    ): Flow<RepositoryResponse<Settings?>> {

        // Missing schedule values fall back to fixed values: a null isAutomaticApprove becomes
        // false and a null limit becomes SchedulePeriod.defaultReschedule.
        val scheduleSettings = ScheduleSettings (
            isAutomaticApprove = isAutomaticApprove ?: false,
            minimumDeadline = minimumDeadline ?: SchedulePeriod.min,
            maximumDeadline = maximumDeadline ?: SchedulePeriod.max,
            limit = limit ?: SchedulePeriod.defaultReschedule,
        )

        val defaultRequestSettings = RequestSettings()

        // Each null option takes its value from a freshly built RequestSettings, and
        // push is always sent as false.
        val requestSettings = RequestSettings(
            sendNotifications = NotifyCustomerSettings(
                sms = notifyBySMS ?: defaultRequestSettings.sendNotifications.sms,
                email = notifyByEmail ?: defaultRequestSettings.sendNotifications.email,
                push = false
            ),
            sendWhatsapp = sendWhatsApp ?: defaultRequestSettings.sendWhatsapp,
            notifications = this.notifyCustomerMessages ?: defaultRequestSettings.notifications,
            shutdownAutomatic = shutdownAutomatic ?: defaultRequestSettings.shutdownAutomatic,
            shutdown = shutdownWhen ?: defaultRequestSettings.shutdown,
            askForPaymentMethod = askForPaymentMethod ?: defaultRequestSettings.askForPaymentMethod,
            paymentMethod = paymentMethod ?: defaultRequestSettings.paymentMethod,
        )

        // This result does not refresh loadedSettings, so a later loadSettingsIfNeeded still emits
        // the settings fetched before the save.
        return partnerProfileRepository.updateScheduleSettingsAndReqSettings(scheduleSettings, requestSettings)
    }
}
