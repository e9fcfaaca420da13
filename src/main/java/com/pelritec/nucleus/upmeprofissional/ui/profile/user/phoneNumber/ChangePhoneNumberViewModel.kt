/*
 * Backs the first step of a phone-number change. It checks whether an account already uses a
 * number and requests a verification code, handing both calls unchanged to a PartnerRepository
 * built from the token preferences.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.phoneNumber

import android.content.SharedPreferences

import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse

import kotlinx.coroutines.flow.Flow

class ChangePhoneNumberViewModel constructor(tokensSharedPreferences: SharedPreferences) :
    ViewModel() {
    private val partnerRepository = PartnerRepository(tokensSharedPreferences)

    fun verifyAccountExistence(phoneNumber: String): Flow<RepositoryResponse<Boolean>> {
        // The named argument selects the phone-number lookup; ChangeSlugViewModel calls the same
        // method with slug instead.
        return partnerRepository.verifyAccountExistence(phoneNumber = phoneNumber)
    }

    fun requestChangePhoneNumberCode(
        phoneNumber: String,
        password: String,
    ): Flow<RepositoryResponse<Void>> {
        // ChangePhoneNumberCodeViewModel calls this same repository method with the number and
        // password it holds.
        return partnerRepository.requestChangePhoneNumberCode(phoneNumber, password)
    }
}
