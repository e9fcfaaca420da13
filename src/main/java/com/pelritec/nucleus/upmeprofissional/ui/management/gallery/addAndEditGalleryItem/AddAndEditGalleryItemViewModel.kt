/*
 * Backs a screen that adds a new portfolio picture or edits an existing one. The constructor's
 * picture picks the mode and seeds the title, description and URL. updateImage uploads a chosen
 * file and stores the resulting URL in url, which saveChanges reads, so a new item needs a
 * successful upload before it can be saved. saveChanges loads the partner's current picture list,
 * replaces or appends this picture, and sends the whole list as the new gallery.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.gallery.addAndEditGalleryItem

import android.content.SharedPreferences
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelritec.nucleus.upmeprofissional.models.Picture
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.PartnerOnboardingRepository
import com.pelritec.nucleus.upmeprofissional.repository.PartnerProfileRepository
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.services.NuCloudHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AddAndEditGalleryItemViewModel(private val item: Picture?, tokensSharedPreferences: SharedPreferences) : ViewModel() {
    private val partnerProfileRepository = PartnerProfileRepository(tokensSharedPreferences)
    private val partnerRepository = PartnerRepository(tokensSharedPreferences)
    private val onboardingRepository = PartnerOnboardingRepository(tokensSharedPreferences)

    enum class Mode {
        Add, Edit
    }

    val title: String? = item?.title
    val description: String? = item?.desc
    /**
     * Kept as LiveData because an upload can change it after construction; while it is null,
     * saveChanges emits a failure.
     */
    var url: MutableLiveData<String?> = MutableLiveData(item?.url)
    val mode = if (item == null) Mode.Add else Mode.Edit

    fun saveChanges(newTitle: String, newDescription: String): Flow<RepositoryResponse<Boolean>> = flow {
        try {
            val actualUrl = url.value
            if (actualUrl == null) {
                emit(RepositoryResponse.failed())
                return@flow
            }

            val apiProfessionalProfile = partnerRepository.partner()
            // A missing partner, profile or list starts from an empty list, so adding still works.
            val currentProfilePortfolioPictures: MutableList<Picture> = apiProfessionalProfile?.profile?.portfolioPictures?.toMutableList() ?: mutableListOf()

            if (this@AddAndEditGalleryItemViewModel.mode == Mode.Edit) {
                // indexOf relies on Picture equality; if the stored list no longer holds an equal
                // picture, index is -1 and the list is sent unchanged.
                val index = currentProfilePortfolioPictures.indexOf(this@AddAndEditGalleryItemViewModel.item)
                if (index >= 0) {
                    val updatedPicture = currentProfilePortfolioPictures[index].copy(
                        actualUrl,
                        newTitle,
                        newDescription
                    )

                    currentProfilePortfolioPictures[index] = updatedPicture
                }
            } else {
                currentProfilePortfolioPictures.add(Picture(actualUrl, newTitle, newDescription))
            }
            partnerProfileRepository.updateGallery(currentProfilePortfolioPictures).collect {
                emit(when(it.executionStatus){
                    // The success value only reports whether the update returned data; other
                    // statuses pass through with null data.
                    ExecutionStatus.Success -> RepositoryResponse.success(it.data != null)
                    else -> RepositoryResponse(null, it.executionStatus)
                })
            }
        } catch (ex: Exception) {
            // Any exception, including one from loading the partner, ends the flow with a failed
            // response.
            emit(RepositoryResponse.fromException(ex))
        }
    }

    fun updateImage(filePath: Uri?): Flow<RepositoryResponse<String?>> = flow {
        emit(RepositoryResponse.executing())
        // Only the Uri's path is uploaded, so a Uri with no path fails at once.
        val path = filePath?.path
        if (path == null) {
            emit(RepositoryResponse.failed())
        } else {
            val uploadResult = NuCloudHelper.fileUpload(path)
            // The triple holds the success flag first, an optional exception second and the
            // uploaded URL third.
            if (uploadResult.first) {
                this@AddAndEditGalleryItemViewModel.url.postValue(uploadResult.third)
                // postValue is applied later, so the uploaded URL is emitted directly
                emit(RepositoryResponse.success(uploadResult.third))
            } else {
                val exception = uploadResult.second
                // A failed upload with no exception still yields a plain failure.
                if (exception == null) { emit(RepositoryResponse.failed()) }
                else { emit(RepositoryResponse.fromException(exception)) }
            }
        }
    }

    fun setQuickStartCreatedPortfolioPicture() {
        onboardingRepository.setPartnerCreatedPortfolioPictureInBackground()
    }
}
