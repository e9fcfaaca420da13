/*
 * Records a professional's onboarding progress on the server. Each single-step setter reads the
 * partner's current onboarding status and sends an update with its one flag set, but only when
 * that flag is still false. The sync method rebuilds all seven flags from server lists, profile
 * data and quick-start markers in app preferences. Every write goes through
 * updateOnboardingStatus, which needs a stored JWT and user id, sends the status, and then saves
 * the returned profile through the profile repository. The public methods start their own IO
 * coroutine and return at once, so callers get no result.
 */
package com.pelritec.nucleus.upmeprofissional.repository

import android.content.SharedPreferences

import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiOnboardingStatus
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiProfessionalProfile
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiSortByOrder
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiUpdateOnboardingStatus
import com.pelritec.nucleus.upmeprofissional.models.ProfessionalOnboardingStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PartnerOnboardingRepository(private val tokensSharedPreferences: SharedPreferences) {
    /**
     * Used only to save the profile that the server returns after an onboarding update.
     */
    private val partnerProfileRepository = PartnerProfileRepository(tokensSharedPreferences)
    /**
     * Supplies the partner whose profile carries the onboarding status that the setters and the
     * sync read.
     */
    private val partnerRepository = PartnerRepository(tokensSharedPreferences)

    /**
     * Marks the service step. The check avoids a request when no status is known or the flag is
     * already true. The empty collect is what runs the cold flow; without it nothing would be
     * sent, and its results, failures included, are discarded.
     */
    fun setPartnerCreatedServiceInBackground() {
        CoroutineScope(Dispatchers.IO).launch {
            val currentStatus = this@PartnerOnboardingRepository.currentOnboardingStatus()
            if (currentStatus != null && !currentStatus.service) {
                updateOnboardingStatus(ApiOnboardingStatus(
                    service = true
                )).collect {}
            }
        }
    }

    /**
     * Same pattern as the service setter, for the request flag.
     */
    fun setPartnerCreatedRequestInBackground() {
        CoroutineScope(Dispatchers.IO).launch {
            val currentStatus = this@PartnerOnboardingRepository.currentOnboardingStatus()
            if (currentStatus != null && !currentStatus.request) {
                updateOnboardingStatus(ApiOnboardingStatus(
                    request = true
                )).collect {}
            }
        }
    }

    /**
     * Same pattern, for the portfolio picture flag.
     */
    fun setPartnerCreatedPortfolioPictureInBackground() {
        CoroutineScope(Dispatchers.IO).launch {
            val currentStatus = this@PartnerOnboardingRepository.currentOnboardingStatus()
            if (currentStatus != null && !currentStatus.portfolioPicture) {
                updateOnboardingStatus(ApiOnboardingStatus(
                    portfolioPicture = true
                )).collect {}
            }
        }
    }

    /**
     * Same pattern, for the days flag.
     */
    fun setPartnerVisitedWorkPeriodsInBackground() {
        CoroutineScope(Dispatchers.IO).launch {
            val currentStatus = this@PartnerOnboardingRepository.currentOnboardingStatus()
            if (currentStatus != null && !currentStatus.days) {
                updateOnboardingStatus(ApiOnboardingStatus(
                    days = true
                )).collect {}
            }
        }
    }

    /**
     * Same pattern, for the payment method flag.
     */
    fun setPartnerVisitedPaymentMethodsInBackground() {
        CoroutineScope(Dispatchers.IO).launch {
            val currentStatus = this@PartnerOnboardingRepository.currentOnboardingStatus()
            if (currentStatus != null && !currentStatus.paymentMethod) {
                updateOnboardingStatus(ApiOnboardingStatus(
                    paymentMethod = true
                )).collect {}
            }
        }
    }

    /**
     * Same pattern, for the address flag.
     */
    fun setPartnerCreatedAddressInBackground() {
        CoroutineScope(Dispatchers.IO).launch {
            val currentStatus = this@PartnerOnboardingRepository.currentOnboardingStatus()
            if (currentStatus != null && !currentStatus.address) {
                updateOnboardingStatus(ApiOnboardingStatus(
                    address = true
                )).collect {}
            }
        }
    }

    /**
     * Same pattern, for the shareSite flag.
     */
    fun setPartnerSharedProfileLinkInBackground() {
        CoroutineScope(Dispatchers.IO).launch {
            val currentStatus = this@PartnerOnboardingRepository.currentOnboardingStatus()
            if (currentStatus != null && !currentStatus.shareSite) {
                updateOnboardingStatus(ApiOnboardingStatus(
                    shareSite = true
                )).collect {}
            }
        }
    }

    /**
     * Returns null when there is no partner, profile or status. The setters treat null as a reason
     * to send nothing.
     */
    private suspend fun currentOnboardingStatus(): ProfessionalOnboardingStatus? {
        val partner = partnerRepository.partner()
        return partner?.profile?.onboardingStatus
    }

    /**
     * appSharedPreferences is a different store from the token preferences; it holds the
     * quick-start visit markers.
     */
    fun syncOnboardingStatusOfOldPartnersAccounts(appSharedPreferences: SharedPreferences) {
        CoroutineScope(Dispatchers.IO).launch {
            val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
            val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)
            // Without a JWT or user id, nothing is fetched or sent.
            if (jwt == null || userId == null) {
                return@launch
            }

            // Any exception from these calls is printed and ends the sync, so no update is sent.
            try {
                val partner = partnerRepository.partner()
                val onboardingStatus = partner?.profile?.onboardingStatus

                val api = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)

                // Only whether at least one result exists matters here, so a single item is
                // fetched, from the first page.
                val userServices = api.getServices(userId, page = 1, limit = 1, sortByUpdatedAt = ApiSortByOrder.asc).body()
                // Each flag is ORed with its current value, so a flag can only go from false to
                // true. For example, if the server returns no services but the status already has
                // service true, hasService stays true.
                val hasService = !userServices?.results.isNullOrEmpty() || onboardingStatus?.service == true

                // This uses the same one-item probe as the services check, with no status or date
                // filter, so a request of any status counts.
                val partnerRequests = api.requestsList(userId, page = 1, limit = 1, status = null, dateAtFrom = null, dateAtTo = null, sortByDateOrder = ApiSortByOrder.asc).body()
                val hasRequest = !partnerRequests?.results.isNullOrEmpty() || onboardingStatus?.request == true

                val hasPortfolioPictures = !partner?.profile?.portfolioPictures.isNullOrEmpty() || onboardingStatus?.portfolioPicture == true

                val hasVisitedWorkPeriods = SharedPreferencesHelper.getQuickStartVisitedWorkPeriods(appSharedPreferences) || onboardingStatus?.days == true
                val hasVisitedPaymentMethods = SharedPreferencesHelper.getQuickStartVisitedPaymentMethods(appSharedPreferences) || onboardingStatus?.paymentMethod == true

                // Any non-null address object counts as saved.
                val hasAddressSaved = partner?.profile?.address != null || onboardingStatus?.address == true
                val hasSharedProfileLink = SharedPreferencesHelper.getQuickStartVisitedSharedProfileLink(appSharedPreferences) || onboardingStatus?.shareSite == true

                // Unlike the single-flag setters, this sends all seven flags explicitly, even when
                // every one is false.
                updateOnboardingStatus(ApiOnboardingStatus(
                    service = hasService,
                    request = hasRequest,
                    portfolioPicture = hasPortfolioPictures,
                    days = hasVisitedWorkPeriods,
                    paymentMethod = hasVisitedPaymentMethods,
                    address = hasAddressSaved,
                    shareSite = hasSharedProfileLink
                )).collect {}
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Emits executing first, then exactly one outcome: failed, a response-derived result, success
     * or error.
     */
    private fun updateOnboardingStatus(onboardingStatus: ApiOnboardingStatus): Flow<RepositoryResponse<ApiProfessionalProfile>> = flow {
        emit(RepositoryResponse.executing())

        val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
        val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)
        // Emits failed without contacting the API when the credentials are missing.
        if (jwt == null || userId == null) {
            emit(RepositoryResponse.failed())
            return@flow
        }

        val api = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)
        try {
            val partnerOnboardingStatus = ApiUpdateOnboardingStatus(onboardingStatus)
            val response = api.updateOnboardingProgress(userId, partnerOnboardingStatus)
            // A non-successful HTTP response is turned into a RepositoryResponse with
            // fromResponse.
            emit(if (!response.isSuccessful) {
                RepositoryResponse.fromResponse(response)
            } else {
                val linkedPartner = response.body()
                // A successful response with no body counts as a failure.
                if (linkedPartner == null) {
                    RepositoryResponse.failed()
                } else {
                    // The returned profile is saved locally before success is reported. If the
                    // local save fails, an error with its status is emitted, even though the
                    // server accepted the update.
                    val updatedStatus = this@PartnerOnboardingRepository.partnerProfileRepository.updatePatnerProfileLocally(linkedPartner)
                    if (updatedStatus.executionStatus == ExecutionStatus.Success) {
                        RepositoryResponse.success(linkedPartner)
                    } else {
                        RepositoryResponse.error(updatedStatus.executionStatus)
                    }
                }
            })
        } catch (ex: Exception) {
            // Exceptions are emitted as a response, not rethrown, so the background collectors
            // never see them.
            emit(RepositoryResponse.fromException(ex))
        }
    }
}
