package com.pelritec.nucleus.upmeprofissional.ui.accountActivation

import android.widget.EditText
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.awaitFragment
import com.pelritec.nucleus.upmeprofissional.click
import com.pelritec.nucleus.upmeprofissional.forgetProcessState
import com.pelritec.nucleus.upmeprofissional.introductionSeen
import com.pelritec.nucleus.upmeprofissional.nextIntent
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.signUpAndSignIn
import com.pelritec.nucleus.upmeprofissional.texts
import com.pelritec.nucleus.upmeprofissional.typeCode
import com.pelritec.nucleus.upmeprofissional.ui.MainActivity
import com.pelritec.nucleus.upmeprofissional.ui.login.LoginActivity
import com.pelritec.nucleus.upmeprofissional.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AccountActivationBaseFragmentTest {
    /** An inactive account signs in: the sheet sends a code by SMS; a wrong code is refused; resent by e-mail, it activates. */
    @Test
    fun activateWithResentCodeAfterAWrongOne() {
        forgetProcessState()
        val server = AppStart.startStandIn()
        try {
            introductionSeen()
            signUpAndSignIn(server)
            // Clearing the stored tokens after sign-up leaves the account signed out, which is why
            // the launch below can be cast to LoginActivity.
            SharedPreferencesHelper.clearTokensPreferences(SharedPreferencesHelper.tokenPreferences(RuntimeEnvironment.getApplication()))
            // Kept so the e-mail code sent by the resend can be told apart from the one sent at
            // sign-up.
            val signUpCode = server.lastCode("ana@example.com")
            val login = AppStart.launch() as LoginActivity
            login.findViewById<EditText>(R.id.emailEditText).setText("ana@example.com")
            login.findViewById<EditText>(R.id.passwordEditText).setText("Salao2024forte")
            login.findViewById<android.view.View>(R.id.loginButton).performClick()

            // Signing in an inactive account leads to the code fragment; waiting for it also lets
            // the sign-in request finish.
            var code = login.awaitFragment(AccountActivationCodeFragment::class.java, 10000)
            assertTrue(waitFor { server.lastCode("11987654321") != null })
            val smsCode = server.lastCode("11987654321")
            // Picks a code that cannot match: if the SMS code is 0000 it types 1111, otherwise
            // 0000.
            typeCode(code.requireView(), if (smsCode == "0000") "1111" else "0000")
            code.click(R.id.confirmButton)
            // The refusal is looked for as the invalid_code text anywhere under the root view, so
            // a message shown outside the fragment's own view also counts.
            assertTrue(waitFor { login.getString(R.string.invalid_code) in texts(code.requireView().rootView) })

            code.click(R.id.resendCodeButton)
            // Resending first opens the mode chooser; choosing e-mail asks the server for a new
            // code.
            login.awaitFragment(AccountActivationSendCodeModeFragment::class.java).click(R.id.byEmailCardView)
            // The resend has arrived once the latest e-mail code differs from the sign-up code.
            assertTrue(waitFor { server.lastCode("ana@example.com") != signUpCode })
            // Looked up again, because the code sheet shown after the resend may be a new
            // instance.
            code = login.awaitFragment(AccountActivationCodeFragment::class.java)
            typeCode(code.requireView(), server.lastCode("ana@example.com"))
            code.click(R.id.confirmButton)
            // Activation succeeded when the next intent from the login activity targets
            // MainActivity.
            assertEquals(MainActivity::class.java.name, nextIntent(login, 10000).component!!.className)
        } finally {
            server.stop()
        }
    }
}
