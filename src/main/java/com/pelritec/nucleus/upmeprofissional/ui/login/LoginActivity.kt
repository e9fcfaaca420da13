/*
 * Drives sign-in from four sources: the e-mail form, the Google launcher, One Tap results and the
 * Facebook helper. Each source ends in one of three view model calls, whose flow is observed and
 * sent to handleSignInResponse. That method toggles the progress state, then routes to the main
 * screen, the activation sheet, the banned-account screen or a snackbar. The mode extra is read
 * only on first creation and opens the activation sheet, the recovery sheet or the One Tap prompt.
 * The helpers and launchers are set up in onCreate, before any click listener can use them.
 */
package com.pelritec.nucleus.upmeprofissional.ui.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.common.api.ApiException
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.LoginResult
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.services.FacebookSignInHelper
import com.pelritec.nucleus.upmeprofissional.services.GoogleSignInHelper
import com.pelritec.nucleus.upmeprofissional.services.OneTapSignInService
import com.pelritec.nucleus.upmeprofissional.services.OneTapSignInServiceResult
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.ui.BannedAccountActivity
import com.pelritec.nucleus.upmeprofissional.ui.MainActivity
import com.pelritec.nucleus.upmeprofissional.ui.accountActivation.AccountActivationBaseFragment
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeBottomSheetDialogFragment
import com.pelritec.nucleus.upmeprofissional.ui.recoverPassword.RecoverPasswordBaseFragment
import com.pelritec.nucleus.upmeprofissional.ui.signup.SignUpMode
import com.pelritec.nucleus.upmeprofissional.ui.signup.SignUpModeFragment
import com.pelritec.nucleus.upmeprofissional.ui.signup.SignUpTermsOfUseFragment
import kotlinx.coroutines.launch

/**
 * Sign-in screen: e-mail and password, Google (also One Tap) and Facebook. From here the user
 * signs up, recovers a password or activates the account. The extras and data it was opened
 * with are passed on to the main screen.
 */
class LoginActivity : AppCompatActivity(), OneTapSignInServiceResult {

    /**
     * This is the mode extra key and its two values. Any other value, or no value, means a plain
     * sign-in start.
     */
    companion object {
        private const val ExtraMode = "loginMode"
        private const val ModeActivateAccount = "activateAccount"
        private const val ModeForgotPassword = "forgotPassword"

        /**
         * Copies the given extras and data URI into the launch intent when present, so
         * goToMainActivity can later pass them on to the main screen.
         */
        fun start(activity: Activity?, extras: Bundle?, data: Uri? = null) {
            val intent = Intent(activity, LoginActivity::class.java)
            extras?.let { intent.putExtras(it) }
            data?.let { intent.data = it }
            activity?.startActivity(intent)
        }

        fun startForActivateAccount(activity: Activity) {
            activity.startActivity(Intent(activity, LoginActivity::class.java).putExtra(ExtraMode, ModeActivateAccount))
        }

        fun startForForgotPassword(activity: Activity?) {
            activity?.startActivity(Intent(activity, LoginActivity::class.java).putExtra(ExtraMode, ModeForgotPassword))
        }
    }

    /**
     * Built lazily on first access through a factory that receives this activity's token
     * preferences.
     */
    private val viewModel: LoginViewModel by viewModels {
        ViewModelWithTokenFactory(SharedPreferencesHelper.tokenPreferences(this))
    }

