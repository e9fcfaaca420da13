/*
 * Wraps a Google Sign-In client set up by setUp to request an ID token for the server client id
 * from resources, plus the user's email. A sign-in starts from the client's sign-in Intent, and
 * the caller then passes the returned Intent to googleAccountFromIntent to get the account.
 * signOut clears the client's session and can report back through a callback.
 */
package com.pelritec.nucleus.upmeprofissional.services

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.pelritec.nucleus.upmeprofissional.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

class GoogleSignInHelper private constructor(
    private var googleClientSignIn: GoogleSignInClient
) {

    companion object {
        /**
         * Request code for the deprecated signIn; the caller's onActivityResult has to compare
         * against this value.
         */
        const val SIGN_IN_CODE = 1236

        fun setUp(context: Context): GoogleSignInHelper {
            val gso = GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN
            )
                .requestIdToken(context.getString(R.string.server_client_id))
                .requestEmail()
                .build()
            val mGoogleSignInClient = GoogleSignIn.getClient(context, gso)
            return GoogleSignInHelper(mGoogleSignInClient)
        }
    }

    @Deprecated("Do not use it")
    fun signIn(activity: Activity) {
        val signInIntent = googleClientSignIn.signInIntent
        activity.startActivityForResult(signInIntent, SIGN_IN_CODE)
    }

    fun signIn(resultLauncher: ActivityResultLauncher<Intent>) {
        val signInIntent = googleClientSignIn.signInIntent
        resultLauncher.launch(signInIntent)
    }

    /**
     * complete may be null; when given, it runs from both the complete and the canceled listener
     * of the sign-out Task.
     */
    fun signOut(complete: (() -> Unit)?) {
        googleClientSignIn.signOut()
            .addOnCompleteListener {
                complete?.invoke()
            }
            .addOnCanceledListener {
                complete?.invoke()
            }
    }

    /**
     * Returns null on any failure, including an ApiException thrown by getResult for a failed or
     * cancelled sign-in, after printing the stack trace.
     */
    fun googleAccountFromIntent(signInIntent: Intent): GoogleSignInAccount? {
        return try {
            val task = GoogleSignIn.getSignedInAccountFromIntent(signInIntent)
            task.getResult(ApiException::class.java)
        } catch (e: ApiException) {
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
