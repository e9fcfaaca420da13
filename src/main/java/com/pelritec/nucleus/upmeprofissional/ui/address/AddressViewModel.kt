/*
 * Holds the state of an address form: the current address as LiveData, a loading flag for the
 * postal-code lookup, and one validation-result LiveData per field. In partnerAddress mode,
 * construction starts a background load of the partner's saved profile address. addressFromCEP
 * replaces the address with a lookup result when the code passes validation. The screen calls
 * validate with the raw field texts, then buildAddressWithData normalizes them into an Address
 * that saveNewPartnerAddress sends to the profile repository.
 */
package com.pelritec.nucleus.upmeprofissional.ui.address

import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelritec.nucleus.upmeprofissional.dto.api.ApiProfessionalProfile
import com.pelritec.nucleus.upmeprofissional.models.Address
import com.pelritec.nucleus.upmeprofissional.repository.CepRepository
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.PartnerOnboardingRepository
import com.pelritec.nucleus.upmeprofissional.repository.PartnerProfileRepository
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.tools.CustomFormatter
import com.pelritec.nucleus.upmeprofissional.tools.CustomValidators
import com.pelritec.nucleus.upmeprofissional.tools.ValidationResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class AddressViewModel(
    tokenPreferences: SharedPreferences,
    mode: AddressActivityMode = AddressActivityMode.partnerAddress,
    initialAddressValue: Address?
) : ViewModel() {

    private val partnerRepository = PartnerRepository(tokenPreferences)
    private val partnerProfileRepository = PartnerProfileRepository(tokenPreferences)
    private val cepRepository = CepRepository()
    private val onboardingRepository = PartnerOnboardingRepository(tokenPreferences)

    /**
     * Starts with the caller's initial address. In partnerAddress mode the init load then
     * overwrites it, with null too when the partner or its profile has no address.
     */
    val address: MutableLiveData<Address?> = MutableLiveData(initialAddressValue)
    var isLoadingAddressFromCep = MutableLiveData(false)

    var cepValidationResult = MutableLiveData<ValidationResult>()
    var ufValidationResult = MutableLiveData<ValidationResult>()
    var cityValidationResult = MutableLiveData<ValidationResult>()
    var neighborhoodValidationResult = MutableLiveData<ValidationResult>()
    var streetValidationResult = MutableLiveData<ValidationResult>()
    var streetNumberValidationResult = MutableLiveData<ValidationResult>()
    var complementValidationResult = MutableLiveData<ValidationResult>()

    init {
        if (mode == AddressActivityMode.partnerAddress) {
            // This block runs on an IO thread, so it must publish through postValue rather than
            // setting value directly.
            CoroutineScope(Dispatchers.IO).launch {
                val professional = partnerRepository.partner()
                val profileAddress = professional?.profile?.address

                address.postValue(profileAddress)
            }
        }
    }

    /**
     * Publishes the CEP validation result before anything else. Only a Valid result starts the
     * lookup, so the cep!! below relies on CustomValidators.cep never returning Valid for a null
     * input.
     */
    fun addressFromCEP(cep: String?) {
        val validationResult = CustomValidators.cep(cep)
        cepValidationResult.value = validationResult
        if (validationResult == ValidationResult.Valid) {

            viewModelScope.launch {

                cepRepository.addressFromCep(cep!!).collect {
                    // The loading flag follows every emitted status: true while the lookup is
                    // executing, false once it ends. A failed lookup or a success with null data
                    // leaves the current address unchanged.
                    isLoadingAddressFromCep.value = it.executionStatus.isExecuting

                    if (it.executionStatus == ExecutionStatus.Success) {
                        if (it.data != null) {
                            address.value = it.data
                        }
                    }
                }
            }
        }
    }

    fun validate(
        cep: String?,
        uf: String?,
        city: String?,
        neighborhood: String?,
        street: String?,
        streetNumber: String?,
        complement: String?
    ): Boolean {
        // Every validator runs and publishes its result before any of them is checked. This lets
        // the form flag all bad fields at once instead of stopping at the first. For example, a
        // blank city and an unknown UF both get error results, and the method returns false.
        val fieldValidationsResults = arrayOfNulls<ValidationResult>(7)

        val validationCep = CustomValidators.cep(cep)
        cepValidationResult.value = validationCep
        fieldValidationsResults[0] = validationCep

        val validationCity = CustomValidators.stringNullOrEmptyOrBlank(city)
        cityValidationResult.value = validationCity
        fieldValidationsResults[1] = validationCity

        val validationNeighborhood = CustomValidators.stringNullOrEmptyOrBlank(neighborhood)
        neighborhoodValidationResult.value = validationNeighborhood
        fieldValidationsResults[2] = validationNeighborhood

        val validationStreet = CustomValidators.stringNullOrEmptyOrBlank(street)
        streetValidationResult.value = validationStreet
        fieldValidationsResults[3] = validationStreet

        val validationUf = CustomValidators.brazilUFs(uf)
        ufValidationResult.value = validationUf
        fieldValidationsResults[4] = validationUf

        val validationStreetNumber = CustomValidators.addressStreetNumber(streetNumber)
        streetNumberValidationResult.value = validationStreetNumber
        fieldValidationsResults[5] = validationStreetNumber

        val validationComplement = CustomValidators.addressComplement(complement)
        complementValidationResult.value = validationComplement
        fieldValidationsResults[6] = validationComplement

        // Because forEach is inline, this return leaves validate itself on the first non-Valid
        // entry, not just the lambda.
        fieldValidationsResults.forEach {
            if (it != ValidationResult.Valid) {
                return false
            }
        }

        return true
    }

    /**
     * Returns the repository's flow as it is. Collecting it and reacting to its statuses is left
     * to the caller.
     */
    fun saveNewPartnerAddress(address: Address): Flow<RepositoryResponse<ApiProfessionalProfile?>> {
        return partnerProfileRepository.updateAddress(address)
    }

    fun buildAddressWithData(
        cep: String,
        uf: String,
        city: String,
        neighborhood: String,
        street: String,
        streetNumber: String?,
        complement: String?
    ): Address {

        val formatedCity = CustomFormatter.firstLetterIsCapitalize(city)
        val formatedNEighborhood = CustomFormatter.firstLetterIsCapitalize(neighborhood)
        val formatedStreet = CustomFormatter.firstLetterIsCapitalize(street)
        // Only null becomes "Sem Nº"; an empty or blank number is kept as given. A null complement
        // is turned into an empty string before capitalization.
        val formatedStreetNumber = streetNumber ?: "Sem Nº"
        val formatedComplement = CustomFormatter.firstLetterIsCapitalize(complement ?: "")

        // The arguments are positional, and complement comes before street number here. Reordering
        // the Address constructor's parameters would silently swap these two fields.
        return Address(
            cep,
            uf,
            formatedCity,
            formatedNEighborhood,
            formatedStreet,
            formatedComplement,
            formatedStreetNumber
        )
    }

    fun setQuickStartCreatedAddress() {
        // Hands the onboarding step to the repository's background call without waiting for it or
        // returning a result.
        onboardingRepository.setPartnerCreatedAddressInBackground()
    }
}
