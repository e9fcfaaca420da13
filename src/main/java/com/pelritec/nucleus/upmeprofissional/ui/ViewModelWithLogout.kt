/*
 * Gives view models a shared logout that clears the stored tokens and signs the user out of each
 * sign-in provider and the support chat. It also wipes locally stored partners and requests.
 * Subclasses pass in the token SharedPreferences, which both the clearing step and the two
 * repositories use.
 */
package com.pelritec.nucleus.upmeprofissional.ui

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.repository.RequestsRepository
import com.pelritec.nucleus.upmeprofissional.services.FacebookSignInHelper
import com.pelritec.nucleus.upmeprofissional.services.GoogleSignInHelper
import com.pelritec.nucleus.upmeprofissional.services.OneTapSignInService
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.services.ThirdPartySupportChatService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class ViewModelWithLogout(private val tokenPreferences: SharedPreferences): ViewModel() {

    private val partnerRepository = PartnerRepository(tokensSharedPreferences = tokenPreferences)

    private val requestsRepository = RequestsRepository(sharedPreferences = tokenPreferences)

    /**
     * Completion goes to the Google sign-out when a context exists and is otherwise invoked at
     * once. It does not wait for the local deletions, which run later on an IO thread.
     */
    fun logout(context: Context?, completion: (()->Unit)? = null) {
        try {
            SharedPreferencesHelper.clearTokensPreferences(tokenPreferences)

            // Without a context the Google sign-out cannot run, so completion is called directly
            context?.let {
                GoogleSignInHelper.setUp(
                    it
                ).signOut(completion)
                OneTapSignInService.signOut(it)
            } ?: run { completion?.invoke() }

            FacebookSignInHelper.signOut()
            ThirdPartySupportChatService.logout()
            // This is a standalone scope, not viewModelScope, so the deletions are not cancelled
            // when this ViewModel is cleared. Partners are deleted before requests.
            CoroutineScope(Dispatchers.IO).launch {
                partnerRepository.deleteAllPartnersLocally()
                requestsRepository.deleteAllRequestsLocally()
            }
        } catch (error: Exception) {
            // Exceptions from the synchronous steps are logged and completion still runs.
            // Exceptions inside the launched coroutine are not caught here.
            error.printStackTrace()
            completion?.invoke()
        }
    }
}
