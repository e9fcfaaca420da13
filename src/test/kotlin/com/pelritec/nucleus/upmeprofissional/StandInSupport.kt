package com.pelritec.nucleus.upmeprofissional

import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPartnerSignUp
import com.pelritec.nucleus.upmeprofissional.repository.PartnerSignInRepository
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

// Shared by the tests: AppStart.startStandIn() starts the stand-in server; AppStart.launch() starts the app.

/** Signs a new partner up on the stand-in and signs in through the app's repository; returns the partner id. */
fun signUpAndSignIn(
    server: StandInServer,
    email: String = "ana@example.com",
    password: String = "Salao2024forte",
    phone: String = "11987654321"
): String {
    val signUp = ApiPartnerSignUp("Salão da Ana", "Ana Maria Souza", email, password, phone)
    // check throws IllegalStateException unless sign-up answers 201, so a failed sign-up stops
    // here instead of showing up later as a failed sign-in.
    check(UpmeApi.getInstance().partnerSignup(signUp, null, "email").execute().code() == 201)
    val prefs = SharedPreferencesHelper.tokenPreferences(RuntimeEnvironment.getApplication())
    // last() collects the whole flow, so the sign-in has finished before the partner id is read.
    runBlocking { PartnerSignInRepository(prefs).emailPasswordSignIn(null, email, password).last() }
    return server.partnerId(email)
}
