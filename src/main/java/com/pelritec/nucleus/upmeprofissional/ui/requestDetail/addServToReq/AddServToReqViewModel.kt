/*
 * Holds the state of a screen that adds services to an existing request, from the partner's loaded
 * services through to the list handed back as request services. Each successful load from
 * ServicesRepository replaces the full service list, adds to the selection any loaded services the
 * request already references, and splits the list into establishment and domicile lists. Searches
 * narrow those two lists through a cache keyed by the lowercased term, and clicks toggle services
 * in choosenServices. The audience texts must be supplied through buildTextForAudienceMap before
 * choosenServicesToRequestServices, since the conversion reads them.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.addServToReq

import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.models.MyService
import com.pelritec.nucleus.upmeprofissional.models.RequestService
import com.pelritec.nucleus.upmeprofissional.models.RequestServiceAmount
import com.pelritec.nucleus.upmeprofissional.models.RequestServiceInfo
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.repository.ServicesRepository

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class AddServToReqViewModel(
    requestLocation: String?,
    private var currentReqServices: List<RequestService>,
    tokenPreferences: SharedPreferences
) : ViewModel() {

    private val servicesRepository = ServicesRepository(tokenPreferences)
    val searchModeActive = MutableLiveData(false)
    /**
     * Any location other than "domicile", null included, starts with the establishment side
     * selected.
     */
    val establishmentSelected = MutableLiveData(requestLocation != "domicile")
    /**
     * Keys are the audience values read from MyService.audience ("male", "female", "both"). A
     * missing key interpolates as the text "null".
     */
    private var textValueForAudience = mutableMapOf<String, String>()
    /**
     * Caches each search by its lowercased term, so typing the same term again skips the scan.
     */
    private val searches = HashMap<String, AddServSearchResult>()
    var establishmentServices = ArrayList<MyService>()
    var domiciliarServices = ArrayList<MyService>()
    var choosenServices = ArrayList<MyService>()
    private var services: List<MyService> = arrayListOf()
    private val allPresencialServices = ArrayList<MyService>()
    private val allDomiciliarServices = ArrayList<MyService>()

    // region Get services flow

    fun loadMyServices(reload: Boolean): Flow<RepositoryResponse<List<MyService>>> = servicesRepository
        .loadServices(reload, ServicesRepository.Mode.ForNewRequest)
        .onEach { response ->
            when (response.executionStatus) {
                ExecutionStatus.Success -> {
                    // A missing payload is treated as an empty list, which empties both location
                    // lists.
                    services = response.data ?: arrayListOf()
                    // Runs on every successful emission, reloads included.
                    populateChoosenServicesWithReqServicesIfNeeded()
                    divideRequest()
                }
                else -> Unit
            }
        }

    // endregion

    // region divide request

    private fun divideRequest() {
        // The full lists are rebuilt in place, so the cleared objects are the same ones the public
        // lists point to.
        allPresencialServices.clear()
        allDomiciliarServices.clear()

        for (service in services) {
            // A "both" service lands in both lists. Any other type value is left out of both.
            when (service.type) {
                "establishment" -> allPresencialServices.add(service)
                "domicile" -> allDomiciliarServices.add(service)
                "both" -> {
                    allDomiciliarServices.add(service)
                    allPresencialServices.add(service)
                }
            }
        }

        // The public lists now refer to the full lists themselves, not to copies.
        establishmentServices = allPresencialServices
        domiciliarServices = allDomiciliarServices
    }

    // endregion

    // region Search

    fun applyFilterFor(searchTerm: String) {
        val formattedSearchTerm = searchTerm.lowercase(Locale.getDefault())
        // A blank term, such as "   ", shows the full lists again without touching the cache.
        if (formattedSearchTerm.isNotBlank()) {
            val searchResult = searches[formattedSearchTerm] ?: findServicesWith(formattedSearchTerm)
            // The result is stored only on the first search for a term. For example, "Corte" and
            // "corte" share the key "corte" and one scan.
            if (!searches.containsKey(formattedSearchTerm)) {
                searches[formattedSearchTerm] = searchResult
            }
            establishmentServices = searches[formattedSearchTerm]?.presencialServices ?: allPresencialServices
            domiciliarServices = searches[formattedSearchTerm]?.domiciliarServices ?: allDomiciliarServices
        } else {
            establishmentServices = allPresencialServices
            domiciliarServices = allDomiciliarServices
        }
    }

    /**
     * Searches the full lists for both locations, so a cached result does not depend on which
     * terms were typed before it.
     */
    private fun findServicesWith(search: String): AddServSearchResult {
        // A service matches when any sub-service title or the service's description contains the
        // term.
        val domiciliarMatches = ArrayList<MyService>()
        val presencialMatches = ArrayList<MyService>()

        for (service in allDomiciliarServices) {
            if (service.service.any { hasAnyMatch(search, it.title) } || hasAnyMatch(
                    search,
                    service.description
                )
            ) {
                domiciliarMatches.add(service)
            }
        }
        for (service in allPresencialServices) {
            if (service.service.any { hasAnyMatch(search, it.title) } || hasAnyMatch(
                    search,
                    service.description
                )
            ) {
                presencialMatches.add(service)
            }
        }

        return AddServSearchResult(presencialMatches, domiciliarMatches)
    }

    /**
     * A case-insensitive substring test, so "cor" matches "Corte" and "Decoração".
     */
    private fun hasAnyMatch(searchedTerm: String, target: String) =
        searchedTerm.lowercase(Locale.getDefault()).let { searchTerm ->
            target.lowercase(Locale.getDefault()).contains(searchTerm)
        }

    // endregion

    // region Interact

    fun updateForEstablishmentSelected(selected: Boolean) {
        // Switching location drops every selection. Passing the current value keeps them.
        if (establishmentSelected.value != selected) choosenServices.clear()
        establishmentSelected.value = selected
    }

    /**
     * Compares by _id, so a different object with the same id counts as selected.
     */
    fun isServiceSelected(service: MyService) = choosenServices.any { it._id == service._id }
    fun onServiceClicked(service: MyService) {
        when {
            isServiceSelected(service) -> {
                // Deselecting builds a new list object, so a reference taken to the old list keeps
                // the old contents.
                choosenServices = arrayListOf(*choosenServices.filter { it._id != service._id }.toTypedArray())
            }
            // Selection needs the service to be visible and at least one sub-service to have
            // status "approved". Otherwise the click does nothing.
            service.isVisible -> {
                val isAnyServiceApproved = service.service.any { it.status == "approved" }
                if(isAnyServiceApproved) choosenServices.add(service)
            }
            else -> Unit
        }
    }

    fun changeToSearchMode(active: Boolean) {
        searchModeActive.value = active
    }

    fun buildTextForAudienceMap(maleText: String, femaleText: String, bothText: String) {
        textValueForAudience["male"] = maleText
        textValueForAudience["female"] = femaleText
        textValueForAudience["both"] = bothText
    }

    // endregion

    // region info for callers

    fun getRequestLocal() = when {
        // A null value falls to "domicile".
        establishmentSelected.value == true -> "establishment"
        else -> "domicile"
    }

    /**
     * Reads the list currently shown for the selected location, so an active search with no
     * matches gives false.
     */
    val hasServices: Boolean
        get() = if (establishmentSelected.value == true) establishmentServices.isNotEmpty()
        else domiciliarServices.isNotEmpty()

    // endregion

    // region Map to another type

    private fun toRequestService(
        service: MyService,
        requestLocalType: String,
        partnerIsPremium: Boolean
    ) = RequestService(
        service._id,
        " (${textValueForAudience[service.audience]})".let { audiencePortuguese ->
            if (!service.isComboService) audiencePortuguese
            else ""
        }.let { audiencePortuguese ->
            service.service.map { subService ->
                RequestServiceInfo(
                    subService.title + audiencePortuguese,
                    subService.pictureUrl
                )
            }.toMutableList()
        },
        service.description + " (${textValueForAudience[service.audience]})".let { audiencePortuguese ->
            if (service.isComboService) audiencePortuguese
            else ""
        },
        if (service.duration < 1800) 3600 else service.duration,
        service.audience,
        service.type,
        RequestServiceAmount(
            service.amount.serviceFee,
            when {
                // The offers fee is kept only when it is positive and the partner is premium.
                // Otherwise it is zero.
                service.amount.offersFee > 0 && partnerIsPremium -> service.amount.offersFee
                else -> 0
            },
            when {
                // The transport fee is charged only for domicile requests.
                requestLocalType == "domicile" -> service.amount.transportFee
                else -> 0
            }
        )
    )

    /**
     * A plain service gets the audience label on each sub-service title, while a combo gets it
     * once on its description. A duration under 1800, such as 1200, becomes 3600, and 1800 stays.
     */
    fun choosenServicesToRequestServices(partnerIsPremium: Boolean): ArrayList<RequestService> =
        choosenServices.mapTo(arrayListOf()) { myService ->
            toRequestService(myService, getRequestLocal(), partnerIsPremium)
        }

    // endregion

    private fun populateChoosenServicesWithReqServicesIfNeeded() {
        // With no current request services nothing is added. Otherwise each loaded service whose
        // _id some request service names in relatedPartnerServiceId is appended.
        if (currentReqServices.isNotEmpty()) {
            choosenServices.addAll(services.filter { service ->
                currentReqServices.any { it.relatedPartnerServiceId == service._id }
            })
        }
    }

}
