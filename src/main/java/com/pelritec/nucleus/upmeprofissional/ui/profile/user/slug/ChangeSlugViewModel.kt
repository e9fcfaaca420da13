/*
 * Checks and saves a new profile slug. verifyAccountExistence queries PartnerRepository, and
 * updateSlug saves through PartnerProfileRepository; both repositories share the token
 * preferences. The update result is reduced to a Boolean in the same way as updatePhoneNumber.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.slug

import android.content.SharedPreferences

import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.PartnerProfileRepository
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ChangeSlugViewModel constructor(tokensSharedPreferences: SharedPreferences) :
    ViewModel() {
    private val partnerRepository = PartnerRepository(tokensSharedPreferences)
    private val partnerProfileRepository = PartnerProfileRepository(tokensSharedPreferences)

    fun verifyAccountExistence(slug: String): Flow<RepositoryResponse<Boolean>> {
        // Passing slug by name picks the slug lookup rather than the phone-number one.
        return partnerRepository.verifyAccountExistence(slug = slug)
    }

    fun updateSlug(slug: String): Flow<RepositoryResponse<Boolean>> {
        return partnerProfileRepository.updateSlug(slug).map {
            when (it.executionStatus) {
                // A success with null data maps to false; any other status is copied with its data
                // dropped to null.
                ExecutionStatus.Success -> RepositoryResponse.success(it.data != null)
                else -> RepositoryResponse(null, it.executionStatus)
            }
        }
    }
}
