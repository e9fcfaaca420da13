package com.pelritec.nucleus.upmeprofissional.ui.login

import android.content.SharedPreferences
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.LoginResult
import com.pelritec.nucleus.upmeprofissional.repository.PartnerSignInRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.ui.ViewModelWithLogout
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.tasks.asDeferred
import timber.log.Timber

/**
 * The ViewModel for the login screen.
 */
class LoginViewModel(private val tokenPreferences: SharedPreferences) : ViewModelWithLogout(tokenPreferences) {

    /**
     * Shares the same preferences as the JWT check and logout, so a successful sign-in is visible
     * to hasJWT().
     */
    private val signInRepository = PartnerSignInRepository(tokenPreferences)

    /**
     * Checks if there is already a JWT stored in the device.
     *
     * @return true if a JWT is present, false otherwise
     */
    fun hasJWT(): Boolean = SharedPreferencesHelper.getJWT(tokenPreferences) != null

    /**
     * Executes the Google sign in process together with the device's Firebase token.
     *
     * @param googleIdToken the user's Google identification token
     *
     * @return a flow that first emits an executing [RepositoryResponse], then the result of the operation
     */
    fun executeGoogleSignIn(googleIdToken: String): Flow<RepositoryResponse<LoginResult>> = flow {
        try {
            // Emitted first, so collectors always see Executing before any result or error.
            emit(RepositoryResponse(null, ExecutionStatus.Executing))
            // The device token is fetched here, after the Executing state is emitted, so the
            // screen shows progress while the token loads. Only the last value of the repository
            // flow is forwarded, and an empty flow makes last() throw, which ends as a failure
            // response.
            val response = signInRepository.googleSignIn(deviceToken = loadFirebaseDeviceToken(),googleIdToken = googleIdToken).last()
            emit(response)
        } catch (e: Exception) {
            // Errors from the token lookup or the repository become a failure response, so the
            // flow completes normally instead of throwing at the collector.
            emit(RepositoryResponse.fromException(e))
        }
    }

    /**
     * Executes the Facebook sign in process together with the device's Firebase token.
     *
     * @param faceIdToken the user's Facebook identification token
     *
     * @return a flow that first emits an executing [RepositoryResponse], then the result of the operation
     */
    fun executeFacebookSignIn(faceIdToken: String): Flow<RepositoryResponse<LoginResult>> = flow {
        try {
            emit(RepositoryResponse(null, ExecutionStatus.Executing))

            val response = signInRepository.facebookSignIn(deviceToken = loadFirebaseDeviceToken() ,faceIdToken = faceIdToken).last()
            emit(response)
        } catch (e: Exception) {
            emit(RepositoryResponse.fromException(e))
        }
    }

    /**
     * Executes the sign in by email and password together with the device's Firebase token.
     *
     * @param email user's email
     * @param password user's password
     *
     * @return a flow that first emits an executing [RepositoryResponse], then the result of the operation
     */
    fun executeEmailSignIn(email: String, password: String): Flow<RepositoryResponse<LoginResult>> = flow {
        try {
            emit(RepositoryResponse(null, ExecutionStatus.Executing))
            val response = signInRepository.emailPasswordSignIn(deviceToken = loadFirebaseDeviceToken(),email = email, password = password).last()
            emit(response)
        } catch (e: Exception) {
            emit(RepositoryResponse.fromException(e))
        }
    }


    /**
     * Fetches the Firebase messaging token, falling back to a placeholder token when it can't be loaded.
     */
    private suspend fun loadFirebaseDeviceToken(): String {
        return try {

            // Waits for the Firebase messaging token task to finish; any failure of the task lands
            // in the catch below instead of reaching the sign-in flows.
            val token = FirebaseMessaging.getInstance().token.asDeferred().await()
            Timber.tag("DEVICE_TOKEN").d(token)
            token
        }catch (e: Exception){
            Timber.tag("DEVICE_TOKEN").d("NO DEVICE TOKEN ON LOGIN")
            // A constant is returned instead of failing, so sign-in still runs on a device whose
            // token cannot be loaded.
            val fakeToken="adasdasdasd_fake"
            fakeToken
        }

    }
}
