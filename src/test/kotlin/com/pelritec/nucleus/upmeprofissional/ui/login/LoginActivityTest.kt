package com.pelritec.nucleus.upmeprofissional.ui.login

import android.view.View
import android.widget.EditText
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.activeAccountSignedOut
import com.pelritec.nucleus.upmeprofissional.forgetProcessState
import com.pelritec.nucleus.upmeprofissional.introductionSeen
import com.pelritec.nucleus.upmeprofissional.nextStarted
import com.pelritec.nucleus.upmeprofissional.repository.LoginResult
import com.pelritec.nucleus.upmeprofissional.services.OneTapSignInServiceResult
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.texts
import com.pelritec.nucleus.upmeprofissional.view
import com.pelritec.nucleus.upmeprofissional.waitFor
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LoginActivityTest {
    private lateinit var server: StandInServer
    /**
     * Class name of the screen that a successful sign-in starts.
     */
    private val main = "com.pelritec.nucleus.upmeprofissional.ui.MainActivity"

    @Before
    fun setUp() {
        forgetProcessState()
        server = AppStart.startStandIn()
        introductionSeen()
        activeAccountSignedOut(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun emailSignInRefusesWrongPasswordThenOpensMain() {
        val login = AppStart.launch() as LoginActivity
        login.view<EditText>(R.id.emailEditText).setText("ana@example.com")
        login.view<EditText>(R.id.passwordEditText).setText("Errada2024forte")
        login.view<View>(R.id.loginButton).performClick()
        val refused = login.getString(R.string.unauthorized_error)
        // The message may appear outside the activity's content, so the test polls all texts under
        // the decor view until it shows.
        assertTrue(waitFor { refused in texts(login.window.decorView) })
        // A refused sign-in must leave no token stored.
        assertEquals(null, SharedPreferencesHelper.getJWT(SharedPreferencesHelper.tokenPreferences(login)))

        login.view<EditText>(R.id.passwordEditText).setText("Salao2024forte")
        login.view<View>(R.id.loginButton).performClick()
        // nextStarted gives the class name of the activity the login screen starts next.
        assertEquals(main, nextStarted(login, 10000))
    }

    /** Google and Facebook can't answer here: their buttons reach the services; their results join the app's sign-in. */
    @Test
    fun googleOneTapAndFacebookAreJoined() {
        val login = AppStart.launch() as LoginActivity
        login.view<View>(R.id.googleSignInButton).performClick()
        // Google Sign-In's hub activity being started shows that the button reached the Google
        // service.
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
            shadowOf(login).nextStartedActivity.component!!.className)
        login.view<View>(R.id.facebookSignInButton).performClick()
        // Only the com.facebook package prefix is checked for the activity the Facebook button
        // starts.
        assertTrue(shadowOf(login).nextStartedActivity.component!!.className.startsWith("com.facebook."))

        // The stand-in takes the account's e-mail as the token a provider would give.
        (login as OneTapSignInServiceResult).googleSignIn("ana@example.com")
        assertEquals(main, nextStarted(login))
        // The Facebook result is not delivered through the activity here, so a fresh view model is
        // driven directly.
        val vm = LoginViewModel(SharedPreferencesHelper.tokenPreferences(RuntimeEnvironment.getApplication()))
        // last() collects the sign-in flow to its final emission, whose data must be
        // LoginResult.Ok.
        assertEquals(LoginResult.Ok, runBlocking { vm.executeFacebookSignIn("ana@example.com").last() }.data)
    }
}
