/*
 * Walks a new partner through the sign-up wizard, from the login screen to MainActivity, against
 * the server from AppStart.startStandIn. Another partner is first registered directly through
 * UpmeApi so that its phone and e-mail are taken. The test then fills each step, checking that the
 * taken phone, the taken e-mail and a weak password each keep the wizard on its step with an
 * error, and finally types the SMS code the server recorded for the new number. The helpers step,
 * fill, confirm and error all act on the current primary fragment of the sign-up NavHostFragment,
 * so they follow the wizard as it moves.
 */
package com.pelritec.nucleus.upmeprofissional.ui.signup

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPartnerSignUp
import com.pelritec.nucleus.upmeprofissional.awaitFragment
import com.pelritec.nucleus.upmeprofissional.click
import com.pelritec.nucleus.upmeprofissional.forgetProcessState
import com.pelritec.nucleus.upmeprofissional.introductionSeen
import com.pelritec.nucleus.upmeprofissional.nextIntent
import com.pelritec.nucleus.upmeprofissional.open
import com.pelritec.nucleus.upmeprofissional.retrofitAsOnDevice
import com.pelritec.nucleus.upmeprofissional.texts
import com.pelritec.nucleus.upmeprofissional.typeCode
import com.pelritec.nucleus.upmeprofissional.ui.accountActivation.AccountActivationCodeFragment
import com.pelritec.nucleus.upmeprofissional.ui.login.LoginActivity
import com.pelritec.nucleus.upmeprofissional.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SignUpBaseActivityTest {
    private lateinit var signUp: SignUpBaseActivity

    /**
     * The wizard's current step; !! fails the test if the nav host has no primary fragment.
     */
    private fun step(): Fragment = (signUp.supportFragmentManager.findFragmentById(R.id.signUpNavHostFrag) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

    private fun fill(id: Int, text: String) = step().requireView().findViewById<EditText>(id).setText(text)

    /**
     * Taps confirm on the current step and returns whether the wizard reached the step of the
     * given class within waitFor's time; false means it stayed where it was.
     */
    private fun <T : Fragment> confirm(next: Class<T>): Boolean {
        step().requireView().findViewById<View>(R.id.confirmButton).performClick()
        return waitFor { next.isInstance(step()) }
    }

    /**
     * Returns null when the layout shows no error.
     */
    private fun error(id: Int) = step().requireView().findViewById<TextInputLayout>(id).error?.toString()

    /** A new user signs up through every step (a taken phone and e-mail and a weak password refused); the code the sign-up sent activates the account and Main opens. */
    @Test
    fun newUserSignsUpThroughAllStepsActivatesAndOpensMain() {
        forgetProcessState()
        retrofitAsOnDevice()
        val server = AppStart.startStandIn()
        try {
            // execute() runs the call synchronously, so this partner exists before the wizard
            // opens; it holds the number that 11911112222 clashes with and the e-mail typed later.
            UpmeApi.getInstance().partnerSignup(ApiPartnerSignUp("Outro", "Bia", "bia@example.com", "Bia2024forte", "5511911112222"), null, "sms").execute()
            introductionSeen()
            val login = AppStart.launch() as LoginActivity
            login.findViewById<View>(R.id.signUpButton).performClick()
            login.awaitFragment(SignUpModeFragment::class.java).click(R.id.mannualCardView)
            login.awaitFragment(SignUpTermsOfUseFragment::class.java).click(R.id.acceptTermsButton)
            // The sign-up activity is opened from the intent that the login screen started.
            signUp = open(nextIntent(login)) as SignUpBaseActivity

            fill(R.id.establishmentNameEditText, "Salão da Carla")
            assertTrue(confirm(SignUpNameFragment::class.java))
            fill(R.id.nameEditText, "Carla Dias")
            // a double tap: the second finds the phone step already chosen
            step().requireView().findViewById<View>(R.id.confirmButton).performClick()
            assertTrue(confirm(SignUpPhoneNumberFragment::class.java))
            fill(R.id.phoneNumberEditText, "11911112222")
            // The result is not asserted because the step is expected to stay put; the error check
            // below is the real test.
            confirm(SignUpEmailFragment::class.java)
            assertTrue(waitFor { error(R.id.phoneNumberInputLayout) == signUp.getString(R.string.registered_telefone) })
            fill(R.id.phoneNumberEditText, "11933334444")
            assertTrue(confirm(SignUpEmailFragment::class.java))
            fill(R.id.emailEditText, "bia@example.com")
            confirm(SignUpPasswordFragment::class.java)
            assertTrue(waitFor { error(R.id.emailInputLayout) == signUp.getString(R.string.registered_email) })
            fill(R.id.emailEditText, "carla@example.com")
            assertTrue(confirm(SignUpPasswordFragment::class.java))
            fill(R.id.passwordEditText, "abc123")
            fill(R.id.confirmPassEditText, "abc123")
            confirm(SignUpReviewInformationsFragment::class.java)
            // The weak-password message is searched for among all texts shown in the window,
            // wherever it appears.
            assertTrue(waitFor { signUp.getString(R.string.password_weak_avoid_name) in texts(signUp.window.decorView) })
            fill(R.id.passwordEditText, "Carla2024forte")
            fill(R.id.confirmPassEditText, "Carla2024forte")
            assertTrue(confirm(SignUpReviewInformationsFragment::class.java))

            step().requireView().findViewById<View>(R.id.confirmButton).performClick()
            // Sending the reviewed data needs a server round trip, hence the 10000 wait for the
            // activation code step.
            val code = signUp.awaitFragment(AccountActivationCodeFragment::class.java, 10000)
            // The code is looked up under the number with 55 in front, though only 11933334444 was
            // typed.
            typeCode(code.requireView(), server.lastCode("5511933334444"))
            code.click(R.id.confirmButton)
            assertEquals("com.pelritec.nucleus.upmeprofissional.ui.MainActivity", nextIntent(signUp, 10000).component!!.className)
            // A partner id for the new e-mail confirms that the account was created on the server.
            assertNotNull(server.partnerId("carla@example.com"))
        } finally {
            server.stop()
        }
    }
}
