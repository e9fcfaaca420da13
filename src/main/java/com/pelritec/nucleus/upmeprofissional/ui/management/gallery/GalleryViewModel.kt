/*
 * Exposes the partner's portfolio pictures as LiveData and sends gallery updates to the profile
 * repository, turning each response into a Boolean result. The pictures follow the partner
 * LiveData, so they change whenever the stored partner changes, and they are null when the partner
 * or profile is null. updateGalleryJava collects the update flow in an IO coroutine and hands
 * every emitted response to a plain callback.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.gallery

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.pelritec.nucleus.upmeprofissional.models.Picture
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.PartnerOnboardingRepository
import com.pelritec.nucleus.upmeprofissional.repository.PartnerProfileRepository
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class GalleryViewModel(tokensSharedPreferences: SharedPreferences) : ViewModel() {

    private val partnerRepository = PartnerRepository(tokensSharedPreferences)

    private val partnerProfileRepository =
        PartnerProfileRepository(tokensSharedPreferences)

    private val onboardingRepository =
        PartnerOnboardingRepository(tokensSharedPreferences)

    val pictures = partnerRepository.partnerLiveData().map { it?.profile?.portfolioPictures }

    private fun updateGallery(portfolioPictures: List<Picture>): Flow<RepositoryResponse<Boolean>> {
        return partnerProfileRepository.updateGallery(portfolioPictures).map { updateGalleryResponse ->
            if (updateGalleryResponse.executionStatus == ExecutionStatus.Success) {
                // A Success status with null data still gives success(false), so callers must
                // check the Boolean as well as the status.
                val isSuccessful = updateGalleryResponse.data != null
                RepositoryResponse.success(isSuccessful)
            } else {
                // Any other status is passed on unchanged with null data, because the payload type
                // changes to Boolean.
                RepositoryResponse<Boolean>(null, updateGalleryResponse.executionStatus)
            }
        }
    }

    fun updateGalleryJava(
        portfolioPictures: List<Picture>,
        callback: (result: RepositoryResponse<Boolean>) -> Unit
    ) {
        // The callback runs on a Dispatchers.IO thread, so any view work inside it must be moved
        // to the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            updateGallery(portfolioPictures).onEach { response ->
                callback.invoke(response)
            }.collect()
        }
    }

    fun setQuickStartCreatedPortfolioPicture() {
        onboardingRepository.setPartnerCreatedPortfolioPictureInBackground()
    }
}
