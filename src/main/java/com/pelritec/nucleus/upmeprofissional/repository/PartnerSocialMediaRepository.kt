package com.pelritec.nucleus.upmeprofissional.repository

import android.content.SharedPreferences

import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiFacebookSignin
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiGoogleSignin
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiProfessionalAccount
import com.pelritec.nucleus.upmeprofissional.models.SocialMediaProfilesLinks
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Every operation reads its credentials from this preferences store at the time the flow is
 * collected, not when it is created.
 */
class PartnerSocialMediaRepository(private val tokensSharedPreferences: SharedPreferences) {

    /**
     * Account updates coming back from the connect and disconnect calls are stored through this
     * repository, which shares the same preferences.
     */
    private val partnerAccountRepository = PartnerAccountRepository(tokensSharedPreferences)

    fun updateSocialMediaLinks(facebook: String?, instagram: String?, tiktok: String?) =
        flow<RepositoryResponse<Void>> {
            emit(RepositoryResponse.executing())
            val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
            val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)
            // Both the token and the user id must be stored before any request is made; when
            // either is missing the flow emits failed and completes without calling the API.
            if (jwt == null || userId == null) {
                emit(RepositoryResponse.failed())
                return@flow
            }
            try {
                // Null links are sent as empty strings so that every key is always present in the
                // body; the local copy built below keeps the original nulls.
                val linksBody = mapOf<String, String>(
                        "facebookUser" to (facebook ?: ""),
                        "instaUser" to ( instagram?: ""),
                        "tiktokUser" to (tiktok?: "")
                )
                val api = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)
                val response = api.updateSocialmedia(userId, linksBody)
                emit(
                    if(response.isSuccessful) {
                        val socialMedia = SocialMediaProfilesLinks(facebook, instagram, tiktok)
                        // The server has already accepted the new links here, so a failure in the
                        // local update is passed on with its own status even though the remote
                        // change stands.
                        val updateLocalyReposne = updatePatnerSocialMediaLinksLocally(socialMedia)
                        if(updateLocalyReposne.executionStatus == ExecutionStatus.Success)
                            RepositoryResponse.success(null)
                        else
                            RepositoryResponse(null, updateLocalyReposne.executionStatus)
                    }
                    else
                        RepositoryResponse.fromResponse(response)
                )
            } catch (exception: Exception) {
                emit(RepositoryResponse.fromException(exception))
            }
        }

    fun googleConnect(googleIdToken: String) =
        flow<RepositoryResponse<ApiProfessionalAccount>> {
            emit(RepositoryResponse.executing())
            val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
            val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)
            if (jwt == null || userId == null) {
                emit(RepositoryResponse.failed())
                return@flow
            }
            try {
                val api = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)
                val response = api.googleConnect(ApiGoogleSignin(googleIdToken))
                val body = response.body()
                emit(
                    if(response.isSuccessful && body != null) {
                        // The local account is overwritten with the account the server returns
                        // after linking, so local state follows the server.
                        val updateLocalyReposne = partnerAccountRepository.updatePatnerAccountLocally(body)
                        if(updateLocalyReposne.executionStatus == ExecutionStatus.Success)
                            // Success is reported only when both the remote link and the local
                            // save succeeded.
                            RepositoryResponse.success(body)
                        else
                            RepositoryResponse(null, updateLocalyReposne.executionStatus)
                    }
                    else RepositoryResponse.fromResponse(response)
                )
            } catch (exception: Exception) {
                emit(RepositoryResponse.fromException(exception))
            }
        }

    fun googleDisconnect() =
        flow<RepositoryResponse<ApiProfessionalAccount>> {
            emit(RepositoryResponse.executing())
            val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
            val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)
            if (jwt == null || userId == null) {
                emit(RepositoryResponse.failed())
                return@flow
            }
            try {
                val api = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)
                val response = api.googleDisconnect()
                val body = response.body()
                emit(
                    if(response.isSuccessful && body != null) {
                        // Disconnecting also returns the updated account, which replaces the
                        // stored one in the same way as connecting.
                        val updateLocalyReposne = partnerAccountRepository.updatePatnerAccountLocally(body)
                        if(updateLocalyReposne.executionStatus == ExecutionStatus.Success)
                            RepositoryResponse.success(body)
                        else
                            RepositoryResponse(null, updateLocalyReposne.executionStatus)
                    }
                    else RepositoryResponse.fromResponse(response)
                )
            } catch (exception: Exception) {
                emit(RepositoryResponse.fromException(exception))
            }
        }

    fun facebookConnect(accessToken: String) =
        flow<RepositoryResponse<ApiProfessionalAccount>> {
            emit(RepositoryResponse.executing())
            val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
            val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)
            if (jwt == null || userId == null) {
                emit(RepositoryResponse.failed())
                return@flow
            }
            try {
                val api = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)
                val response = api.facebookConnect(ApiFacebookSignin(accessToken))
                val body = response.body()
                emit(
                    if(response.isSuccessful && body != null) {
                        val updateLocalyReposne = partnerAccountRepository.updatePatnerAccountLocally(body)
                        // Here the returned account is always passed on, carrying whatever status
                        // the local save produced, so callers must check the status rather than
                        // the presence of a body.
                        RepositoryResponse(body, updateLocalyReposne.executionStatus)
                    }
                    else RepositoryResponse.fromResponse(response)
                )
            } catch (exception: Exception) {
                emit(RepositoryResponse.failed())
            }
        }

    fun facebookDisconnect() =
        flow<RepositoryResponse<ApiProfessionalAccount>> {
            emit(RepositoryResponse.executing())
            val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
            val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)
            if (jwt == null || userId == null) {
                emit(RepositoryResponse.failed())
                return@flow
            }
            try {
                val api = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)
                val response = api.facebookDisconnect()
                val body = response.body()
                emit(
                    if(response.isSuccessful && body != null) {
                        val updateLocalyReposne = partnerAccountRepository.updatePatnerAccountLocally(body)
                        // As with connecting, the body is kept and the local save status decides
                        // the result.
                        RepositoryResponse(body, updateLocalyReposne.executionStatus)
                    }
                    else RepositoryResponse.fromResponse(response)
                )
            } catch (exception: Exception) {
                emit(RepositoryResponse.fromException(exception))
            }
        }

    suspend fun updatePatnerSocialMediaLinksLocally(socialMedia: SocialMediaProfilesLinks): RepositoryResponse<Boolean> {
        // Without a stored user id no local row can be looked up, so this fails before touching
        // the database.
        val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences) ?: return RepositoryResponse.failed()
        try {
            val partnerDAO = UpmeDatabase.getInstance().partnerDAO()
            // A partner missing from the local database counts as a failure rather than being
            // inserted.
            val storedPartner = partnerDAO.getPartnerById(userId) ?: return RepositoryResponse.failed()
            // Only the social media links of the stored profile change; every other field of the
            // partner and its profile is carried over by copy.
            val partnerToUpdate = storedPartner.copy(profile = storedPartner.profile.copy(socialMedia = socialMedia))
            val result = partnerDAO.update(partnerToUpdate)
            // The update result is the number of rows changed; zero means no stored row matched,
            // and that ends in the failed response below.
            if (result > 0)
                return RepositoryResponse.success(true)
        }
        catch (exception: Exception) {
            return RepositoryResponse.fromException(exception)
        }
        return RepositoryResponse.failed()
    }
}
