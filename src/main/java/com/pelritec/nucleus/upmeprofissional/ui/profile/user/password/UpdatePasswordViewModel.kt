/*
 * Tracks a password-strength score for a password-update screen and passes password changes to the
 * account repository. validatePasswordSilently runs validatePassword on an IO coroutine and uses a
 * flag so that a call made while the flag is set throws. validatePassword gets a strength score
 * from the partner repository, posts it to score and wraps the CustomValidators result.
 * updatePassword turns each emission of the account repository's flow into a boolean result.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.password

import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.PartnerAccountRepository
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.tools.CustomValidators
import com.pelritec.nucleus.upmeprofissional.tools.PasswordValidationResult
import com.pelritec.nucleus.upmeprofissional.ui.signup.SignUpPasswordViewModelValidationInProgressException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.map

class UpdatePasswordViewModel(tokensSharedPreferences: SharedPreferences) : ViewModel() {
    private val partnerAccountRepository = PartnerAccountRepository(tokensSharedPreferences)
    private val partnerRepository = PartnerRepository(tokensSharedPreferences)

    /**
     * Starts at -1 before any check; every path in validatePassword posts a value, with 0 when
     * there is no password or no usable result. postValue is used because validatePassword can run
     * off the main thread.
     */
    val score: MutableLiveData<Int> = MutableLiveData(-1)

    /**
     * Set and cleared inside the launched coroutine, and read by validatePasswordSilently.
     */
    private var hasAValidationInProgress = false

    @Synchronized
    @Throws(SignUpPasswordViewModelValidationInProgressException::class)
    fun validatePasswordSilently(password: String?) {
        if (hasAValidationInProgress) {
            throw SignUpPasswordViewModelValidationInProgressException()
        }

        // The returned response is dropped here, so callers of this method see only score.
        CoroutineScope(Dispatchers.IO).launch {
            hasAValidationInProgress = true

            validatePassword(password)

            hasAValidationInProgress = false
        }
    }

    suspend fun validatePassword(password: String?): RepositoryResponse<PasswordValidationResult> {

        // Check if user even wrote a password
        if (password == null) {
            score.postValue(0)
            return RepositoryResponse(CustomValidators.password(password, 0), ExecutionStatus.Success)
        }

        // If the password isn't null. Check strength and return validation result with said strength
        val repositoryResponse = partnerRepository.verifyPasswordStrength(password).lastOrNull()

        if (repositoryResponse != null) {
            val validationResponse = repositoryResponse.data

            // Null data yields score 0, but the repository's own execution status is still
            // returned below.
            score.postValue(validationResponse?.score ?: 0)

            return RepositoryResponse(
                CustomValidators.password(password, validationResponse?.score ?: 0),
                repositoryResponse.executionStatus
            )
        } else {
            score.postValue(0)

            return RepositoryResponse.failed()
        }
    }

    fun updatePassword(currentPassword: String, newPassword: String): Flow<RepositoryResponse<Boolean>> {
        // Example: Success with non-null data maps to success(true), Success with null data maps
        // to success(false), and any other status passes through with null data.
        return partnerAccountRepository.updatePassword(currentPassword, newPassword).map {
            if (it.executionStatus == ExecutionStatus.Success) {
                RepositoryResponse.Companion.success(it.data != null)
            } else {
                RepositoryResponse(
                    data = null,
                    executionStatus = it.executionStatus
                )
            }
        }
    }
}
