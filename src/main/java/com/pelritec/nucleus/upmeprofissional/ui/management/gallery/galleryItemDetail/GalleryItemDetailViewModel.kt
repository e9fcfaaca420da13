/*
 * Holds one gallery picture, exposing its title, description and URL as LiveData set once, and
 * deletes it by sending the partner's whole portfolio list back without it. Both repositories
 * share the token preferences.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.gallery.galleryItemDetail

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.models.Picture
import com.pelritec.nucleus.upmeprofissional.models.Professional
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.PartnerProfileRepository
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GalleryItemDetailViewModel(val item: Picture, tokensSharedPreferences: SharedPreferences) : ViewModel() {

    private val partnerProfileRepository = PartnerProfileRepository(tokensSharedPreferences)
    private val partnerRepository = PartnerRepository(tokensSharedPreferences)

    val title: LiveData<String> = MutableLiveData(item.title)
    val description: LiveData<String> = MutableLiveData(item.desc)
    val pictureUrl: LiveData<String> = MutableLiveData(item.url)

    /**
     * Cold flow: the fetch and update run only once a collector starts it.
     */
    fun deleteItem(): Flow<RepositoryResponse<Boolean>> = flow<RepositoryResponse<Boolean>> {
        try {
            val partner: Professional? = partnerRepository.partner()

            // A missing partner, profile or picture list yields an empty list, so the update then
            // sends no pictures.
            val list = partner?.profile?.portfolioPictures?.toMutableList() ?: mutableListOf()
            // Removes the first element equal to item; if none matches, the unchanged list is
            // still sent.
            list.remove(item)

            partnerProfileRepository.updateGallery(list).collect {
                val mapped = if (it.executionStatus == ExecutionStatus.Success) {
                    // Success maps to true only when data is present; other statuses pass through
                    // with null data.
                    RepositoryResponse.success(it.data != null)
                } else RepositoryResponse<Boolean>(
                    null,
                    it.executionStatus
                )
                emit(mapped)
            }
        } catch (e: Exception) {
            emit(RepositoryResponse.fromException(e))
        }
    }

}
