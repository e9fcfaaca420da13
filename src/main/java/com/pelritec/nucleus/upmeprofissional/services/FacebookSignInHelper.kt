/*
 * Signs a user in to Facebook through the SDK's LoginManager singleton, asking for the permission
 * list fixed by setUp, and signs them out again. Each login variant first starts the login and
 * then registers a callback on the singleton, tied to this instance's callbackManager. The SDK
 * hands the outcome to that manager, which calls the callback. The two newer variants turn the SDK
 * callback into a Result holding a Status. The Activity variant hands the raw SDK callback
 * straight on, and its result arrives only if the caller forwards it through onActivityResult.
 */
package com.pelritec.nucleus.upmeprofissional.services

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class FacebookSignInHelper private constructor(
    val permissions: List<String>
) {
    /**
     * One manager per helper and never replaced, so the login calls and onActivityResult on the
     * same instance share it; results reach the registered callback only through this manager.
     */
    private var callbackManager: CallbackManager = CallbackManager.Factory.create()

    @Deprecated("Do not use it")
    fun login(activity: Activity, callback: FacebookCallback<LoginResult>) {
        LoginManager.getInstance()
            .logInWithReadPermissions(
                activity,
                permissions
            )
        LoginManager.getInstance().registerCallback(
            callbackManager, callback
        )
    }

    @Deprecated("Do not use it")
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Needed only for the Activity-based login: unless the host's activity result is forwarded
        // here, the callback registered by that login is never called.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The registry owner lets the SDK launch login through the Activity Result API with
     * callbackManager, so no onActivityResult forwarding is needed.
     */
    fun login(
        registry: ActivityResultRegistryOwner,
        callback: (Result) -> Unit
    ) {
        LoginManager
            .getInstance()
            .logInWithReadPermissions(
                registry,
                callbackManager,
                permissions
            )
        LoginManager
            .getInstance()
            .registerCallback(
                callbackManager,
                object : FacebookCallback<LoginResult> {
                    // Success keeps the LoginResult so Result.accessToken can read the token;
                    // exception stays null.
                    override fun onSuccess(result: LoginResult) {
                        callback(
                            Result(
                                Status.Success,
                                result,
                                null
                            )
                        )
                    }

                    // A cancelled login carries neither a result nor an exception, so accessToken
                    // reads null.
                    override fun onCancel() {
                        callback(
                            Result(
                                Status.Canceled,
                                null,
                                null
                            )
                        )
                    }

                    // The SDK error is passed through unchanged in Result.exception.
                    override fun onError(error: FacebookException) {
                        callback(
                            Result(
                                Status.Failure,
                                null,
                                error
                            )
                        )
                    }
                }
            )
    }

    /**
     * Maps the SDK callback to Result exactly as the registry variant does, but launches login
     * from a Fragment.
     */
    @Deprecated("Do not use it")
    fun login(fragment: Fragment, callback: (Result) -> Unit) {
        LoginManager
            .getInstance()
            .logInWithReadPermissions(
                fragment,
                callbackManager,
                permissions
            )
        LoginManager
            .getInstance()
            .registerCallback(
                callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(result: LoginResult) {
                        callback(
                            Result(
                                Status.Success,
                                result,
                                null
                            )
                        )
                    }

                    override fun onCancel() {
                        callback(
                            Result(
                                Status.Canceled,
                                null,
                                null
                            )
                        )
                    }

                    override fun onError(error: FacebookException) {
                        callback(
                            Result(
                                Status.Failure,
                                null,
                                error
                            )
                        )
                    }
                }
            )
    }

    enum class Status {
        Success,
        Failure,
        Canceled
    }

    /**
     * At most one of extras and exception is set by the callbacks above; status tells which one to
     * read.
     */
    class Result(
        var status: Status,
        private var extras: LoginResult?,
        var exception: FacebookException?
    ) {
        /**
         * Null for Canceled and Failure results, because extras is null in those cases.
         */
        val accessToken: String?
            get() {
                return extras?.accessToken?.token
            }
    }

    companion object {

        /**
         * Every helper built here asks only for public_profile and email.
         */
        fun setUp(): FacebookSignInHelper {
            val permissions = listOf("public_profile",
                "email",
            )
            return FacebookSignInHelper(permissions)
        }

        fun signOut() {
            // logOut runs only while the SDK reports an active current access token; otherwise
            // nothing happens.
            if (isThereSomeUserLogged()) {
                LoginManager.getInstance().logOut()
            }
        }


        private fun isThereSomeUserLogged(): Boolean {
            return AccessToken.isCurrentAccessTokenActive()
        }
    }
}
