/*
 * Exposes the partner's notification, SMS and email alert settings as LiveData and sends edited
 * values back through the profile repository. The three fields are mapped from one partner
 * LiveData, so they update together. updateAlertSettings wraps the repository's response flow and
 * turns each response's data into a Boolean.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.alertSettings

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import com.pelritec.nucleus.upmeprofissional.models.Professional
import com.pelritec.nucleus.upmeprofissional.models.Settings
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.PartnerProfileRepository
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AlertSettingsViewModel(
    tokensSharedPreferences: SharedPreferences,
): ViewModel() {

    private val partnerProfileRepository: PartnerProfileRepository = PartnerProfileRepository(tokensSharedPreferences)
    private val partnerRepository = PartnerRepository(tokensSharedPreferences)
    private val partner: LiveData<Professional?> = partnerRepository.partnerLiveData()

    /**
     * A missing partner, profile or configuration yields an empty SubSettings() rather than null,
     * so observers always get a value.
     */
    val notifications: LiveData<Settings.SubSettings> = partner.map {
        it?.profile?.configurations?.notifications ?: Settings.SubSettings()
    }
    val sms: LiveData<Settings.SubSettings> = partner.map {
        it?.profile?.configurations?.sms ?: Settings.SubSettings()
    }
    val email: LiveData<Settings.SubSettings> = partner.map {
        it?.profile?.configurations?.email ?: Settings.SubSettings()
    }

    fun updateAlertSettings(
        notifications: Settings.SubSettings,
        sms: Settings.SubSettings,
        email: Settings.SubSettings
    ): Flow<RepositoryResponse<Boolean>> {

        // The repository flow is obtained when this method is called, but its responses are read
        // only when the returned flow is collected.
        val result = partnerProfileRepository.updateAlertSettings(notifications, sms, email)

        return object: Flow<RepositoryResponse<Boolean>> {
            override suspend fun collect(collector: FlowCollector<RepositoryResponse<Boolean>>) {

                result.collect {

                    // On success, the Boolean says whether data came back, so a success with null
                    // data becomes success(false). Any other status passes through with null data.
                    val response = if (it.executionStatus == ExecutionStatus.Success) {
                        RepositoryResponse.success(it.data != null)
                    }
                    else {

                        RepositoryResponse<Boolean>(data = null, executionStatus = it.executionStatus)
                    }
                    // Each upstream response produces exactly one emission, in the same order.
                    collector.emit(response)
                }

            }

        }
    }
}
