/*
 * Builds cold flows of RepositoryResponse for the edit-profile screen. It changes the profile
 * picture and connects or disconnects Google and Facebook sign-in. A picture change first uploads
 * the local file through NuCloudHelper, then hands the returned URL to the profile repository.
 * Connect calls check the sign-in result and token locally, emitting a failed response without
 * calling a repository when either is missing. Both repositories are built from the same token
 * preferences.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.editProfile

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri

import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.dto.api.ApiProfessionalAccount
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.PartnerProfileRepository
import com.pelritec.nucleus.upmeprofissional.repository.PartnerSocialMediaRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.services.FacebookSignInHelper
import com.pelritec.nucleus.upmeprofissional.services.GoogleSignInHelper
import com.pelritec.nucleus.upmeprofissional.services.NuCloudHelper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class EditProfileViewModel(
    tokensSharedPreferences: SharedPreferences,
    val googleSignIn: GoogleSignInHelper?,
    val facebookSignIn: FacebookSignInHelper
) : ViewModel() {

    private val editProfileRepository = PartnerProfileRepository(tokensSharedPreferences)
    private val partnerSocialMediaRepository = PartnerSocialMediaRepository(tokensSharedPreferences)

    fun updatePictureUrl(filePath: Uri?): Flow<RepositoryResponse<Boolean>> = flow {
        // A null Uri skips the upload and passes null straight to updateProfileImage.
        if (filePath == null) {
            emitAll(editProfileRepository.updateProfileImage(null))
        }
        else {
            // Emitted up front because uploadPictureUrl suspends without emitting anything while
            // the file uploads.
            emit(RepositoryResponse.executing())
            val response = uploadPictureUrl(filePath)
            // Requires both Success and a non-null URL; any other result is re-emitted as an error
            // that keeps the upload's status and message.
            if (response.executionStatus == ExecutionStatus.Success && response.data != null) {
                emitAll(editProfileRepository.updateProfileImage(response.data))
            } else {
                emit(RepositoryResponse.error(response.executionStatus, response.errorMessage))
            }
        }
    }

    fun handleGoogleConnect(data: Intent?): Flow<RepositoryResponse<ApiProfessionalAccount>> = flow {
        // googleSignIn is nullable, so a missing helper fails the same way as a missing result
        // Intent.
        if (data == null || googleSignIn == null) {
            emit(RepositoryResponse.failed())
        }
        else {
            val account = googleSignIn.googleAccountFromIntent(data)
            // Only the ID token is sent, so an account without one also fails.
            val token = account?.idToken
            if (token != null) {
                emitAll(partnerSocialMediaRepository.googleConnect(token))
            } else {
                emit(RepositoryResponse.failed())
            }
        }
    }

    fun googleDisconnect(): Flow<RepositoryResponse<ApiProfessionalAccount>> =
        partnerSocialMediaRepository.googleDisconnect()

    fun handleFacebookConnect(data: FacebookSignInHelper.Result): Flow<RepositoryResponse<ApiProfessionalAccount>> = flow {
        val token = data.accessToken
        // A Success status with a null access token still emits failed.
        if (data.status == FacebookSignInHelper.Status.Success && token != null) {
            emitAll(partnerSocialMediaRepository.facebookConnect(token))
        } else {
            emit(RepositoryResponse.failed())
        }
    }

    fun facebookDisconnect(): Flow<RepositoryResponse<ApiProfessionalAccount>> =
        partnerSocialMediaRepository.facebookDisconnect()

    private suspend fun uploadPictureUrl(filePath: Uri?): RepositoryResponse<String?> {
        return if (filePath == null) {
            RepositoryResponse.failed()
        }
        else {
            // A Uri whose path is null also falls back to failed.
            filePath.path?.let { path ->
                val (success, e, url) = NuCloudHelper.fileUpload(path)
                if (success) {
                    RepositoryResponse.success(url)
                } else {
                    // The upload exception is mapped by fromException, and failed is used when
                    // there is no exception or the mapping returns null.
                    e?.let {
                        RepositoryResponse.fromException(it) ?: RepositoryResponse.failed()
                    } ?: RepositoryResponse.failed()
                }
            } ?: RepositoryResponse.failed()
        }

    }
}
