/*
 * Updates the signed-in partner's profile and settings on the server, then copies the server's
 * answer into the local partner row. Each public update method returns a cold Flow. When
 * collected, it emits an executing state, reads the JWT and user id from the token preferences,
 * and stops with a failed response if either is missing. Otherwise it calls the API and, on
 * success, passes the returned profile or settings to one of the local update helpers. The helpers
 * load the partner by the stored user id, copy it with the new fields, and report success only
 * when the DAO update changes at least one row. The full-profile helper also refreshes work
 * periods and credit cards, and exceptions become responses rather than being thrown.
 */
package com.pelritec.nucleus.upmeprofissional.repository

import android.content.SharedPreferences

import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiChangeEstablishmentName
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiGallery
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiProfessionalProfile
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiProfilePicture
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiUpdateAlertSettings
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiUpdateScheduleSettingsAndReqSettings
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiUpdateSlug
import com.pelritec.nucleus.upmeprofissional.models.Address
import com.pelritec.nucleus.upmeprofissional.models.Brands
import com.pelritec.nucleus.upmeprofissional.models.Custom
import com.pelritec.nucleus.upmeprofissional.models.PaymentMethods
import com.pelritec.nucleus.upmeprofissional.models.Picture
import com.pelritec.nucleus.upmeprofissional.models.RequestSettings
import com.pelritec.nucleus.upmeprofissional.models.ScheduleSettings
import com.pelritec.nucleus.upmeprofissional.models.Settings
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The token preferences are the only source of the JWT and user id used by every method here, and
 * they are also handed to the work-period and credit-card repositories.
 */
