/*
 * Wraps the Google Identity One Tap flow for signing in and for offering to save a username and
 * password, and reports outcomes through two optional listeners. setUp must run first, before the
 * activity is started: it builds the client and request and registers two activity-result
 * launchers. startOneTapSignIn obtains a pending intent and shows it through the first launcher,
 * whose result reaches handleOneTapSignInResult. saveCredentials does the same for the save prompt
 * through the second launcher, whose result reaches handleSaveCredentialsResult. The launchers and
 * the client are shared state that later calls rely on.
 */
package com.pelritec.nucleus.upmeprofissional.services

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.pelritec.nucleus.upmeprofissional.R
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.identity.SignInPassword
import com.google.android.gms.common.api.ApiException

/**
 * Either listener may be null, and then every outcome meant for it is dropped silently.
 */
class OneTapSignInService(
    private val onOneTapSignInResult: OneTapSignInServiceResult?,
    private val onSaveCredentialsResult: OnSaveCredentialsResult? = null
) {
    /**
     * These four fields are assigned only in setUp, so calling startOneTapSignIn or
     * saveCredentials before it throws UninitializedPropertyAccessException.
     */
    private lateinit var oneTapSignInServiceResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    private lateinit var saveCredentialsResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    private lateinit var oneTapClient: SignInClient
    private lateinit var signInRequest: BeginSignInRequest

    fun setUp(activity: AppCompatActivity) {
        oneTapClient = Identity.getSignInClient(activity)
        // The request accepts both saved passwords and Google ID tokens;
        // filterByAuthorizedAccounts limits Google accounts to those already used with this app,
        // and auto-select lets a single match return without a chooser.
        signInRequest = BeginSignInRequest.builder()
            .setPasswordRequestOptions(
                BeginSignInRequest.PasswordRequestOptions.builder()
                    .setSupported(true)
                    .build()
            )
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(activity.getString(R.string.server_client_id))
                    .setFilterByAuthorizedAccounts(true)
                    .build()
            )
            .setAutoSelectEnabled(true)
            .build()
        // AndroidX only allows registerForActivityResult before the activity reaches STARTED,
        // which is why setUp is meant to be called from onCreate.
        oneTapSignInServiceResultLauncher =
            activity.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
                handleOneTapSignInResult(it)
            }
        saveCredentialsResultLauncher =
            activity.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
                handleSaveCredentialsResult(it)
            }
    }

    /**
     * Listeners are scoped to the activity, so they are removed when it stops and a late result is
     * then ignored.
     */
    fun startOneTapSignIn(activity: AppCompatActivity) {
        oneTapClient.beginSignIn(signInRequest)
            .addOnSuccessListener(activity) { result ->
                try {
                    val intentSenderRequest = IntentSenderRequest
                        .Builder(result.pendingIntent.intentSender)
                        .build()
                    oneTapSignInServiceResultLauncher.launch(intentSenderRequest)
                } catch (exception: IntentSender.SendIntentException) {
                    // Here and in the failure listener the error is only printed, and no
                    // OneTapSignInServiceResult method is called.
                    exception.printStackTrace()
                }
            }
            .addOnFailureListener(activity) { exception ->
                exception.printStackTrace()
            }
    }

    /**
     * Any exception while building the request, or a failed save call, goes to
     * usernamePasswordFailedWith; a null context does nothing and calls no listener.
     */
    fun saveCredentials(context: Context?, username: String, password: String) {
        try {
            val signInPassword = SignInPassword(username, password)
            val savePasswordRequest = SavePasswordRequest.builder()
                .setSignInPassword(signInPassword).build()
            context?.let {
                // request the credential to be saved
                Identity.getCredentialSavingClient(it)
                    .savePassword(savePasswordRequest)
                    .addOnSuccessListener { result ->
                        try {
                            // show the option for storing the credentials to the user
                            val intentSenderRequest = IntentSenderRequest
                                .Builder(result.pendingIntent.intentSender)
                                .build()
                            // This uses the launcher registered in setUp, so the user's choice
                            // arrives in handleSaveCredentialsResult.
                            saveCredentialsResultLauncher.launch(intentSenderRequest)
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }
                    .addOnFailureListener { exception ->
                        // Credential didn't get saved
                        onSaveCredentialsResult?.usernamePasswordFailedWith(exception)
                    }
            }
        } catch (exception: Exception) {
            // Credential didn't get saved
            onSaveCredentialsResult?.usernamePasswordFailedWith(exception)
        }
    }

    /**
     * Only RESULT_OK and RESULT_CANCELED are handled, and other result codes produce no callback;
     * RESULT_OK with null data also produces none.
     */
    private fun handleOneTapSignInResult(activityResult: ActivityResult) {
        when (activityResult.resultCode) {
            Activity.RESULT_OK -> {
                activityResult.data?.let {
                    try {
                        // This throws ApiException when the intent holds no usable credential,
                        // which is reported through failedToGetResultWithError.
                        val credential = oneTapClient.getSignInCredentialFromIntent(activityResult.data)
                        val idToken = credential.googleIdToken
                        val username = credential.id
                        val password = credential.password
                        // The ID token is checked first, so a credential carrying both a token and
                        // a password is treated as a Google sign-in.
                        when {
                            idToken != null -> {
                                // Got an ID token from Google. Use it to authenticate
                                // with your backend.
                                onOneTapSignInResult?.googleSignIn(idToken = idToken)
                            }
                            password != null -> {
                                // Got a saved username and password. Use them to authenticate
                                // with your backend.
                                onOneTapSignInResult?.emailPasswordSignIn(
                                    username = username,
                                    password = password
                                )
                            }
                            else -> {
                                // Shouldn't happen.
                                onOneTapSignInResult?.failedToDetermineSignInMethod()
                            }
                        }
                    } catch (exception: ApiException) {
                        // No sign in method could be determined from the error got
                        onOneTapSignInResult?.failedToGetResultWithError(exception)
                    }
                }
            }
            Activity.RESULT_CANCELED -> {
                onOneTapSignInResult?.userCancelled()
            }
        }
    }

    private fun handleSaveCredentialsResult(activityResult: ActivityResult) {
        when (activityResult.resultCode) {
            Activity.RESULT_OK -> {
                onSaveCredentialsResult?.usernamePasswordSavedWithSuccess(success = true)
            }
            Activity.RESULT_CANCELED -> {
                onSaveCredentialsResult?.usernamePasswordSavedWithSuccess(success = false)
            }
        }
    }

    companion object {
        /**
         * This builds its own client from the context, so it needs no setUp; the returned Task is
         * not observed.
         */
        fun signOut(context: Context) {
            Identity.getSignInClient(context).signOut()
        }
    }
}
