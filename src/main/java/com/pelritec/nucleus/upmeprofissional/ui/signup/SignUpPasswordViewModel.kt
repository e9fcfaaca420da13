/*
 * Checks a sign-up password's strength by asking the partner repository for a server score,
 * publishing that score through LiveData and turning it into a local validation result that keeps
 * the call's execution status. validatePasswordSilently runs the same flow on the IO dispatcher,
 * discards what it emits, and uses a flag to reject new calls while a run is unfinished.
 */
package com.pelritec.nucleus.upmeprofissional.ui.signup

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.tools.CustomValidators
import com.pelritec.nucleus.upmeprofissional.tools.PasswordValidationResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class SignUpPasswordViewModel(tokensSharedPreferences: SharedPreferences) : ViewModel() {
    private val partnerRepository = PartnerRepository(tokensSharedPreferences)

    /**
     * Holds -1 until a server score arrives; set with postValue because updates come from a
     * background coroutine.
     */
    val score = MutableLiveData(-1)

    /**
     * Set before the coroutine launches and cleared only after the flow completes.
     */
    private var hasAValidationInProgress = false

    @Synchronized
    @Throws(SignUpPasswordViewModelValidationInProgressException::class)
    fun validatePasswordSilently(password: String?) {
        if (this.hasAValidationInProgress) {
            throw SignUpPasswordViewModelValidationInProgressException()
        }
        hasAValidationInProgress = true
        CoroutineScope(Dispatchers.IO).launch {
            validatePassword(password).collect()
            hasAValidationInProgress = false
        }
    }

    /**
     * Emits one result for each repository response; a response without data passes on its status
     * with null data.
     */
    fun validatePassword(password: String?): Flow<RepositoryResponse<PasswordValidationResult>> {
        return if (password != null) {
            // Turns the server-side strength score into a local validation result
            flow {
                partnerRepository.verifyPasswordStrength(password).collect {
                    if (it.data != null) {
                        score.postValue(it.data.score)
                        emit(
                            RepositoryResponse(
                                CustomValidators.password(password, it.data.score), it.executionStatus
                            )
                        )
                    } else {
                        emit(RepositoryResponse(null, it.executionStatus))
                    }
                }
            }
        } else {
            // A null password skips the server, and the validator receives score 0.
            flowOf(RepositoryResponse.success(CustomValidators.password(password, 0)))
        }
    }
}