    private val oneTapSignInService = OneTapSignInService(this)
    /**
     * Assigned in onCreate. Reading either lateinit property before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var googleSignInHelper: GoogleSignInHelper
    private lateinit var googleSignInLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // Launchers are registered before the activity starts, as registerForActivityResult needs.
        oneTapSignInService.setUp(this)
        googleSignInHelper = GoogleSignInHelper.setUp(this)
        // Only the returned data is read. No data, no account in it or no ID token each end the
        // chain without feedback; otherwise the token goes to signInWithGoogle.
        googleSignInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.let { data -> googleSignInHelper.googleAccountFromIntent(data)?.idToken }
                ?.let { signInWithGoogle(it) }
        }

        setUpOnClickListeners()

        // A null state means first creation, so the mode is acted on once and not again after the
        // activity is recreated.
        if (savedInstanceState == null) {
            when (intent.getStringExtra(ExtraMode)) {
                ModeActivateAccount -> showActivateAccountBottomSheet()
                ModeForgotPassword -> showRecoverPasswordBottomSheet()
                else -> oneTapSignInService.startOneTapSignIn(this)
            }
        }
    }

    private fun setUpOnClickListeners() {
        findViewById<MaterialButton>(R.id.loginButton)?.setOnClickListener { onLoginButtonClick() }
        findViewById<MaterialButton>(R.id.googleSignInButton)?.setOnClickListener { googleSignInHelper.signIn(googleSignInLauncher) }
        findViewById<MaterialButton>(R.id.facebookSignInButton)?.setOnClickListener { startFacebookSignIn() }
        findViewById<MaterialButton>(R.id.forgotPasswordButton)?.setOnClickListener { showRecoverPasswordBottomSheet() }
        findViewById<MaterialButton>(R.id.signUpButton)?.setOnClickListener { showSignUpModeBottomSheet() }
    }

    private fun onLoginButtonClick() {
        val email = findViewById<TextInputEditText>(R.id.emailEditText)?.text?.toString()?.trim() ?: ""
        val password = findViewById<TextInputEditText>(R.id.passwordEditText)?.text?.toString() ?: ""
        // Each field's error is set when the field is empty and cleared with null otherwise, so a
        // corrected field loses its old message on the next click.
        findViewById<TextInputLayout>(R.id.emailInputLayout)?.error = if (email.isEmpty()) getString(R.string.invalid_email) else null
        findViewById<TextInputLayout>(R.id.passwordInputLayout)?.error = if (password.isEmpty()) getString(R.string.invalid_value) else null
        if (email.isNotEmpty() && password.isNotEmpty()) {
            signInWithEmail(email, password)
        }
    }

    private fun startFacebookSignIn() {
        // Only a result carrying an access token goes on to sign-in; without one, the callback
        // does nothing.
        FacebookSignInHelper.setUp().login(this) { result ->
            result.accessToken?.let { signInWithFacebook(it) }
        }
    }

    private fun signInWithGoogle(idToken: String) {
        // Each call builds a new flow and observes it bound to this activity's lifecycle, so
        // updates stop once the activity is destroyed.
        viewModel.executeGoogleSignIn(idToken).asLiveData().observe(this) { handleSignInResponse(it) }
    }

    private fun signInWithFacebook(accessToken: String) {
        viewModel.executeFacebookSignIn(accessToken).asLiveData().observe(this) { handleSignInResponse(it) }
    }

    private fun signInWithEmail(email: String, password: String) {
        viewModel.executeEmailSignIn(email, password).asLiveData().observe(this) { handleSignInResponse(it) }
    }

    private fun handleSignInResponse(response: RepositoryResponse<LoginResult>) {
        // While the call is executing, the progress view shows and the login button is disabled.
        // The outcome is handled only after execution ends.
        val isExecuting = response.executionStatus.isExecuting
        findViewById<View>(R.id.loginProgressIndicator)?.visibility = if (isExecuting) View.VISIBLE else View.GONE
        findViewById<MaterialButton>(R.id.loginButton)?.isEnabled = !isExecuting
        if (isExecuting) return

        // A successful call maps each LoginResult to a destination. A success with null data is
        // shown through the same generic snackbar as a failure.
        if (response.executionStatus == ExecutionStatus.Success) {
            when (response.data) {
                LoginResult.Ok -> goToMainActivity()
                LoginResult.NeedActivateAccount -> showActivateAccountBottomSheet()
                LoginResult.AccountBanned -> goToBannedAccountActivity()
                null -> RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, findViewById(R.id.contentView))
            }
        } else {
            RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, findViewById(R.id.contentView))
        }
    }

    private fun showSignUpModeBottomSheet() {
        SignUpModeFragment().apply {
            // Google and Facebook sign-up reuse the sign-in paths, so those choices also end in
            // handleSignInResponse. Only the manual mode opens the terms-of-use sheet.
            onSignUpModeChoosed = { mode ->
                when (mode) {
                    SignUpMode.Google -> googleSignInHelper.signIn(googleSignInLauncher)
                    SignUpMode.Facebook -> startFacebookSignIn()
                    SignUpMode.Manually -> SignUpTermsOfUseFragment().show(supportFragmentManager, "SignUpTermsOfUseFragment")
                }
            }
        }.show(supportFragmentManager, "SignUpModeFragment")
    }

    private fun showRecoverPasswordBottomSheet() {
        UpmeBottomSheetDialogFragment.show(supportFragmentManager, RecoverPasswordBaseFragment(), "RecoverPasswordBaseFragment")
    }

    /**
     * The sheet asks for a new code at once; when it closes with the account active, the user
     * goes on to the main screen, otherwise stays here.
     */
    private fun showActivateAccountBottomSheet() {
        UpmeBottomSheetDialogFragment.show(
            supportFragmentManager,
            AccountActivationBaseFragment().apply {
                arguments = bundleOf(AccountActivationBaseFragment.AlternativeAccountActivation to true)
            },
            "AccountActivationBaseFragment",
            onDismissListener = {
                lifecycleScope.launch {
                    val partner = PartnerRepository(SharedPreferencesHelper.tokenPreferences(this@LoginActivity)).partner()
                    // The ?. chain compared with true treats a null partner, a null account or a
                    // null flag as not active.
                    if (partner?.account?.isActive == true) goToMainActivity()
                }
            }
        )
    }

    private fun goToMainActivity() {
        // Forwards the extras and data this activity was opened with, then finishes so Back does
        // not return to the login screen.
        MainActivity.start(this, intent.extras, intent.data)
        finish()
    }

    private fun goToBannedAccountActivity() {
        // Finishing here removes the login screen from the back stack behind the banned-account
        // screen.
        startActivity(Intent(this, BannedAccountActivity::class.java))
        finish()
    }

    // One Tap results

    override fun userCancelled() {}

    /**
     * A cancelled or undetermined One Tap attempt leaves the screen as it is, for the user to sign
     * in by hand.
     */
    override fun failedToDetermineSignInMethod() {}

    override fun failedToGetResultWithError(exception: ApiException) {
        // The error is only logged; the user sees no message.
        exception.printStackTrace()
    }

    override fun googleSignIn(idToken: String) {
        signInWithGoogle(idToken)
    }

    override fun emailPasswordSignIn(username: String, password: String) {
        // Fills the form with the returned credentials and signs in at once, without the
        // empty-field check in onLoginButtonClick.
        findViewById<TextInputEditText>(R.id.emailEditText)?.setText(username)
        findViewById<TextInputEditText>(R.id.passwordEditText)?.setText(password)
        signInWithEmail(username, password)
    }
}