class PartnerProfileRepository(
    val tokensSharedPreferences: SharedPreferences,
) {

    /**
     * Built once per repository and reused by updatePatnerProfileLocally whenever the server
     * returns work days.
     */
    private val workPeriodsRepository = WorkPeriodsRepository(tokensSharedPreferences)

    /**
     * Sets the partner's picture to imageUrl, or removes it when imageUrl is null. The flow emits
     * an executing state, then exactly one final response.
     */
    fun updateProfileImage(imageUrl: String?): Flow<RepositoryResponse<Boolean>> =
        flow {
            emit(RepositoryResponse.executing())

            // The JWT value itself is not used below; it only gates the request so that calls are
            // skipped when the session data is incomplete.
            val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
            val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)

            // Both values are required; a missing one ends the flow after a failed response, and
            // no network call is made.
            if(jwt == null || userId == null) {
                emit(RepositoryResponse.failed())
                return@flow
            }

            // The result is computed inside try/catch as an expression so that both the success
            // and exception paths reach the single emit at the end.
            val result: RepositoryResponse<Boolean> = try {
                val api = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)

                // Without a new image URL the current picture is removed
                val response =
                    (if (imageUrl != null) api.updateProfilePicture(
                        id = userId,
                        apiProfilePicture = ApiProfilePicture(imageUrl),
                    ) else null)
                        ?: api.removeProfilePicture(
                            id = userId,
                        )

                // Only the HTTP status is checked here; the response body is never read for the
                // picture call.
                if (!response.isSuccessful)
                {
                    RepositoryResponse(
                        data = false,
                        executionStatus = ExecutionStatus.fromResponse(response),
                    )
                } else {
                    // The stored URL is overwritten with imageUrl, so a null clears it locally as
                    // well. This local result becomes the flow's result, so a server success with
                    // no local partner row still ends as failed.
                    updatePartnerProfilePictureLocally(imageUrl)
                }
            } catch (e: Exception) {
                RepositoryResponse.fromException(e)
            }

            emit(result)
        }

    /**
     * Renames the establishment and returns the profile the server sends back, with the slug kept
     * or regenerated according to changeSlug.
     */
    fun updateEstablishmentName(
        name: String,
        changeSlug: Boolean,
    ): Flow<RepositoryResponse<ApiProfessionalProfile?>> =
        flow {
            emit(RepositoryResponse.executing())

            val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
            val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)

            if(jwt == null || userId == null) {
                emit(RepositoryResponse.failed())
                return@flow
            }

            val result: RepositoryResponse<ApiProfessionalProfile?> = try {
                val api = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)

                // The flag is inverted for the API: changeSlug = true sends noChangeLink = false,
                // asking the server to change the link as well.
                val response =
                    api.changeEstablishmentName(
                        id = userId,
                        noChangeLink = !changeSlug,
                        apiChangeEstablishmentName =
                            ApiChangeEstablishmentName(
                                establishmentName = name,
                            ),
                    )

                val apiProfile = response.body()

                // A successful status with an empty body is treated like a failed call: data is
                // null and the status comes from the response.
                if (!response.isSuccessful || apiProfile == null)
                {
                    RepositoryResponse(
                        data = null,
                        executionStatus = ExecutionStatus.fromResponse(response),
                    )
                } else {
                    // The server profile is written over the stored one. Its status is reported,
                    // but data stays apiProfile even when that local write failed, so callers must
                    // check executionStatus.
                    val localUpdateResponse = updatePatnerProfileLocally(apiProfile)

                    RepositoryResponse(
                        data = apiProfile,
                        executionStatus = localUpdateResponse.executionStatus,
                    )
                }
            } catch (e: Exception) {
                RepositoryResponse.fromException(e)
            }

            emit(result)
        }

    /**
     * Sends the new address and, on success, stores the full profile the server returns.
     */
    fun updateAddress(
        address: Address
    ): Flow<RepositoryResponse<ApiProfessionalProfile>> =
        flow {
            emit(
                RepositoryResponse.executing(),
            )

            val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
            val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)

            if (jwt == null || userId == null) {
                emit(RepositoryResponse.failed())
                return@flow
            }

            // Created before the try block, so only the request and the local write below fall
            // under this flow's exception handling.
            val api = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)

            try {
                val response =
                    api.updateAddress(
                        id = userId,
                        address = address,
                    )

                val profile = response.body()

                // Covers both an error status and a 2xx response without a body; either case is
                // mapped by fromResponse, and the flow ends there.
                if (!response.isSuccessful || profile == null) {
                    emit(RepositoryResponse.fromResponse(response))
                    return@flow
                }

                val localUpdateResponse = updatePatnerProfileLocally(profile)

                // Success is judged by the helper's data flag. On a local failure the emitted data
                // is null, even though the server already accepted the address.
                if (localUpdateResponse.data == true) {
                    emit(RepositoryResponse.success(profile))
                } else {
                    emit(
                        RepositoryResponse(
                            data = null,
                            executionStatus = localUpdateResponse.executionStatus,
                        )
                    )
                }
            } catch (e: Exception) {
                emit(RepositoryResponse.fromException(e))
            }
        }

    /**
     * Sends a new slug and stores the returned profile, following the same steps and outcomes as
     * updateAddress.
     */
    fun updateSlug(
        slug: String,
    ): Flow<RepositoryResponse<ApiProfessionalProfile?>> =
        flow {
            emit(
                RepositoryResponse.executing(),
            )

            val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
            val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)

            if (jwt == null || userId == null) {
                emit(RepositoryResponse.failed())
                return@flow
            }

            val api = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)

            try {
                val response =
                    api.updateSlug(
                        id = userId,
                        body =
                            ApiUpdateSlug(
                                slug = slug,
                            ),
                    )

                val profile = response.body()

                // An error status or an empty body ends the flow with the mapped response, and the
                // local database is left untouched.
                if (!response.isSuccessful || profile == null) {
                    emit(RepositoryResponse.fromResponse(response))
                    return@flow
                }

                val localUpdateResponse = updatePatnerProfileLocally(profile)

                // The profile is emitted only after the local row was rewritten; otherwise null
                // data carries the local status.
                if (localUpdateResponse.data == true) {
                    emit(RepositoryResponse.success(profile))
                } else {
                    emit(
                        RepositoryResponse(
                            data = null,
                            executionStatus = localUpdateResponse.executionStatus,
                        )
                    )
                }
            } catch (e: Exception) {
                emit(RepositoryResponse.fromException(e))
            }
        }

    /**
     * Saves schedule settings together with the optional request settings. A null reqSettings is
     * placed into the request body unchanged.
     */
    fun updateScheduleSettingsAndReqSettings(
        scheduleSettings: ScheduleSettings,
        reqSettings: RequestSettings?,
    ): Flow<RepositoryResponse<Settings>> =
        flow {
            emit(
                RepositoryResponse.executing(),
            )

            val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
            val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)

            if (jwt == null || userId == null) {
                emit(RepositoryResponse.failed())
                return@flow
            }

            val api = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)

            try {
                val response =
                    api.updateScheduleSettingsAndReqSettingsOnly(
                        id = userId,
                        settings =
                            ApiUpdateScheduleSettingsAndReqSettings(
                                schedules = scheduleSettings,
                                requests = reqSettings,
                            ),
                    )

                // Error statuses are handled here, separately from the empty-body case below, so
                // each can report a different status.
                if (!response.isSuccessful) {
                    emit(RepositoryResponse.fromResponse(response))
                    return@flow
                }

                val settings = response.body()

                // A successful status with no body is reported as UnknownError rather than through
                // fromResponse.
                if (settings == null) {
                    emit(RepositoryResponse.error(ExecutionStatus.UnknownError, null))
                    return@flow
                }

                // Only the profile's configurations field is replaced locally with the returned
                // settings.
                val localUpdateResponse = updatePatnerSettingsLocally(settings)

                // The server's settings are always returned as data, while the status reflects the
                // local write; a local failure therefore still delivers the settings.
                emit(
                    RepositoryResponse(
                        data = settings,
                        executionStatus = localUpdateResponse.executionStatus,
                    )
                )
            } catch (e: Exception) {
                emit(RepositoryResponse.fromException(e))
            }

        }

    /**
     * Saves which payment methods are accepted. The ten flags map directly onto the custom
     * section, with cash and pix set apart from the card brands.
     */
    fun updatePaymentMethods(
        cash: Boolean,
        pix: Boolean,
        visa: Boolean,
        master: Boolean,
        americanExpress: Boolean,
        elo: Boolean,
        discover: Boolean,
        hiper: Boolean,
        aura: Boolean,
        jcb: Boolean,
    ): Flow<RepositoryResponse<ApiProfessionalProfile?>> {
        return flow {
            emit(RepositoryResponse.executing())

            val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
            val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)

            if (jwt == null || userId == null) {
                emit(RepositoryResponse.failed())
                return@flow
            }

            val api = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)

            try {
                // Parameter names differ from model fields: master goes to mastercard, hiper to
                // hipercard, and americanExpress to amex.
                val paymentMethods =
                    PaymentMethods(
                        custom =
                            Custom(
                                cash = cash,
                                pix = pix,
                                brands =
                                    Brands(
                                        visa = visa,
                                        mastercard = master,
                                        hipercard = hiper,
                                        amex = americanExpress,
                                        elo = elo,
                                        discover = discover,
                                        aura = aura,
                                        jcb = jcb,
                                    ),
                            ),
                    )

                val response =
                    api.savePaymentMethods(
                        id = userId,
                        paymentMethods = paymentMethods,
                    )

                // A single emit receives an if-expression, so each branch below must produce
                // exactly one response.
                emit(
                    if (!response.isSuccessful)
                        RepositoryResponse.fromResponse(response)
                    else {

                        val apiProfile = response.body()

                        if (apiProfile != null) {
                            val localUpdateResponse = updatePatnerProfileLocally(apiProfile)
                            // Here success is decided by the local status, not by the data flag as
                            // in updateAddress. A local failure gives null data with that status.
                            if (localUpdateResponse.executionStatus == ExecutionStatus.Success) {
                                RepositoryResponse.success(apiProfile)
                            } else {
                                RepositoryResponse.error(localUpdateResponse.executionStatus, null)
                            }
                        } else {
                            // A successful status with no profile body is reported as a generic
                            // failure.
                            RepositoryResponse.failed()
                        }
                    }
                )
            } catch (e: Exception) {
                emit(RepositoryResponse.fromException(e))
            }
        }
    }

    /**
     * Replaces the portfolio with the given pictures in one request. The list is sent as is, so an
     * empty list is sent unchanged.
     */
    fun updateGallery(
        items: List<Picture>
    ): Flow<RepositoryResponse<ApiProfessionalProfile?>> =
        flow {
            emit(RepositoryResponse.executing())

            val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
            val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)

            if (jwt == null || userId == null) {
                emit(RepositoryResponse.failed())
                return@flow
            }

            val api = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)

            try {
                val response = api.updateGallery(
                    id = userId,
                    apiGallery = ApiGallery(
                        portfolioPictures = items,
                    ),
                )

                if (!response.isSuccessful){
                    emit(RepositoryResponse.fromResponse(response))
                    return@flow
                }

                // The body is read only after the status check, so an error body is never treated
                // as a profile.
                val apiProfile = response.body()

                // A 2xx response without a profile yields failed, and the local database is not
                // changed.
                if (apiProfile == null) {
                    emit(RepositoryResponse.failed())
                } else {
                    val localUpdateResponse = updatePatnerProfileLocally(apiProfile)

                    if (localUpdateResponse.executionStatus == ExecutionStatus.Success) {
                        emit(RepositoryResponse.success(apiProfile))
                    } else {
                        emit(RepositoryResponse.error(localUpdateResponse.executionStatus, null))
                    }
                }
            } catch (e: Exception) {
                emit(RepositoryResponse.fromException(e))
            }
        }

    /**
     * Sends the push, SMS and email alert sub-settings together in one request, then stores the
     * settings the server returns.
     */
    fun updateAlertSettings(
        notifications: Settings.SubSettings,
        sms: Settings.SubSettings,
        email: Settings.SubSettings,
    ): Flow<RepositoryResponse<Settings?>> =
        flow {
            emit(RepositoryResponse.executing())

            val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
            val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)

            if (jwt == null || userId == null) {
                emit(RepositoryResponse.failed())
                return@flow
            }

            val api = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)

            try {
                val response = api.updateAlertSettings(
                    id = userId,
                    settings = ApiUpdateAlertSettings(
                        notifications = notifications,
                        sms = sms,
                        email = email,
                    ),
                )

                if (!response.isSuccessful){
                    emit(RepositoryResponse.fromResponse(response))
                    return@flow
                }

                val settings = response.body()

                // A successful status with no settings body is reported as failed, and nothing is
                // written locally.
                if (settings == null) {
                    emit(RepositoryResponse.failed())
                } else {
                    // Uses the same helper as the schedule update, so the whole configurations
                    // object is replaced by the server's version.
                    val localUpdateResponse = updatePatnerSettingsLocally(settings)

                    if (localUpdateResponse.executionStatus == ExecutionStatus.Success) {
                        emit(RepositoryResponse.success(settings))
                    } else {
                        emit(RepositoryResponse.error(localUpdateResponse.executionStatus, null))
                    }
                }
            } catch (e: Exception) {
                emit(RepositoryResponse.fromException(e))
            }
        }

    /**
     * Changes only pictureUrl on the stored partner and keeps every other profile field.
     * updateProfileImage calls it after the server accepts the change.
     */
    suspend fun updatePartnerProfilePictureLocally(
        imageUrl: String?,
    ): RepositoryResponse<Boolean> {
        // Without a stored user id the partner row cannot be found, so this returns failed before
        // opening the database.
        val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences) ?: return RepositoryResponse.failed()

        try {
            val partnerDAO = UpmeDatabase.getInstance().partnerDAO()

            val currentPartner = partnerDAO.getPartnerById(userId)

            // A missing partner row means there is nothing to update; this is reported as failed,
            // not created.
            if (currentPartner == null)
                return RepositoryResponse.failed()

            val updatedPartner =
                currentPartner.copy(
                    profile =
                    currentPartner.profile.copy(
                        pictureUrl = imageUrl,
                    ),
                )

            // The DAO's return value is read as a count of changed rows: 0 means no row matched,
            // which yields failed.
            return if (partnerDAO.update(updatedPartner) > 0) RepositoryResponse.success(true) else RepositoryResponse.failed()
        } catch (e: Exception) {
            return RepositoryResponse.fromException(e)
        }
    }

    /**
     * Replaces the stored profile with the converted server profile, then syncs work periods and
     * credit cards from the same payload. It returns success(true) only when every step runs
     * without an exception.
     */
    suspend fun updatePatnerProfileLocally(
        apiProfile: ApiProfessionalProfile,
    ): RepositoryResponse<Boolean> {
        val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences) ?: return RepositoryResponse.failed()

        try {
            val partnerDAO = UpmeDatabase.getInstance().partnerDAO()

            val currentPartner = partnerDAO.getPartnerById(userId)

            if (currentPartner == null)
                return RepositoryResponse.failed()

            val updatedPartner =
                currentPartner.copy(
                    profile =
                    apiProfile.profile.toProfessionalProfile(),
                )

            // When the row update changes nothing, the work periods and credit cards are left
            // untouched.
            if (partnerDAO.update(updatedPartner) <= 0) {
                return RepositoryResponse.failed()
            }

            // Work periods are refreshed only when the server sent days; null days keep the stored
            // periods as they are.
            apiProfile.profile.days?.let {
                workPeriodsRepository.updatePartnerWorkPeriodsLocally(it)
            }

            // A fresh credit-card repository is built for each call. Null cards are passed as an
            // empty list, and the save's own return value is not checked.
            CreditCardRepository(tokensSharedPreferences).saveCreditCardsLocally(
                creditCards = apiProfile.profile.creditCards ?: emptyList(),
            )

            return RepositoryResponse.success(true)
        } catch (e: Exception) {
            return RepositoryResponse.fromException(e)
        }
    }

    /**
     * Swaps in new configurations while keeping the rest of the stored profile. Used by both
     * settings update flows.
     */
    private suspend fun updatePatnerSettingsLocally(
        settings: Settings,
    ): RepositoryResponse<Boolean> {
        // As in the other helpers, a missing user id yields failed without any database access.
        val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences) ?: return RepositoryResponse.failed()

        try {
            val partnerDAO = UpmeDatabase.getInstance().partnerDAO()

            val currentPartner = partnerDAO.getPartnerById(userId)

            if (currentPartner == null)
                return RepositoryResponse.failed()

            val updatedPartner =
                currentPartner.copy(
                    profile =
                        currentPartner.profile.copy(
                        configurations = settings,
                        ),
                )

            // Success requires at least one changed row; 0 rows gives failed, which callers pass
            // on as the flow's status.
            return if (partnerDAO.update(updatedPartner) > 0) RepositoryResponse.success(true) else RepositoryResponse.failed()
        } catch (e: Exception) {
            return RepositoryResponse.fromException(e)
        }
    }
}
