/*
 * Keeps the signed-in partner's account data in step between the remote API and the local
 * database, and reports every outcome as a RepositoryResponse. The Flow-returning methods emit
 * executing first and then exactly one final result, while the suspend methods return a single
 * result. Most authenticated calls first read the JWT and user id from the token SharedPreferences
 * and return failed() without any request when either is missing. loadPartnerAccountAndProfile
 * fetches the account and profile and then insertOrUpdatePatnerDataLocally stores them;
 * partnerLiveData and partner read that row back by the stored user id. refreshJWT writes the
 * renewed JWT into the same preferences that the later authenticated calls read.
 */
package com.pelritec.nucleus.upmeprofissional.repository

import android.content.SharedPreferences

import androidx.lifecycle.LiveData

import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiChangeEmail
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiChangePhoneNumber
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiError
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPassword
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPasswordStrength
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiProfessionalAccount
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiProfessionalProfile
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiRefreshToken
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiUpdateDeviceToken
import com.pelritec.nucleus.upmeprofissional.models.Professional
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.net.UnknownHostException

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import timber.log.Timber

class PartnerRepository (
    private val tokensSharedPreferences: SharedPreferences
){

    /**
     * Built on the same token preferences and used only by insertOrUpdatePatnerDataLocally to
     * store the profile's work periods.
     */
    private val workPeriodsRepository = WorkPeriodsRepository(tokensSharedPreferences)

    /**
     * Any combination of the three filters may be given; the third API argument is always passed
     * as null.
     */
    fun verifyAccountExistence(
        email: String? = null,
        phoneNumber: String? = null,
        slug: String? = null
    ): Flow<RepositoryResponse<Boolean>> = flow {
        emit(RepositoryResponse.executing())

        // When all three filters are null, failed is emitted and no request is made.
        if (email != null || phoneNumber != null || slug != null) {
            try {
                // Exceptions are caught in try
                val response = UpmeApi.getInstance().verifyAccountExistence(
                    email,
                    phoneNumber,
                    null,
                    slug
                )

                // Only these two status codes count as an answer. DUPLICATED_VALUES means the
                // value is taken (true) and NOT_FOUND means it is free (false). Every other code,
                // a 200 included, goes through error(response).
                if (response.code() == UpmeApi.DUPLICATED_VALUES.toInt()) emit(RepositoryResponse.success(true))
                else if(response.code() == UpmeApi.NOT_FOUND.toInt())  emit(RepositoryResponse.success(false))
                else emit(RepositoryResponse.error(response))
            } catch (e: Exception) {
                emit(RepositoryResponse.fromException(e))
            }
        } else emit(RepositoryResponse.failed())
    }

    /**
     * The JWT is only checked for presence here; the request itself goes through the client from
     * instanceWithTokenPreferences, with the user id in the path and the new email plus current
     * password in the body.
     */
    fun requestChangeEmailCode(email: String , password: String): Flow<RepositoryResponse<Void>> = flow {
        emit(RepositoryResponse.executing())

        val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
        val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)

        if (jwt != null && userId != null) {
            val upmeApi = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)
            try {
                val response = upmeApi.getChangeEmailCode(userId, ApiChangeEmail(email, password))
                // Response headers are logged under the "response" tag before the result is
                // mapped.
                Timber.tag("response").d(response.headers().toString())

                emit(RepositoryResponse.fromResponse(response))
            } catch (e: Exception) {
                emit(RepositoryResponse.fromException(e))
            }
        } else emit(RepositoryResponse.failed())
    }

    /**
     * Mirrors requestChangeEmailCode but sends the new phone number with the password.
     */
    fun requestChangePhoneNumberCode(phoneNumber: String , password: String): Flow<RepositoryResponse<Void>> = flow {
        emit(RepositoryResponse.executing())

        val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
        val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)

        if (jwt != null && userId != null) {
            val upmeApi = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)
            try {
                val response = upmeApi.getChangePhoneNumberCode(userId, ApiChangePhoneNumber(phoneNumber, password))
                Timber.tag("response").d(response.headers().toString())

                emit(RepositoryResponse.fromResponse(response))
            } catch (e: Exception) {
                emit(RepositoryResponse.fromException(e))
            }
        } else emit(RepositoryResponse.failed())
    }

    /**
     * Needs no stored credentials: it uses the plain client and always calls the API.
     */
    fun verifyPasswordStrength(password: String): Flow<RepositoryResponse<ApiPasswordStrength>> = flow {
        emit(RepositoryResponse.executing())

        // The try is used as an expression, so a single emit covers both the response and the
        // exception path.
        emit(
            try {
                val response = UpmeApi.getInstance().verifyPasswordStrength(ApiPassword(password))
                RepositoryResponse.fromResponse(response)
            } catch (e: Exception) {
                RepositoryResponse.fromException(e)
            }
        )
    }

    suspend fun loadPartnerAccountAndProfile(): RepositoryResponse<Boolean> {

        val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
        val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)

        if (jwt != null && userId != null) {
            try {
                // Both calls run one after the other inside a single async block that is awaited
                // at once. The profile request therefore starts only after the account response
                // arrives, and an exception from either reaches the catch below.
                val deferredArray = coroutineScope {
                    async {
                        val account = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences).getAccount(userId)
                        val availabilityArea = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences).getProfile(userId)
                        Pair(account, availabilityArea)
                    }
                }.await()

                // The first element of the pair is the account response and the second is the
                // profile response (held in availabilityArea above).
                val accountResponse = deferredArray.first
                val profileResponse = deferredArray.second

                val apiAccount = accountResponse.body()
                val apiProfile = profileResponse.body()

                // Both responses must be 2xx and both bodies must be non-null before anything is
                // written locally.
                if (accountResponse.isSuccessful && profileResponse.isSuccessful &&
                    apiAccount != null && apiProfile != null
                ) {

                    val result = insertOrUpdatePatnerDataLocally(apiProfile, apiAccount)

                    // Success(true) is returned only when the local save reports Success with data
                    // true. Otherwise the save's status is passed on with null data.
                    return if (result.executionStatus == ExecutionStatus.Success && result.data == true) {
                        RepositoryResponse.success(true)
                    } else {
                        RepositoryResponse(null, result.executionStatus)
                    }

                } else {
                    // The account failure is checked first, so when both calls fail only the
                    // account error is returned. The final else is reached when both calls succeed
                    // but a body is null.
                    if (!accountResponse.isSuccessful) {
                        val error = ApiError.fromJson(accountResponse.errorBody())
                        return RepositoryResponse.error(ExecutionStatus.fromResponse(accountResponse), error)

                    } else if (!profileResponse.isSuccessful) {
                        val error = ApiError.fromJson(profileResponse.errorBody())
                        return RepositoryResponse.error(ExecutionStatus.fromResponse(profileResponse), error)

                    } else {
                        return RepositoryResponse.failed()
                    }
                }
            } catch (e: Exception) {
                // A wrapped exception carrying the original message is recorded before the
                // exception is mapped to a response.
                FirebaseCrashlytics.getInstance().recordException(
                    Exception("failed load partner account/profile: ${e.message}")
                )

                return RepositoryResponse.fromException(e)
            }
        } else {
            return RepositoryResponse.failed()
        }
    }

    suspend fun refreshJWT(): RepositoryResponse<Boolean> {

        val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
        val refreshToken = SharedPreferencesHelper.getRefreshToken(tokensSharedPreferences)
        val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)

        if (jwt != null && refreshToken != null && userId != null) {
            try {
                // The refresh goes through the plain client, sending the refresh token together
                // with the current JWT.
                val response = UpmeApi.getInstance().refreshJWT(
                    ApiRefreshToken(refreshToken, jwt)
                )

                if(response.isSuccessful) {
                    // The renewed token is read from the "JWT" response header, not from the body.
                    val renewedJWT = response.headers().get("JWT")

                    if(renewedJWT != null) {
                        // se der sucesso, salva a nova jwt no dispositivo
                        SharedPreferencesHelper.setJWT(tokensSharedPreferences, renewedJWT)

                        // response.isSuccessful is always true here, so the data is true and the
                        // status comes from the response.
                        return RepositoryResponse<Boolean>(response.isSuccessful, ExecutionStatus.fromResponse(response))
                    }
                    else {
                        FirebaseCrashlytics.getInstance().recordException(
                            Exception("PartnerRepository.refreshJWT() success but JWT not found on headers: ${response.headers().toString()}")
                        )
                        // A successful call without the header returns false with UnknownError,
                        // and the stored JWT is left unchanged.
                        return RepositoryResponse<Boolean>(false, ExecutionStatus.UnknownError)
                    }
                }
                else {
                    // The error body is read into a string once so that it can go into the log
                    // message.
                    val errorBody = response.errorBody()?.string()

                    FirebaseCrashlytics.getInstance().recordException(
                        Exception("JWT could not be renewed, statusCode ${response.code()} errorBody: ${errorBody ?: "null"}")
                    )

                    return RepositoryResponse<Boolean>(response.isSuccessful, ExecutionStatus.fromResponse(response))
                }
            } catch (e: UnknownHostException) {
                return RepositoryResponse.fromException(e)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(
                    Exception("PartnerRepository.refreshJWT() exception $e")
                )

                return RepositoryResponse.fromException(e)
            }
        } else {
            FirebaseCrashlytics.getInstance().recordException(
                Exception("Tentou renovar JWT, mas JWT ou Refreshtoken ou TokenPrefs.UserId são nulos")
            )

            // Missing credentials give a Success status with data false rather than failed(), so
            // callers must check the data as well as the status.
            return RepositoryResponse.success<Boolean>(false)
        }
    }

    /**
     * A null token is passed through unchanged in the request body.
     */
    suspend fun updateDeviceToken(token: String?): RepositoryResponse<Boolean> {

        val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
        val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)

        if(jwt != null && userId != null) {
            try {
                val response = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)
                    .updateDeviceToken(userId, ApiUpdateDeviceToken(token))

                return if(response.isSuccessful) RepositoryResponse.success(true)
                else {
                    RepositoryResponse<Boolean>(false, ExecutionStatus.fromResponse(response))
                }
            } catch (e: Exception) {
                return RepositoryResponse.fromException(e)
            }
        } else return RepositoryResponse.failed()
    }

    /**
     * Returns success only after all three writes finish. An exception in a later step does not
     * undo the earlier writes.
     */
    suspend fun insertOrUpdatePatnerDataLocally(apiProfile: ApiProfessionalProfile, apiAccount: ApiProfessionalAccount):
            RepositoryResponse<Boolean> {

        // The row id comes from the account body's _id, not from the user id in preferences.
        val userId = apiAccount._id

        return try {
            UpmeDatabase.getInstance().partnerDAO().insertOrUpdate(
                Professional(
                    id = userId,
                    account = apiAccount.account,
                    profile = apiProfile.profile.toProfessionalProfile()
                )
            )

            // Work periods are updated only when the profile has days. A null days value leaves
            // the stored periods as they are.
            apiProfile.profile.days?.let { workPeriodsRepository.updatePartnerWorkPeriodsLocally(it) }
            // A null card list is saved as an empty list.
            CreditCardRepository(tokensSharedPreferences).saveCreditCardsLocally(apiProfile.profile.creditCards ?: listOf())

            RepositoryResponse.success(true)

        } catch (e: Exception) {
            RepositoryResponse.fromException(e)
        }
    }

    fun partnerLiveData(): LiveData<Professional?> {

        val professionalDAO = UpmeDatabase.getInstance().partnerDAO()

        val partnerId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)

        // With no stored user id, the lookup uses "" as the id.
        return professionalDAO.getPartnerLiveDataById(partnerId ?: "")
    }

    suspend fun partner(): Professional? {
        val professionalDAO = UpmeDatabase.getInstance().partnerDAO()
        val partnerId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)
        // Same id fallback as partnerLiveData, but the lookup is one-shot instead of observed.
        return professionalDAO.getPartnerById(partnerId ?: "")
    }

    suspend fun deleteAllPartnersLocally(): RepositoryResponse<Boolean> {
        return try {
            val partnerDAO = UpmeDatabase.getInstance().partnerDAO()
            // Removes every stored partner row, not only the one for the current user id.
            partnerDAO.deleteAll()
            RepositoryResponse.success<Boolean>(true)
        } catch (e: Exception) {
            // The raw exception is recorded as-is before it is mapped to a response.
            FirebaseCrashlytics.getInstance().recordException(e)
            RepositoryResponse.fromException(e)
        }
    }
}
