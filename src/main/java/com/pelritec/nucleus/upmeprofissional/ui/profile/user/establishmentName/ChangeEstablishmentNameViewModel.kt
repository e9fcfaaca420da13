/*
 * Sends a new establishment name, with a slug-change flag, to the partner profile repository and
 * maps each response it emits. A success becomes a boolean result, and any other status passes
 * through unchanged with no data.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.establishmentName

import android.content.SharedPreferences

import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.PartnerProfileRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ChangeEstablishmentNameViewModel(
    tokensSharedPreferences: SharedPreferences
) : ViewModel() {

    /**
     * Each ViewModel instance builds its own repository from the tokens preferences it receives.
     */
    private val partnerRepository = PartnerProfileRepository(tokensSharedPreferences)

    fun updateEstablishmentName(
        name: String,
        changeSlug: Boolean
    ): Flow<RepositoryResponse<Boolean>> {
        // On success, reports whether the updated profile came back
        return partnerRepository.updateEstablishmentName(name, changeSlug).map {
            if (it.executionStatus == ExecutionStatus.Success) {
                RepositoryResponse.success(it.data != null)
            } else {
                // Non-success statuses keep their status but drop any data, so callers must check
                // the status rather than the data.
                RepositoryResponse(null, it.executionStatus)
            }
        }
    }
}
