/*
 * Signs in through PartnerSignInRepository against a StandInServer that setUp starts fresh for
 * each test, after an account is signed up on it. The tests then read the tokens and the user id
 * from a private preferences file, and the partner from the local database. tearDown closes the
 * database before stopping the server.
 */
package com.pelritec.nucleus.upmeprofissional.repository

import android.content.Context
import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPartnerSignUp
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PartnerSignInRepositoryTest {
    private lateinit var server: StandInServer
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A separate preferences file of this test, passed to every repository here, so the tokens the
     * sign-in writes are the ones the assertions read.
     */
    private val prefs = context.getSharedPreferences("tokens-test", Context.MODE_PRIVATE)
    private val email = "ana@example.com"
    private val password = "Salao2024forte"

    @Before
    fun setUp() {
        server = StandInServer.start(0)
        // Points the API client at the server through the upme.api.baseUrl property, set before
        // the sign-up call below first uses UpmeApi.
        System.setProperty("upme.api.baseUrl", server.baseUrl())
        UpmeDatabase.setUp(context)
        val signUp = ApiPartnerSignUp("Salão da Ana", "Ana Souza", email, password, "11987654321")
        // Sign-up must answer 201, so every test starts from a registered account with this email
        // and password.
        assertEquals(201, UpmeApi.getInstance().partnerSignup(signUp, null, "email").execute().code())
    }

    @After
    fun tearDown() {
        UpmeDatabase.getInstance().close()
        server.stop()
    }

    /**
     * The sign-in flow is collected to its end and only its last emission, the final result, is
     * kept.
     */
    private fun signIn(password: String) =
        runBlocking { PartnerSignInRepository(prefs).emailPasswordSignIn(null, email, password).last() }

    @Test
    fun signInStoresTokensAndPartner() {
        // On success, the stored user id equals the server's id for the email, a JWT and a refresh
        // token are saved, and the partner row holds the email and establishment name given at
        // sign-up.
        val result = signIn(password)

        assertEquals(ExecutionStatus.Success, result.executionStatus)
        val partnerId = server.partnerId(email)
        assertEquals(partnerId, SharedPreferencesHelper.getUserId(prefs))
        assertNotNull(SharedPreferencesHelper.getJWT(prefs))
        assertNotNull(SharedPreferencesHelper.getRefreshToken(prefs))
        val stored = runBlocking { UpmeDatabase.getInstance().partnerDAO().getPartnerById(partnerId) }
        assertEquals(email, stored?.account?.email)
        assertEquals("Salão da Ana", stored?.profile?.establishmentName)
    }

    @Test
    fun wrongPasswordIsRefused() {
        // A wrong password yields Unauthorized, and no JWT is written to the preferences.
        val result = signIn("Errada2024forte")

        assertEquals(ExecutionStatus.Unauthorized, result.executionStatus)
        assertEquals(null, SharedPreferencesHelper.getJWT(prefs))
    }

    @Test
    fun callWithInvalidTokenIsUnauthorized() {
        // After a good sign-in the JWT is overwritten with an invalid value, so the next
        // authenticated call is refused as Unauthorized.
        signIn(password)
        SharedPreferencesHelper.setJWT(prefs, "not-a-valid-token")

        val result = runBlocking { PartnerRepository(prefs).loadPartnerAccountAndProfile() }

        assertEquals(ExecutionStatus.Unauthorized, result.executionStatus)
    }
}
