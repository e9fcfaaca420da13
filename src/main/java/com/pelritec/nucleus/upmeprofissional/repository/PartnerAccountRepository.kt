/*
 * Sends account changes for the signed-in partner (email, phone number, password and name) to the
 * remote API, then copies the returned account into the local partner record. Each update method
 * returns a cold flow that does nothing until collected. It first emits executing, then reads the
 * JWT and user id from the shared preferences and emits failed if either is missing. After a
 * successful response with a body, it calls updatePatnerAccountLocally and emits success only if
 * that local write changed a row. Exceptions from the call or the local write are turned into a
 * failure built from the exception.
 */
package com.pelritec.nucleus.upmeprofissional.repository

import android.content.SharedPreferences
import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiChangeName
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiChangeNameResponse
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiChangePassword
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiChangePhoneNumberToken
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiProfessionalAccount
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * These preferences supply the stored user id and JWT for every method, and the API instance is
 * built from them too.
 */
class PartnerAccountRepository(private val tokensSharedPreferences: SharedPreferences) {

    fun updateEmail(token: String): Flow<RepositoryResponse<ApiProfessionalAccount>> = flow {
        emit(RepositoryResponse.executing())

        // The JWT is read only to check that it is present; it is never passed to the API call
        // directly.
        val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
        val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)

        if (jwt == null || userId == null) {
            emit(RepositoryResponse.failed())
            return@flow
        }

        val api = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)

        try {
            // The email token is sent in an ApiChangePhoneNumberToken body, the same body type
            // that updatePhoneNumber sends.
            val httpResponse = api.updateEmail(userId, ApiChangePhoneNumberToken(token))

            val account = httpResponse.body()
            // A successful status with an empty body is handled like an error response, so the
            // collector gets the status derived from the HTTP response.
            if (!httpResponse.isSuccessful || account == null) {
                emit(RepositoryResponse.fromResponse(httpResponse))
                return@flow
            }

            // If the server accepts the change but the local write fails, the collector gets null
            // data with the local failure status, even though the change was made remotely.
            val result = updatePatnerAccountLocally(account)
            if (result.data == true) {
                emit(RepositoryResponse.success(account))
            } else {
                emit(RepositoryResponse(null, result.executionStatus))
            }
        } catch (e: Exception) {
            emit(RepositoryResponse.fromException(e))
        }
    }

    fun updatePhoneNumber(token: String): Flow<RepositoryResponse<ApiProfessionalAccount>> = flow {
        emit(RepositoryResponse.executing())

        val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
        val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)

        if (jwt == null || userId == null) {
            emit(RepositoryResponse.failed())
            return@flow
        }

        val api = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)

        try {
            val httpResponse = api.changePhoneNumber(userId, ApiChangePhoneNumberToken(token))

            val account = httpResponse.body()
            if (!httpResponse.isSuccessful || account == null) {
                emit(RepositoryResponse.fromResponse(httpResponse))
                return@flow
            }

            val result = updatePatnerAccountLocally(account)
            if (result.data == true) {
                emit(RepositoryResponse.success(account))
            } else {
                emit(RepositoryResponse(null, result.executionStatus))
            }
        } catch (e: Exception) {
            emit(RepositoryResponse.fromException(e))
        }
    }

    fun updatePassword(currentPassword: String, newPassword: String): Flow<RepositoryResponse<ApiProfessionalAccount>> = flow {
        emit(RepositoryResponse.executing())

        val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
        val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)

        if (jwt == null || userId == null) {
            emit(RepositoryResponse.failed())
            return@flow
        }

        val api = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)

        try {
            // Both passwords go in one body, and the server replies with the updated account,
            // which is stored just like the other updates.
            val password = ApiChangePassword(currentPassword, newPassword)

            val httpResponse = api.changePassword(userId, password)
            val account = httpResponse.body()

            if (!httpResponse.isSuccessful || account == null) {
                emit(RepositoryResponse.fromResponse(httpResponse))
                return@flow
            }

            val result = updatePatnerAccountLocally(account)
            if (result.data == true) {
                emit(RepositoryResponse.success(account))
            } else {
                emit(RepositoryResponse(null, result.executionStatus))
            }
        } catch (e: Exception) {
            emit(RepositoryResponse.fromException(e))
        }
    }

    fun updateName(name: String, changeSlug: Boolean): Flow<RepositoryResponse<ApiChangeNameResponse>> = flow {
        emit(RepositoryResponse.executing())

        val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
        val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)

        if (jwt == null || userId == null) {
            emit(RepositoryResponse.failed())
            return@flow
        }

        val api = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)

        try {
            val changeName = ApiChangeName(name)

            // The flag is inverted before sending: changeSlug = true passes false, and changeSlug
            // = false passes true.
            val httpResponse = api.changeName(userId, !changeSlug, changeName)
            val response = httpResponse.body()

            if (!httpResponse.isSuccessful || response == null) {
                emit(RepositoryResponse.fromResponse(httpResponse))
                return@flow
            }

            // An ApiChangeNameResponse is accepted where an ApiProfessionalAccount is expected,
            // which lets updatePatnerAccountLocally also read its profile.
            val result = updatePatnerAccountLocally(response)
            if (result.data == true) {
                emit(RepositoryResponse.success(response))
            } else {
                emit(RepositoryResponse(null, result.executionStatus))
            }
        } catch (e: Exception) {
            emit(RepositoryResponse.fromException(e))
        }
    }

    /**
     * This returns failed when there is no stored user id, when no partner row exists for that id,
     * or when the update changes zero rows. Database exceptions become fromException. It reads the
     * user id again on its own, so it can also be called outside the flows above.
     */
    suspend fun updatePatnerAccountLocally(apiAccount: ApiProfessionalAccount): RepositoryResponse<Boolean> {
        val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)
            ?: return RepositoryResponse.failed()

        return try {
            val partnerDAO = UpmeDatabase.getInstance().partnerDAO()
            val partner = partnerDAO.getPartnerById(userId)
                ?: return RepositoryResponse.failed()

            // The account field is replaced, and the link when a name change returns a new one;
            // every other partner field keeps its stored value.
            val updatedPartner = partner.copy(account = apiAccount.account).let {
                // Only a name-change response carries a profile; for the email, phone and password
                // updates this safe cast yields null.
                val linkProfile = (apiAccount as? ApiChangeNameResponse)?.profile
                // The slug and link from the response are passed to copyForJava on the stored
                // profile.
                if (linkProfile == null) it else it.copy(profile = it.profile.copyForJava(linkProfile.slug, linkProfile.link))
            }

            val result = partnerDAO.update(updatedPartner)
            // update returns the number of rows changed, so 0 means the stored row was not matched
            // and is reported as a failure.
            if (result > 0) {
                return RepositoryResponse.success(true)
            }
            RepositoryResponse.failed()
        } catch (e: Exception) {
            RepositoryResponse.fromException(e)
        }
    }
}
