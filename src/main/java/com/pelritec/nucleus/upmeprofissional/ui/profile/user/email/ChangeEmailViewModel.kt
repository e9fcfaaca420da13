/*
 * Backs the first step of an email change. It exposes the current partner as LiveData, checks
 * whether an email already has an account, and requests a change-email code, returning each
 * repository Flow unchanged.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.email

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.models.Professional
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse

import kotlinx.coroutines.flow.Flow

class ChangeEmailViewModel(tokensSharedPreferences: SharedPreferences) : ViewModel() {

    private val partnerRepository = PartnerRepository(tokensSharedPreferences)

    val partner: LiveData<Professional?> = partnerRepository.partnerLiveData()

    fun verifyAccountExistence(email: String): Flow<RepositoryResponse<Boolean>> =
        partnerRepository.verifyAccountExistence(email)

    /**
     * Here the email and password come from the caller, not from an ApiChangeEmail.
     */
    fun requestChangeEmailCode(email: String, password: String): Flow<RepositoryResponse<Void>> {
        return partnerRepository.requestChangeEmailCode(email, password)
    }

}
