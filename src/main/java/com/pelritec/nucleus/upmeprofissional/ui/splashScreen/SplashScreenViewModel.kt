/*
 * Works out where the splash screen sends the user and reports it through a cold flow of
 * RepositoryResponse values. prepare() first emits an executing state, then runs checks in a fixed
 * order: a new app version, the isFirstTimeLaunch flag, and a JWT refresh. A successful refresh,
 * or an UnknownHostException, leads into loadPartnerInformations(), whose destinations are wrapped
 * as successes. Every branch emits exactly one destination and then ends the flow.
 */
package com.pelritec.nucleus.upmeprofissional.ui.splashScreen

import android.content.SharedPreferences

import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.GeneralRepository
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.repository.WorkPeriodsRepository
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.services.UpmeRemoteConfigService
import com.pelritec.nucleus.upmeprofissional.singleton.Singleton
import com.pelritec.nucleus.upmeprofissional.tools.UpmeFirebaseCrashlyticsHelper
import com.pelritec.nucleus.upmeprofissional.ui.ViewModelWithLogout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

import timber.log.Timber

class SplashScreenViewModel(
    private val tokenSharedPreferences: SharedPreferences,
    private val welcomeSharedPreferences: SharedPreferences
) : ViewModelWithLogout(tokenSharedPreferences) {
    private val generalRepository = GeneralRepository()
    private val partnerRepository = PartnerRepository(tokenSharedPreferences)
    private val workPeriodsRepository = WorkPeriodsRepository(tokenSharedPreferences)
    private var requireAccountActivation: Boolean = false

    fun prepare(): Flow<RepositoryResponse<SplashScreenDestination>> {
        return flow {
            emit(RepositoryResponse.executing())
            // The remote config fetch is started but not awaited, so it may still be running when
            // a destination is emitted.
            prepareRemoteConfigAsync()
            val appVersionRequest = generalRepository.verifyHasNewAppVersionAvailable()

            // Comparing with true treats null data the same as false, so the flow goes on to the
            // next check.
            if (appVersionRequest.data == true) {
                emit(RepositoryResponse.success(SplashScreenDestination.NewVersionAvailable))
                return@flow
            }

            val isAnyUserLoggedIn = SharedPreferencesHelper.isFirstTimeLaunch(welcomeSharedPreferences)
            if (isAnyUserLoggedIn) {
                emit(RepositoryResponse.success(SplashScreenDestination.Intro))
                return@flow
            }

            // Any refresh result other than true data or an UnknownHostException status falls
            // through to the Login emission at the end.
            val partnerRequest = partnerRepository.refreshJWT()
            val errorsToHideMessage = arrayOf(ExecutionStatus.UnknownHostException)

            // The Crashlytics partner keys are set only when the refresh actually succeeded, not
            // for the tolerated UnknownHostException case.
            if (partnerRequest.data == true)
                UpmeFirebaseCrashlyticsHelper.setCurrentPartnerKeys(tokenSharedPreferences, false)

            // The refresh fails with UnknownHostException, yet the flow still tries to load
            // partner information rather than going straight to Login.
            if (partnerRequest.data == true || partnerRequest.executionStatus in errorsToHideMessage) {
                emitAll(loadPartnerInformations().map { RepositoryResponse.success(it) })
                return@flow
            }
            emit(RepositoryResponse.success(SplashScreenDestination.Login))
        }
    }

    private fun prepareRemoteConfigAsync() {
        // The coroutine runs in a new scope that is not tied to this ViewModel, and nothing waits
        // for it to finish.
        CoroutineScope(Dispatchers.IO).launch {
            UpmeRemoteConfigService.setUp()
            val remoteConfigFetched = UpmeRemoteConfigService.fetchAndActivateConfig()
            Timber.tag("RemoteConfig").d(remoteConfigFetched.toString())
        }
    }

    private fun loadPartnerInformations(): Flow<SplashScreenDestination> {
        return flow {

            val partnerLoadRequest = partnerRepository.loadPartnerAccountAndProfile()
            // A load error or a missing partner both send the user to Login.
            if (partnerLoadRequest.executionStatus.hasError) {
                emit(SplashScreenDestination.Login)
                return@flow
            }

            val partner = partnerRepository.partner()
            if (partner == null) {
                emit(SplashScreenDestination.Login)
                return@flow
            }

            val singleton = Singleton.getInstance()
            // The work periods are stored in the singleton before any destination is emitted.
            singleton.days = workPeriodsRepository.partnerWorkPeriods()

            // The cases are checked in order and the first match wins. For example, an account
            // whose status is "banned" goes to Banned only when the activation case does not match
            // first.
            val loginDestination: SplashScreenDestination? = when {
                !partner.account.isActive && requireAccountActivation -> SplashScreenDestination.AccountActivation
                partner.account.status == "banned" -> SplashScreenDestination.Banned
                else -> SplashScreenDestination.Home
            }

            emit(loginDestination ?: SplashScreenDestination.Login)
        }
    }
}
