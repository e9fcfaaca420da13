/*
 * Drives the login screen's forgot-password flow end to end against the server from
 * AppStart.startStandIn, once by e-mail and once by SMS. Each test resets process state, starts
 * the server, seeds an account, launches the app into LoginActivity and then walks the recovery
 * fragments in order: transport choice, e-mail or number, code, new password. The code to type is
 * read from server.lastCode for the address the request went to, so the code step must be reached
 * and the server polled before typing. Success is judged first by every recovery fragment leaving
 * the fragment manager, then by a sign-in with the new password, and the server is always stopped
 * in finally.
 */
package com.pelritec.nucleus.upmeprofissional.ui.recoverPassword

import android.view.View
import android.widget.EditText
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.activeAccountSignedOut
import com.pelritec.nucleus.upmeprofissional.awaitFragment
import com.pelritec.nucleus.upmeprofissional.click
import com.pelritec.nucleus.upmeprofissional.fill
import com.pelritec.nucleus.upmeprofissional.findFragment
import com.pelritec.nucleus.upmeprofissional.forgetProcessState
import com.pelritec.nucleus.upmeprofissional.introductionSeen
import com.pelritec.nucleus.upmeprofissional.nextIntent
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.PartnerSignInRepository
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.signUpAndSignIn
import com.pelritec.nucleus.upmeprofissional.typeCode
import com.pelritec.nucleus.upmeprofissional.ui.MainActivity
import com.pelritec.nucleus.upmeprofissional.ui.login.LoginActivity
import com.pelritec.nucleus.upmeprofissional.waitFor
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RecoverPasswordBaseFragmentTest {
    /** Forgot password by e-mail: a wrong code sends the user back to the code step; the right one sets the new password. */
    @Test
    fun recoverByEmailThenSignInWithTheNewPassword() {
        // Runs before the server starts and before any account is seeded, so whatever it resets
        // cannot undo that setup.
        forgetProcessState()
        val server = AppStart.startStandIn()
        try {
            introductionSeen()
            // The e-mail used below and in the final sign-in has to belong to the account this
            // call puts on the server.
            activeAccountSignedOut(server)
            // With the introduction marked as seen and nobody signed in, the launch is expected to
            // land on LoginActivity; the cast fails the test otherwise.
            val login = AppStart.launch() as LoginActivity
            login.findViewById<View>(R.id.forgotPasswordButton).performClick()
            login.awaitFragment(RecoverPasswordSelectTransportFragment::class.java).click(R.id.byEmailCardView)
            val email = login.awaitFragment(RecoverPasswordEmailFragment::class.java)
            email.fill(R.id.emailEditText, "ana@example.com")
            email.click(R.id.confirmButton)
            var code = login.awaitFragment(RecoverPasswordCodeFragment::class.java)
            // Sending the code is asynchronous, so lastCode can still be null right after the code
            // fragment appears; waitFor polls until it is not, and its result is asserted.
            assertTrue(waitFor { server.lastCode("ana@example.com") != null })
            val sent = server.lastCode("ana@example.com")
            // Types a code that can never match the one sent: "1111" when the server sent "0000",
            // and "0000" for any other code.
            typeCode(code.requireView(), if (sent == "0000") "1111" else "0000")
            code.click(R.id.confirmButton)
            // The code step itself accepts the wrong code; it is only checked when the new
            // password is submitted, which is why the password is filled in here as well.
            var newPassword = login.awaitFragment(RecoverPasswordNewPasswordFragment::class.java)
            newPassword.fill(R.id.passwordEditText, "Nova2024forte")
            newPassword.fill(R.id.confirmPassEditText, "Nova2024forte")
            newPassword.click(R.id.confirmButton)
            // After the server rejects the code the app returns to the code step; the 10000 wait
            // covers that round trip.
            code = login.awaitFragment(RecoverPasswordCodeFragment::class.java, 10000)

            // Reuses the code read before the failed attempt without asking the server again, so
            // the flow relies on that code staying valid after a rejected try.
            typeCode(code.requireView(), sent)
            code.click(R.id.confirmButton)
            newPassword = login.awaitFragment(RecoverPasswordNewPasswordFragment::class.java)
            newPassword.fill(R.id.passwordEditText, "Nova2024forte")
            newPassword.fill(R.id.confirmPassEditText, "Nova2024forte")
            newPassword.click(R.id.confirmButton)
            // findFragment returns null once no fragment matching the predicate remains, which
            // marks the recovery as finished.
            assertTrue(waitFor(10000) { findFragment(login.supportFragmentManager) { it is RecoverPasswordBaseFragment } == null })

            login.findViewById<EditText>(R.id.emailEditText).setText("ana@example.com")
            login.findViewById<EditText>(R.id.passwordEditText).setText("Nova2024forte")
            login.findViewById<View>(R.id.loginButton).performClick()
            // nextIntent gives the intent the login screen started next; only its target class is
            // compared.
            assertEquals(MainActivity::class.java.name, nextIntent(login, 10000).component!!.className)
        } finally {
            server.stop()
        }
    }

    /** By SMS: the phone number typed as the user knows it (the app adds Brazil's 55) gets the code. */
    @Test
    fun recoverBySmsWithThePhoneNumber() {
        forgetProcessState()
        val server = AppStart.startStandIn()
        try {
            introductionSeen()
            // The phone is stored in full international form, which is the key the server later
            // uses for the code.
            signUpAndSignIn(server, phone = "5511987654321")
            val prefs = SharedPreferencesHelper.tokenPreferences(RuntimeEnvironment.getApplication())
            // Clearing the tokens signs the new account out, so the launch below opens the login
            // screen rather than a signed-in one.
            SharedPreferencesHelper.clearTokensPreferences(prefs)
            val login = AppStart.launch() as LoginActivity
            login.findViewById<View>(R.id.forgotPasswordButton).performClick()
            login.awaitFragment(RecoverPasswordSelectTransportFragment::class.java).click(R.id.bySMSCardView)
            val number = login.awaitFragment(RecoverPasswordNumberFragment::class.java)
            // Typed with the local mask and without the country code; server.lastCode below only
            // finds a code if the app turns this into "5511987654321".
            number.fill(R.id.phoneNumberEditText, "(11) 98765-4321")
            number.click(R.id.confirmButton)
            val code = login.awaitFragment(RecoverPasswordCodeFragment::class.java)
            assertTrue(waitFor { server.lastCode("5511987654321") != null })
            typeCode(code.requireView(), server.lastCode("5511987654321"))
            code.click(R.id.confirmButton)
            val newPassword = login.awaitFragment(RecoverPasswordNewPasswordFragment::class.java)
            newPassword.fill(R.id.passwordEditText, "Nova2024forte")
            newPassword.fill(R.id.confirmPassEditText, "Nova2024forte")
            newPassword.click(R.id.confirmButton)
            assertTrue(waitFor(10000) { findFragment(login.supportFragmentManager) { it is RecoverPasswordBaseFragment } == null })
            // The new password is verified through PartnerSignInRepository directly, with the same
            // prefs, rather than through the login form; last() waits for the flow's final
            // emission.
            assertEquals(ExecutionStatus.Success, runBlocking {
                PartnerSignInRepository(prefs).emailPasswordSignIn(null, "ana@example.com", "Nova2024forte").last() }.executionStatus)
        } finally {
            server.stop()
        }
    }
}
