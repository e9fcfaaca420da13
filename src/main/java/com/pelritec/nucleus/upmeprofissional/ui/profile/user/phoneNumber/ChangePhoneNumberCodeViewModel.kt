/*
 * Backs the code-entry step of a phone-number change. It can ask again for a verification code,
 * using the new number and password from the ApiChangePhoneNumber it was given. It then submits
 * the code the user typed. Both repositories are built from the same token preferences.
 * updatePhoneNumber turns the repository payload into a Boolean, while non-success statuses pass
 * through with no data.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.phoneNumber

import android.content.SharedPreferences

import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.dto.api.ApiChangePhoneNumber
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.PartnerAccountRepository
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ChangePhoneNumberCodeViewModel constructor(
    private val apiChangePhoneNumber: ApiChangePhoneNumber,
    tokenPreferences: SharedPreferences
) :
    ViewModel() {
    private val partnerRepository = PartnerRepository(tokenPreferences)
    private val partnerAccountRepository = PartnerAccountRepository(tokenPreferences)

    fun requestChangePhoneNumberCode(): Flow<RepositoryResponse<Void>> {
        return partnerRepository.requestChangePhoneNumberCode(
            apiChangePhoneNumber.newNumber,
            apiChangePhoneNumber.password ?: ""
        )
    }

    fun updatePhoneNumber(code: String): Flow<RepositoryResponse<Boolean>> {
        return partnerAccountRepository.updatePhoneNumber(code).map {
            when (it.executionStatus) {
                // The flag is true only when the success response carried data, so a success with
                // null data yields false.
                ExecutionStatus.Success -> RepositoryResponse.success(it.data != null)
                else -> RepositoryResponse(null, it.executionStatus)
            }
        }
    }
}
