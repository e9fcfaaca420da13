package com.pelritec.nucleus.upmeprofissional.repository

import android.content.SharedPreferences

import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiFacebookSignin
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiGoogleSignin
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiProfessionalAccount
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiSignin
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.lastOrNull

import okhttp3.Headers

class PartnerSignInRepository(private val tokensSharedPreferences: SharedPreferences) {

    /**
     * Both helper repositories share the preferences that store the tokens, so they see the tokens
     * written during sign-in.
     */
    private val servicesRepository = ServicesRepository(tokensSharedPreferences)
    private val partnerRepository = PartnerRepository(tokensSharedPreferences)

    fun googleSignIn(deviceToken: String?, googleIdToken: String): Flow<RepositoryResponse<LoginResult>> = flow {

        emit(RepositoryResponse.executing())

        // Every exception from the request or the follow-up loading becomes a response value. Each
        // flow therefore emits exactly two items: executing, then one result.
        val result: RepositoryResponse<LoginResult> = try {
            val response = UpmeApi.getInstance().googleSignIn(deviceToken,
                ApiGoogleSignin(googleIdToken))

            if (!response.isSuccessful) {
                RepositoryResponse(null,
                    executionStatus = ExecutionStatus.fromResponse(response))
            } else {
                val headers = response.headers()
                val jwt = headers.tokensFromHeaders().first
                val refreshToken = headers.tokensFromHeaders().second
                val account = response.body()

                // A success status alone is not enough. Both token headers and a body must be
                // present, otherwise the result is a plain failure.
                if (jwt == null || refreshToken == null || account == null) {
                    RepositoryResponse.failed()
                } else {
                    handleSignInCallback(account, jwt, refreshToken)
                }
            }

        } catch (ex: Exception) {
            RepositoryResponse.fromException(ex)
        }

        emit(result)
    }

    fun facebookSignIn(deviceToken: String?, faceIdToken: String): Flow<RepositoryResponse<LoginResult>> = flow {
        emit(RepositoryResponse.executing())

        val result: RepositoryResponse<LoginResult> = try {
            val response = UpmeApi.getInstance().facebookSignIn(deviceToken,
                ApiFacebookSignin(faceIdToken))

            if (!response.isSuccessful) {
                RepositoryResponse(null,
                    executionStatus = ExecutionStatus.fromResponse(response))
            } else {
                val headers = response.headers()
                val jwt = headers.tokensFromHeaders().first
                val refreshToken = headers.tokensFromHeaders().second
                val account = response.body()

                if (jwt == null || refreshToken == null || account == null) {
                    RepositoryResponse.failed()
                } else {
                    handleSignInCallback(account, jwt, refreshToken)
                }
            }

        } catch (ex: Exception) {
            RepositoryResponse.fromException(ex)
        }

        emit(result)
    }

    fun emailPasswordSignIn(deviceToken: String?, email: String, password: String): Flow<RepositoryResponse<LoginResult>> = flow {
        emit(RepositoryResponse.executing())

        val result: RepositoryResponse<LoginResult> = try {
            val response = UpmeApi.getInstance().signIn(
                deviceToken,
                true,
                ApiSignin(
                    email,
                    password
                )
            )

            if (!response.isSuccessful) {
                RepositoryResponse(
                    null,
                    executionStatus = ExecutionStatus.fromResponse(
                        response
                    )
                )
            } else {
                val headers = response.headers()
                val jwt = headers.tokensFromHeaders().first
                val refreshToken = headers.tokensFromHeaders().second
                val account = response.body()

                if (jwt == null || refreshToken == null || account == null) {
                    RepositoryResponse.failed()
                } else {
                    handleSignInCallback(account, jwt, refreshToken)
                }
            }

        } catch (ex: Exception) {
            RepositoryResponse.fromException(ex)
        }

        emit(result)
    }

    private suspend fun handleSignInCallback(
        account: ApiProfessionalAccount,
        jwt: String?,
        refreshToken: String?
    ): RepositoryResponse<LoginResult> {

        // Tokens are saved before the ban check, so a banned account still leaves its tokens
        // stored. This must also run before loadUserInformationsAndContinue, which reads the JWT
        // back from the same preferences rather than taking it as a parameter.
        SharedPreferencesHelper.setTokens(tokensSharedPreferences, jwt, refreshToken)
        val isAccountActive = account.account.isActive

        // A banned account returns before profile and services are loaded, and it is reported as a
        // success carrying AccountBanned.
        if (account.account.status == "banned") {
            return RepositoryResponse.success(LoginResult.AccountBanned)
        }

        val informationsResponse = loadUserInformationsAndContinue(account)
        // Anything other than Success, including failures with a specific status, collapses to a
        // plain failed result, so the caller loses the detailed status.
        if (informationsResponse.executionStatus != ExecutionStatus.Success) {
            return RepositoryResponse.failed()
        }

        return if (isAccountActive)
            RepositoryResponse.success(LoginResult.Ok)
        else
            RepositoryResponse.success(LoginResult.NeedActivateAccount)
    }

    private suspend fun loadUserInformationsAndContinue(account: ApiProfessionalAccount): RepositoryResponse<Boolean> {
        val jwt: String? = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
        val userId: String? = SharedPreferencesHelper.getUserId(tokensSharedPreferences)

        // If either the JWT or the user id is missing from preferences, this fails without any
        // network call.
        return if (jwt != null && userId != null) {
            try {

                val apiWithTokenPreferences =
                    UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)

                val profileResponse = apiWithTokenPreferences.getProfile(userId)
                val userProfile = profileResponse.body()

                // An empty body on an otherwise successful response is treated as a failure, with
                // the status derived from the response.
                if (!profileResponse.isSuccessful || userProfile == null) {
                    return RepositoryResponse<Boolean>(
                        null,
                        executionStatus = ExecutionStatus.fromResponse(
                            profileResponse
                        )
                    )
                }

                val executionResponse: RepositoryResponse<Boolean> =
                    partnerRepository.insertOrUpdatePatnerDataLocally(userProfile, account)

                // Any failure here is swallowed inside loadPartnerServices. The sign-in result
                // therefore depends only on the profile fetch and the local save, never on whether
                // services loaded.
                loadPartnerServices()
                executionResponse

            } catch (ex: Exception) {
                // Only the message of the original exception is recorded, wrapped in a new
                // Exception, so the original stack trace is not kept in this report.
                FirebaseCrashlytics.getInstance()
                    .recordException(Exception("failed to loadUserInformationsAndContinue: ${ex.message}"))

                RepositoryResponse.fromException(ex)
            }
        } else {
            RepositoryResponse.failed()
        }
    }

    private suspend fun loadPartnerServices() {
        try {
            val resultLoadServices = servicesRepository.loadServices(true,
                ServicesRepository.Mode.ForMyServicesPage)

            // The returned Flow is cold and does nothing until collected. lastOrNull drives it to
            // completion and throws away every emission, so this call only matters for its side
            // effects.
            resultLoadServices.lastOrNull()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * OkHttp header lookup ignores case and returns the last value when a name repeats. A missing
     * header gives null.
     */
    internal fun Headers.tokensFromHeaders(): Pair<String?, String?> {
        val jwt = this["JWT"]
        val refreshToken = this["refreshToken"]
        return Pair(jwt, refreshToken)
    }


}
