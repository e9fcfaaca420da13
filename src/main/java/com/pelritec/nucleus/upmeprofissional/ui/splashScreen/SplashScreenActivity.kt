/*
 * Chooses where the app goes at launch: it sets up the database, analytics and crash keys, then
 * observes the destination computed by SplashScreenViewModel from the token and welcome
 * preferences. Emissions still marked as executing are ignored, and the first finished one picks a
 * screen. Most branches start that screen and finish the splash. The introduction is the
 * exception: it is started for a result through a launcher registered in onCreate, and only a
 * RESULT_OK from it moves on to login. Login and home receive the extras and data of the intent
 * that opened the splash.
 */
package com.pelritec.nucleus.upmeprofissional.ui.splashScreen

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.asLiveData
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.NetworkHelper
import com.pelritec.nucleus.upmeprofissional.tools.SplashScreenViewModelFactory
import com.pelritec.nucleus.upmeprofissional.tools.ToastHelper
import com.pelritec.nucleus.upmeprofissional.tools.UpmeFirebaseCrashlyticsHelper
import com.pelritec.nucleus.upmeprofissional.ui.BannedAccountActivity
import com.pelritec.nucleus.upmeprofissional.ui.MainActivity
import com.pelritec.nucleus.upmeprofissional.ui.NewVersionAvailableActivity
import com.pelritec.nucleus.upmeprofissional.ui.introduction.IntroductionActivity
import com.pelritec.nucleus.upmeprofissional.ui.login.LoginActivity
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics

class SplashScreenActivity : AppCompatActivity() {
    companion object {
        /**
         * Copies extras only when they are given and starts the splash with a fade-in and fade-out
         * animation; with a null activity nothing is started.
         */
        fun start(activity: Activity?, extras: Bundle?) {
            val intent = Intent(activity, SplashScreenActivity::class.java)
            extras?.let { intent.putExtras(it) }
            val options = ActivityOptions.makeCustomAnimation(
                activity, android.R.anim.fade_in,
                android.R.anim.fade_out
            )
            activity?.startActivity(intent, options.toBundle())
        }
    }

    /**
     * The factory block runs only on the first access of viewModel, which happens in onCreate, so
     * applicationContext is ready by then.
     */
    private val viewModel by viewModels<SplashScreenViewModel> {
        val tokenPreferences =
            SharedPreferencesHelper.tokenPreferences(applicationContext)
        val upmeWelcomePreferences =
            SharedPreferencesHelper.upmeWelcomePreferences(applicationContext)
        SplashScreenViewModelFactory(tokenPreferences, upmeWelcomePreferences)
    }

    private lateinit var introActivityLauncher: ActivityResultLauncher<Intent>
    private val splashScreenRequestCodeIntroActivity = 1423

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the database is set up before the base activity's own
        // creation steps.
        UpmeDatabase.setUp(this)
        super.onCreate(savedInstanceState)
        FacebookSdk.sdkInitialize(applicationContext)
        AppEventsLogger.activateApp(application)

        val tokenPreferences = SharedPreferencesHelper.tokenPreferences(context = this)
        // Records the stored partner keys under the names of the session before the JWT renewal.
        UpmeFirebaseCrashlyticsHelper.setCurrentPartnerKeys(
            tokenSharedPreferences = tokenPreferences,
            beforeRenew = true
        )

        // Registered in onCreate because result launchers must be registered before the activity
        // starts; any result other than RESULT_OK leaves the splash on screen.
        introActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                goToLoginActivity()
            }
        }

        // Não permitir dark mode
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        setContentView(R.layout.activity_splash_screen)

        viewModel.prepare().asLiveData().observe(this) { response ->

            // Caso ainda esteja executando, vamos retornar e evitar processamentos desnecessários
            if (response.executionStatus.isExecuting)
                return@observe

            // A null data value goes to the else branch; a non-null value of another type makes
            // this cast throw.
            val result = response.data as SplashScreenDestination?

            when (result) {
                SplashScreenDestination.Intro -> { goToIntroductionActivity() }
                SplashScreenDestination.Login -> { goToLoginActivity() }
                SplashScreenDestination.NewVersionAvailable -> { goToNewVersionAvailableFragment() }
                SplashScreenDestination.Home -> { goToMainActivity() }
                SplashScreenDestination.Banned -> { goToBannedAccountActivity() }
                // Account activation reuses the login path, which falls back to normal login when
                // no user id is stored.
                SplashScreenDestination.AccountActivation -> { goToLoginActivity(true) }
                else -> {
                    FirebaseCrashlytics.getInstance()
                        .recordException(Exception("SplashScreenViewModel.prepare response.data = null"))
                    goToLoginActivity()
                }
            }

        }
    }

    /**
     * Only calls super and never calls setIntent, so the navigation methods keep reading the
     * intent that first opened the splash.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    private fun goToLoginActivity(
        needActivateAccount: Boolean = false
    ) {
        val sharedPreferences =
            SharedPreferencesHelper.tokenPreferences(this)
        val hasUserId = SharedPreferencesHelper.getUserId(sharedPreferences) != null

        // Activation needs both the flag and a stored user id; for example, AccountActivation with
        // no user id opens the normal login with the forwarded extras and data.
        if(needActivateAccount && hasUserId) {
            LoginActivity.startForActivateAccount(this)
            finish()
        }else{
            LoginActivity.start(this, intent.extras, intent.data)
            finish()
        }
    }

    private fun goToMainActivity() {
        MainActivity.start(this, intent.extras, intent.data)
        finish()
    }

    @Deprecated("Deprecated in Java", ReplaceWith("super.onActivityResult(requestCode, resultCode, data)", "androidx.appcompat.app.AppCompatActivity"))
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Reacts only to request code 1423 with RESULT_OK, and then routes to login in the same
        // way as the launcher callback.
        if (requestCode == splashScreenRequestCodeIntroActivity) {
            if (resultCode == RESULT_OK) {
                goToLoginActivity()
            }
        }
    }

    /**
     * Warns with a long toast when no network is available, then continues to login either way.
     */
    private fun failure() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            ToastHelper.show(this, R.string.INTERNET, Toast.LENGTH_LONG)
        }

        goToLoginActivity()
    }

    private fun goToNewVersionAvailableFragment() {
        finish()
        startActivity(Intent(this, NewVersionAvailableActivity::class.java))
    }

    private fun goToIntroductionActivity() {
        val tempIntent = Intent(this, IntroductionActivity::class.java)
        // The splash is not finished here, since it must stay alive to receive the introduction's
        // result.
        introActivityLauncher.launch(tempIntent)
    }

    private fun goToBannedAccountActivity(){
        startActivity(Intent(this, BannedAccountActivity::class.java))
        finish()
    }
}
