/*
 * Handles the code step of an email change. It sends a change-email code using the new email and
 * password held in the ApiChangeEmail passed to the constructor. It also submits the code the user
 * typed and turns the repository result into a Boolean.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.email

import android.content.SharedPreferences

import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.dto.api.ApiChangeEmail
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.PartnerAccountRepository
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ChangeEmailCodeViewModel(
    private val apiChangeEmail: ApiChangeEmail,
    tokenPreferences: SharedPreferences
) : ViewModel() {

    /**
     * Both repositories are built from the same token preferences passed to the constructor.
     */
    private val partnerRepository = PartnerRepository(tokenPreferences)
    private val partnerAccountRepository = PartnerAccountRepository(tokenPreferences)

    fun updateEmail(code: String): Flow<RepositoryResponse<Boolean>> {
        // On success, report whether the updated account came back
        return partnerAccountRepository.updateEmail(code).map {
            // Any status other than Success is passed on with null data and the same status.
            return@map if (it.executionStatus == ExecutionStatus.Success)
                RepositoryResponse.success(it.data != null)
            else
                RepositoryResponse<Boolean>(null, it.executionStatus)
        }
    }

    /**
     * Resending uses the values fixed at construction, not fresh user input.
     */
    fun requestChangeEmailCode(): Flow<RepositoryResponse<Void>> =
        partnerRepository.requestChangeEmailCode(apiChangeEmail.newEmail, apiChangeEmail.password)

}
