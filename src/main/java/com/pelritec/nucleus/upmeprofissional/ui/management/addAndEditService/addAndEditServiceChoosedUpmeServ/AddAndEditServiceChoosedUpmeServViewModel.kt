/*
 * Holds the editable state for adding or editing one service: its name, its picture URL as
 * LiveData, and whether an existing id puts it in edit mode. uploadPictureUrl emits executing,
 * then uploads the file and emits success (also posting the new URL into pictureUrl), a plain
 * failure, or an error-based response. createUpmeServiceData builds the DTO from the current name
 * and picture, so validateServiceName should pass first because a null name turns into an empty
 * title.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService.addAndEditServiceChoosedUpmeServ

import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.dto.UpmeServiceDataDTO
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.services.NuCloudHelper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AddAndEditServiceChoosedUpmeServViewModel (
    private val upmeService: UpmeServiceDataDTO?
) : ViewModel() {

    /**
     * Edit mode is on only when a service with a non-null id was passed in; a null service means a
     * new one is being added.
     */
    val isEditMode = upmeService?._id != null

    var pictureUrl: MutableLiveData<String?> = MutableLiveData(upmeService?.pictureUrl)
    var serviceName: String? = upmeService?.title

    fun getUpmeService(): UpmeServiceDataDTO? = upmeService

    /**
     * A flow built this way is cold, so no upload starts until a caller collects it.
     */
    fun uploadPictureUrl(filePath: Uri?): Flow<RepositoryResponse<String?>> = flow {
        emit(RepositoryResponse.executing())
        val path = filePath?.path
        if (path == null) {
            emit(RepositoryResponse.failed())
            return@flow
        }
        // Triple: (succeeded, error, uploaded picture url)
        NuCloudHelper.fileUpload(path).apply {
            if (first) {
                // The uploaded URL becomes the picture that createUpmeServiceData later reads from
                // pictureUrl.value.
                pictureUrl.postValue(third)
                emit(RepositoryResponse.success(third))
                return@apply
            }

            // A failed upload that carries no error can only be reported as a generic failure.
            if (second == null) {
                emit(RepositoryResponse.failed())
                return@apply
            }

            emit((RepositoryResponse.fromException(second!!)))
        }
    }

    fun validateServiceName(): Boolean = !serviceName.isNullOrBlank()

    fun createUpmeServiceData(): UpmeServiceDataDTO {
        return UpmeServiceDataDTO(
            upmeService?._id,
            serviceName ?: "",
            pictureUrl.value
        )
    }
}
