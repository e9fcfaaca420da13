/*
 * Exposes a partner name update as a flow of Boolean results, collapsing the repository's payload
 * into whether any data came back and forwarding every other status unchanged.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.name

import android.content.SharedPreferences

import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.PartnerAccountRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ChangeNameViewModel(tokensSharedPreferences: SharedPreferences) : ViewModel() {

    private val partnerRepository = PartnerAccountRepository(tokensSharedPreferences)

    fun updateName(name: String, changeSlug: Boolean): Flow<RepositoryResponse<Boolean>> {
        return partnerRepository.updateName(name, changeSlug).map { response ->
            val mapped: RepositoryResponse<Boolean> = when (response.executionStatus) {
                // Success becomes true only when the repository returned non-null data, so a
                // success with no payload reads as false. Any other status is rebuilt with null
                // data.
                ExecutionStatus.Success -> RepositoryResponse.success(response.data != null)
                else -> RepositoryResponse(null, response.executionStatus)
            }
            mapped
        }
    }
}
