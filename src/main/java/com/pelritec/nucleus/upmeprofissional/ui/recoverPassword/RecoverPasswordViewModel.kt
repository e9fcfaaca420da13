/*
 * Holds the state of a password-recovery flow. A code request by email or SMS stores the contact
 * value and the channel, and the final reset sends both to the recovery repository together with
 * the token and the new password. requestNewCode and recoverPassword reuse whatever recoverKey and
 * transport the last request stored, so a request method should run first, and defineToken must
 * run before the reset. Password strength is checked through the partner repository, and each
 * check posts its score to newPasswordScore for observers.
 */
package com.pelritec.nucleus.upmeprofissional.ui.recoverPassword

import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRecoverPasswordRepository
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.tools.CustomValidators
import com.pelritec.nucleus.upmeprofissional.tools.PasswordValidationResult
import com.pelritec.nucleus.upmeprofissional.ui.signup.SignUpPasswordViewModelValidationInProgressException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.launch

class RecoverPasswordViewModel(tokenSharedPreferences: SharedPreferences): ViewModel() {

    private val recoverPassRepository = PartnerRecoverPasswordRepository()
    private val partnerRepository = PartnerRepository(tokenSharedPreferences)

    /**
     * Channel name passed to the repository. It starts as "email" and each request method
     * overwrites it, so requestNewCode resends over the last chosen channel.
     */
    var transport = "email"
    private var recoverKey = ""
    private var token = ""
    /**
     * Holds -1 until the first check posts a score. A null password or a missing repository result
     * posts 0.
     */
    val newPasswordScore = MutableLiveData<Int>(-1)
    private var hasAPasswordValidationInProgress = false

    fun defineToken(token: String) {
        this.token = token
    }

    fun requestCodeByEmail(email: String): Flow<RepositoryResponse<Void>> {
        recoverKey = email
        transport = "email"
        return recoverPassRepository.getRecoverCode(recoverKey, "email")
    }

    fun requestCodeBySMS(phoneNumber: String): Flow<RepositoryResponse<Void>> {
        recoverKey = phoneNumber
        transport = "sms"
        return recoverPassRepository.getRecoverCode(phoneNumber, "sms")
    }

    fun requestNewCode(): Flow<RepositoryResponse<Void>> {
        return recoverPassRepository.getRecoverCode(recoverKey, transport)
    }

    @Synchronized
    @Throws(SignUpPasswordViewModelValidationInProgressException::class)
    fun validatePasswordSilently(password: String) {
        // A call made while a launched check is still flagged as running throws instead of
        // starting a second check.
        if (hasAPasswordValidationInProgress) {
           throw SignUpPasswordViewModelValidationInProgressException()
        }

        // The check runs on the IO dispatcher and its returned response is dropped, so callers see
        // the outcome only through newPasswordScore.
        CoroutineScope(Dispatchers.IO).launch {
            hasAPasswordValidationInProgress = true
            validatePassword(password)
            hasAPasswordValidationInProgress = false
        }
    }

    suspend fun validatePassword(password: String?): RepositoryResponse<PasswordValidationResult> {
        if (password == null) {
            newPasswordScore.postValue(0)
            return RepositoryResponse(CustomValidators.password(null, 0), ExecutionStatus.Success)
        }

        // Only the last emission of the strength flow is used and earlier ones are ignored. Null
        // here means the flow emitted nothing.
        val passwordResult = partnerRepository.verifyPasswordStrength(password).lastOrNull()
        return if (passwordResult != null) {
            // A result without data scores 0. The local validator still builds the result from the
            // password and that score, and the repository's execution status is kept.
            val newScore = passwordResult.data?.score ?: 0
            newPasswordScore.postValue(newScore)
            RepositoryResponse(
                CustomValidators.password(password, newScore),
                passwordResult.executionStatus
            )
        } else {
            newPasswordScore.postValue(0)
            RepositoryResponse.failed()
        }
    }

    fun recoverPassword(newPassword: String): Flow<RepositoryResponse<Void>> {
        // Uses the token set by defineToken, plus the key and channel stored by the last code
        // request.
        return recoverPassRepository.recoverPassword(newPassword, token, transport, recoverKey)
    }
}
