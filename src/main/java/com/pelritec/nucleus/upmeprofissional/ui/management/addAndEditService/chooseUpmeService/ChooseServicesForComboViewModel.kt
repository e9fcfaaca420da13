/*
 * Backs the screen for picking which of the user's services go into a combo. loadMyServices
 * fetches services from ServicesRepository, keeps the non-combo ones and publishes them through
 * adapterCurrentServicesList. It must be collected before applyFilterFor has anything to filter.
 * Selections are matched by _id in selectedServices: they can be seeded from an existing combo,
 * toggled item by item, and finally mapped to UpmeServiceDataDTO entries.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService.chooseUpmeService

import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.dto.UpmeServiceDataDTO
import com.pelritec.nucleus.upmeprofissional.models.MyService
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.repository.ServicesRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class ChooseServicesForComboViewModel(tokenPreferences: SharedPreferences) : ViewModel() {

    private val servicesReposiory = ServicesRepository(tokenPreferences)

    var searchModeActive = MutableLiveData<Boolean>(false)
    var adapterCurrentServicesList = MutableLiveData<List<MyService>>(listOf())

    private var myServices : List<MyService>? = null

    var selectedServices: MutableList<MyService> = mutableListOf()

    private val searches: MutableMap<String, List<MyService>> = mutableMapOf()

    /**
     * A service with a null _id never counts as selected, even when that same object is in the
     * list.
     */
    fun isServiceSelected(serv: MyService): Boolean = selectedServices.any { it._id == serv._id && it._id != null }
    fun deselectAll() = selectedServices.clear()

    fun initializeSelectedListWithComboServiceItems(servs: List<MyService>?) {
        // A null list does nothing, and entries without _id are skipped; nothing checks for
        // duplicates, so seeding twice adds the items again.
        servs?.filter { it._id != null }?.let { selectedServices.addAll(it) }
    }

    fun updateSelectionListWithItem(serv: MyService) {
        if (!isServiceSelected(serv)) {
            selectedServices.add(serv)
        } else {
            // Removal builds a new list, so anyone holding the old selectedServices reference
            // still sees the removed item.
            selectedServices = selectedServices.filter { it._id != serv._id }.toMutableList()
        }
    }

    fun changeToSearchMode(active: Boolean) {
        searchModeActive.value = active
    }

    fun applyFilterFor(s: String?) {
        if (s == null) {
            return
        }

        val lowercasedSearchString = s.lowercase()

        // Matching is a case-insensitive substring test on the first service entry's title; for
        // example "cor" matches "Corte". Services with no entry or a null title never match.
        adapterCurrentServicesList.value = if (searches.containsKey(lowercasedSearchString)) {
            searches.get(lowercasedSearchString) ?: listOf()
        } else {
            myServices?.filter {
                it.service.firstOrNull()?.title?.lowercase()?.contains(lowercasedSearchString) ?: false
            } ?: listOf()
        }
    }


    fun loadMyServices() : Flow<RepositoryResponse<List<MyService>>> {
        return servicesReposiory
            .loadServices(false, ServicesRepository.Mode.ForMyServicesPage)
            .onEach {
                // The cache and visible list change only on Success and only while the caller
                // collects the flow.
                if (it.executionStatus == ExecutionStatus.Success) {
                    myServices = it.data?.filter { it.isComboService == false }
                    adapterCurrentServicesList.value = myServices ?: listOf()
                }
            }
    }

    //Recebe lambda que retorna o titulo correto de cada serviço
    fun buildComboUpmeServicesListFromSelectedList(buildTitleWithAudienceAction: (service: MyService) -> String) : List<UpmeServiceDataDTO> {
        // The output follows selection order, with the title from the caller's lambda and the
        // picture of the first service entry, or null if there is none.
        return selectedServices.map {
            UpmeServiceDataDTO(
                null,
                buildTitleWithAudienceAction(it),
                it.service.firstOrNull()?.pictureUrl
            )
        }.toMutableList()
    }
}
