/*
 * Tests the account changes made in the profile editor through ProfileTab, which holds the main
 * activity, its nav controller, the current screen and the server. Each test starts on the
 * edit-profile hub, which the initializer opens. It then drives one change screen with clicks and
 * typed text, and checks the destination it lands on and the partner data read back from
 * AppViewModel. Codes for e-mail and phone changes come from the server's record of the last code
 * it sent.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.PartnerSignInRepository
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.ui.login.LoginActivity
import com.pelritec.nucleus.upmeprofissional.ui.profile.ProfileTab
import com.pelritec.nucleus.upmeprofissional.ui.profile.user.editProfile.EditProfileFragmentDirections
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The edit-profile hub and the screens it opens, each saving on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AccountChangesTest {
    /**
     * JUnit builds a new instance of the test class for each test method, so each test gets its
     * own tab and server.
     */
    private val tab = ProfileTab()
    /**
     * Read anew on each access from the activity's AppViewModel; the non-null assertion fails if
     * no partner has been loaded.
     */
    private val partner get() = ViewModelProvider(tab.main)[AppViewModel::class.java].partner.value!!

    init { tab.click(R.id.editProfileLayout) }

    @After fun stop() = tab.stop()

    private fun hubText(id: Int) = tab.screen.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun nameWithANewLinkAndEstablishmentNameWithout() {
        val slug = partner.profile.slug
        tab.click(R.id.nameButton)
        tab.type(R.id.nameEditText, "Ana Paula Lima")
        // Ticking the checkbox asks for a new link based on the new name, which the slug check
        // below relies on.
        tab.click(R.id.changeSlugCheckBox)
        tab.click(R.id.confirmButton)
        assertEquals(R.id.perfilFragment, tab.nav.currentDestination?.id)
        assertEquals("Ana Paula Lima", hubText(R.id.nameValueTextView))
        assertNotEquals(slug, partner.profile.slug)

        val newSlug = partner.profile.slug
        tab.click(R.id.establishmentNameButton)
        tab.type(R.id.establishmentNameEditText, "Studio Ana")
        tab.click(R.id.confirmButton)
        assertEquals("Studio Ana", hubText(R.id.establishmentNameValueTextView))
        // Changing the establishment name leaves the link as it was.
        assertEquals(newSlug, partner.profile.slug)

        tab.click(R.id.nameButton)
        tab.type(R.id.nameEditText, "Ana Paula Lima-Souza")
        tab.click(R.id.confirmButton)
        assertEquals("Ana Paula Lima-Souza", hubText(R.id.nameValueTextView))
    }

    @Test
    fun emailChangesWithTheCodeSentToTheNewAddress() {
        tab.click(R.id.emailButton)
        tab.type(R.id.passwordEditText, "Salao2024forte")
        tab.click(R.id.nextButton)
        tab.type(R.id.editText, "ana.nova@example.com")
        tab.click(R.id.cadastrarEmailButton)
        assertEquals(R.id.changeEmailCodeFragment, tab.nav.currentDestination?.id)
        // Each digit of the sent code goes by index into one of the four code fields, so the code
        // must have at most four digits.
        tab.server.lastCode("ana.nova@example.com")!!.forEachIndexed { i, digit ->
            tab.type(listOf(R.id.codeOneEditText, R.id.codeTwoEditText, R.id.codeThreeEditText, R.id.codeFourEditText)[i], "$digit")
        }
        tab.click(R.id.confirmButton)
        assertEquals(R.id.perfilFragment, tab.nav.currentDestination?.id)
        assertEquals("ana.nova@example.com", hubText(R.id.emailValueTextView))
    }

    @Test
    fun phoneChangesWithTheCodeSentByText() {
        tab.click(R.id.phoneNumberButton)
        tab.type(R.id.passwordEditText, "Salao2024forte")
        tab.click(R.id.nextButton)
        tab.type(R.id.dddEditText, "21")
        tab.type(R.id.numberEditText, "998877665")
        tab.click(R.id.confirmButton)
        assertEquals(R.id.changePhoneNumberCodeFragment, tab.nav.currentDestination?.id)
        // The code is looked up under the full number: 55, then DDD 21, then the nine typed
        // digits.
        tab.server.lastCode("5521998877665")!!.forEachIndexed { i, digit ->
            tab.type(listOf(R.id.codeOneEditText, R.id.codeTwoEditText, R.id.codeThreeEditText, R.id.codeFourEditText)[i], "$digit")
        }
        tab.click(R.id.confirmButton)
        assertEquals(R.id.perfilFragment, tab.nav.currentDestination?.id)
        assertEquals("5521998877665", partner.account.phoneNumber)
    }

    @Test
    fun passwordChangesAndTheNewOneSignsIn() {
        tab.click(R.id.changePasswordLayout)
        tab.type(R.id.currentPasswordEditText, "Salao2024forte")
        tab.type(R.id.newPasswordEditText, "Tesoura#2025nova")
        tab.type(R.id.confirmNewPasswordEditText, "Tesoura#2025nova")
        tab.click(R.id.changePasswordButton)
        assertEquals(R.id.perfilFragment, tab.nav.currentDestination?.id)
        // Signing in afresh with the new password through the repository shows the server stored
        // it; the flow runs to its last emission.
        val signIn = PartnerSignInRepository(SharedPreferencesHelper.tokenPreferences(tab.main))
        assertEquals(ExecutionStatus.Success, runBlocking { signIn.emailPasswordSignIn(null, "ana@example.com", "Tesoura#2025nova").last() }.executionStatus)
    }

    @Test
    fun forgotPasswordSignsOutAndOpensTheRecovery() {
        // asked on the e-mail change's confirm-password step too; "no" keeps the partner there
        tab.click(R.id.emailButton)
        // The forgot-password question is found by its tag in the screen's parent fragment
        // manager. Answering no only dismisses it.
        tab.click(R.id.forgotPasswordButton)
        tab.screen.parentFragmentManager.findFragmentByTag("QuestionDialog")!!.requireView().findViewById<android.view.View>(R.id.no).performClick()
        tab.idle()
        assertEquals(R.id.confirmPasswordFragment, tab.nav.currentDestination?.id)
        // Goes back to the hub before the same question is asked from the change-password screen.
        tab.nav.popBackStack()
        tab.idle()

        tab.click(R.id.changePasswordLayout)
        tab.click(R.id.forgotPasswordButton)
        tab.screen.parentFragmentManager.findFragmentByTag("QuestionDialog")!!.requireView().findViewById<android.view.View>(R.id.yes).performClick()
        tab.idle()
        // Answering yes starts the login activity in its forgot-password mode and clears the
        // stored JWT.
        val next = org.robolectric.Shadows.shadowOf(tab.main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        assertEquals("forgotPassword", next.getStringExtra("loginMode"))
        assertEquals(null, SharedPreferencesHelper.getJWT(SharedPreferencesHelper.tokenPreferences(tab.main)))
    }

    @Test
    fun aTakenLinkIsRefusedAndAFreeOneSaved() {
        // A second partner must exist first, so that the link typed next is already taken.
        signUpAndSignInOther()
        tab.nav.navigate(EditProfileFragmentDirections.actionPerfilFragmentToNavGraphProfileLink()); tab.idle()
        tab.type(R.id.slugEditText, "salao-da-bia")
        tab.click(R.id.saveButton)
        // A taken link keeps the partner on the link screen with the old slug; the free link then
        // replaces it.
        assertEquals(R.id.changeSlugFragment, tab.nav.currentDestination?.id)
        assertNotEquals("salao-da-bia", partner.profile.slug)
        tab.type(R.id.slugEditText, "ana-cabelos")
        tab.click(R.id.saveButton)
        assertEquals("ana-cabelos", partner.profile.slug)
    }

    @Test
    fun socialHandlesAreSavedWithoutAtOrSlash() {
        tab.click(R.id.socialMediaLinksLayout)
        // A leading @ and a trailing slash are typed in, and the saved handles come back without
        // them.
        tab.type(R.id.instagramEditText, "@ana.cabelos")
        tab.type(R.id.tiktokEditText, "anacabelos/")
        tab.click(R.id.saveButton)
        assertEquals(R.id.perfilFragment, tab.nav.currentDestination?.id)
        assertEquals("ana.cabelos", partner.profile.socialMedia?.instaUser)
        assertEquals("anacabelos", partner.profile.socialMedia?.tiktokUser)
    }

    /** A second partner whose establishment "Salão da Bia" holds the link salao-da-bia. */
    private fun signUpAndSignInOther() {
        // Sends the second partner's sign-up through the shared UpmeApi instance and waits for the
        // response with execute before returning.
        val api = com.pelritec.nucleus.upmeprofissional.api.UpmeApi.getInstance()
        api.partnerSignup(com.pelritec.nucleus.upmeprofissional.dto.api.ApiPartnerSignUp("Salão da Bia", "Bia Souza",
            "bia@example.com", "Salao2024forte", "11911112222"), null, "email").execute()
    }
}
