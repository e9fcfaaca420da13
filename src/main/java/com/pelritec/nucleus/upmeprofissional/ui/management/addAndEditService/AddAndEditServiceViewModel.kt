/*
 * Holds the form state for creating or editing a partner's service or combo, seeded from
 * serviceToEdit when one is given. The chosen catalog services live in choosedServices, which each
 * change rebuilds as a fresh list; in single-service mode an add replaces the earlier picks, while
 * a combo appends to them. The screen sets description, price, fees and type, calls
 * validateInformations to get a ValidationResult, then calls saveService. saveService chooses
 * update when serviceToEdit has an _id and create otherwise, and returns the repository's Flow.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.dto.UpmeServiceDataDTO
import com.pelritec.nucleus.upmeprofissional.models.MyService
import com.pelritec.nucleus.upmeprofissional.repository.PartnerOnboardingRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.repository.ServicesRepository
import com.pelritec.nucleus.upmeprofissional.tools.ComplexMutableLiveData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class AddAndEditServiceViewModel(val tokenPreferences: SharedPreferences, private val serviceToEdit: MyService?, isCombo: Boolean = false) : ViewModel() {

    private val serviceRepository = ServicesRepository(tokenPreferences)
    private val onboardingRepository = PartnerOnboardingRepository(tokenPreferences)

    /**
     * When editing, the stored isComboService flag wins over the isCombo argument, so editing a
     * combo while passing false still gives true.
     */
    val isCombo: LiveData<Boolean> = MutableLiveData<Boolean>(serviceToEdit?.isComboService ?: isCombo)

    val choosedServices: ComplexMutableLiveData<List<UpmeServiceDataDTO>> = ComplexMutableLiveData(
        serviceToEdit?.service?.map { UpmeServiceDataDTO(it) }?.toMutableList() ?: mutableListOf()
    )

    val showTransportFeeInput = MutableLiveData(false)

    var description: String? = serviceToEdit?.description
    /**
     * The value is in seconds, since init treats 1800 as 30 minutes; the real starting value is
     * set in init.
     */
    var duration: Int = 3600
    var audience: String = serviceToEdit?.audience ?: "both"
    var price: Int = serviceToEdit?.amount?.serviceFee ?: 0
    var transportFee: Int = serviceToEdit?.amount?.transportFee ?: 0
    var offersFee: Int = 0

    /**
     * Reads the stored offer fee on each access, so later changes to offersFee do not affect it.
     */
    val originalOfferFee: Int
        get() = serviceToEdit?.amount?.offersFee ?: 0

    private var type: String = "both"

    init {
        // Stored durations under 1800 fall back to 3600, so 900 becomes 3600 while 2700 is kept;
        // having no service also gives 3600.
        duration = serviceToEdit?.let {
            // Validate that the existing service duration is not lower than 30 minutes.
            if (it.duration >= 1800) {
                it.duration
            } else 3600
        } ?: 3600

        // Going through setServiceType here makes showTransportFeeInput match the starting type.
        setServiceType(serviceToEdit?.type ?: "both")
    }

    fun isEditingMode(): Boolean = serviceToEdit?._id != null

    /**
     * For a premium partner, a zero offersFee is refilled from the stored fee and a non-zero one
     * is kept; otherwise it becomes 0. For example, stored 20 with current 0 gives 20.
     */
    fun updateOffersFeeFor(partnerIsPremium: Boolean) {
        offersFee = if (partnerIsPremium) {
            if (offersFee == 0) {
                serviceToEdit?.amount?.offersFee ?: 0
            } else offersFee
        } else 0
    }

    fun addChoosedUpmeServices(upmeServices: List<UpmeServiceDataDTO>) {
        choosedServices.valueMutation {
            val updatedList = mutableListOf<UpmeServiceDataDTO>()
            updatedList.addAll(it?: emptyList())

            // A null isCombo value is not false, so in that case the earlier picks are kept.
            if (this.isCombo.value == false) {
                updatedList.clear()
            }

            updatedList.addAll(upmeServices)
            updatedList
        }
    }

    fun addCreatedUpmeService(upmeService: UpmeServiceDataDTO) {
        // This throws in edit mode, so a screen that is editing must not offer to add a newly
        // created catalog service.
        if (isEditingMode()) throw Exception("During edit mode you can not add UpmeServices without id")

        choosedServices.valueMutation {
            val updatedList = mutableListOf<UpmeServiceDataDTO>()
            updatedList.addAll(it?: emptyList())

            if (this.isCombo.value == false) {
                updatedList.clear()
            }

            updatedList.add(upmeService)
            updatedList
        }
    }

    fun updateEditedUpmeService(upmeService: UpmeServiceDataDTO) {
        choosedServices.valueMutation {
            val updatedList = mutableListOf<UpmeServiceDataDTO>()
            updatedList.addAll(it?: emptyList())

            // Single mode replaces the whole list with the edited item; a combo swaps in the entry
            // whose _id matches, at the same position.
            if (this.isCombo.value == false) {
                updatedList.clear()
                updatedList.add(upmeService)
            } else {
                val index = updatedList.indexOfFirst { service -> service._id == upmeService._id }
                updatedList.removeAt(index)
                updatedList.add(index, upmeService)
            }

            updatedList
        }
    }

    fun removeChoosedUpmeServiceAt(index: Int) {
        choosedServices.valueMutation {
            val updatedList = mutableListOf<UpmeServiceDataDTO>()
            updatedList.addAll(it?: emptyList())
            // The index must lie within the current list, or removeAt throws.
            updatedList.removeAt(index)
            updatedList
        }
    }

    fun validateDescriptionValue(value: String?): Boolean {
        return value.isNullOrBlank().not()
    }

    fun validateComboNameValue(value: String?): Boolean {
        return value.isNullOrBlank().not()
    }

    fun validateDuration(value: Int): Boolean {
        // The 1800-second minimum is the same threshold init uses for stored durations.
        return value >= 1800
    }

    fun setServiceType(type: String)  {
        this.type = type
        // Any type other than "establishment", including the default "both", shows the transport
        // fee input.
        showTransportFeeInput.value = !type.equals("establishment")
    }

    fun getServiceType(): String = type

    /**
     * The checks run in order and the first match is returned. For example, price 0 with offersFee
     * 0 gives NeedConfirmationForFreeService, and price 50 with offersFee 60 gives
     * OfferShouldNotBeBiggerThanServicePrice.
     */
    fun validateInformations(): ValidationResult {
        val choosedServices = choosedServices.value
        return if (choosedServices.isNullOrEmpty()) {
            return if (this.isCombo.value == true) ValidationResult.PendingComboServices else ValidationResult.PendingService
        } else if (this.isCombo.value == false && choosedServices.firstOrNull()?.title.isNullOrBlank()) {
            ValidationResult.PendingService
        } else if (this.description.isNullOrBlank()) {
            return if (this.isCombo.value == true) ValidationResult.PendingComboTitle else ValidationResult.PendingDescription
        } else if (this.price < 0) {
            return ValidationResult.DefineServicePrice
        } else {
            return if (this.offersFee > 0 && this.price == 0) {
                ValidationResult.OffersFeeDisabledForFreeService
            } else if (
                this.offersFee > this.price
            ) {
                return ValidationResult.OfferShouldNotBeBiggerThanServicePrice
            } else if (this.price == 0) {
                return ValidationResult.NeedConfirmationForFreeService
            } else {
                return ValidationResult.Success
            }
        }
    }

    fun saveService(): Flow<RepositoryResponse<Boolean>> {
        // Edit mode depends on _id, so a serviceToEdit without an id goes to createService.
        return if (isEditingMode()) {
            updateService()
        } else {
            createService()
        }
    }

    private fun createService(): Flow<RepositoryResponse<Boolean>> {
        return serviceRepository.createService(
            choosedServices = choosedServices.value ?: emptyList(),
            description =  description ?: "",
            duration = duration,
            audience = audience,
            type = type,
            price = price,
            offersFee = offersFee,
            transportFee = transportFee
        )
    }

    private fun updateService(): Flow<RepositoryResponse<Boolean>> {
        serviceToEdit?._id?.let {
            return serviceRepository.updateService(
                serviceId = it,
                choosedServices = choosedServices.value ?: emptyList(),
                description = description ?: "",
                duration = duration,
                audience = audience,
                type = type,
                price = price,
                offersFee = offersFee,
                transportFee = transportFee,
                isVisible = serviceToEdit.isVisible
            ) ?: flowOf(RepositoryResponse.failed())
        }

        // Without an id, a one-item failed response flow is returned and the repository is not
        // called.
        return flowOf(RepositoryResponse.failed())
    }

    fun setQuickStartCreatedService() {
        onboardingRepository.setPartnerCreatedServiceInBackground()
    }
}
