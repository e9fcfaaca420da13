/*
 * Callbacks that OneTapSignInService uses to report each possible outcome of a One Tap sign-in
 * attempt.
 */
package com.pelritec.nucleus.upmeprofissional.services

import com.google.android.gms.common.api.ApiException

interface OneTapSignInServiceResult {
    fun userCancelled()
    fun failedToDetermineSignInMethod()
    fun failedToGetResultWithError(exception: ApiException)
    fun googleSignIn(idToken: String)
    fun emailPasswordSignIn(username: String, password: String)
}
