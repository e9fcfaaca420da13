/*
 * Holds the filter state and paging cursor for loading RequestSend lists page by page from
 * RequestsRepository. filters feeds containsFilters through a MediatorLiveData and is read again
 * on each repository query. loadNextReqsPage marks a load as running and asks for page nextPage.
 * As its emissions arrive it clears that mark and, on success, advances nextPage and recomputes
 * containsMorePages. reloadRequests resets to page 1 first, and either call throws while an
 * earlier load is still executing.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.requests

import android.content.SharedPreferences

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.dto.AppliedRequestsFilterDTO
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPageResult
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiSortByOrder
import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.repository.RequestsRepository
import com.pelritec.nucleus.upmeprofissional.tools.endOfDay
import com.pelritec.nucleus.upmeprofissional.tools.startOfDay
import com.pelritec.nucleus.upmeprofissional.ui.management.myClients.ExecutionAlreadyInProgressException

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class RequestsViewModel(
    tokensSharedPreferences: SharedPreferences
) : ViewModel() {

    private val requestsRepository = RequestsRepository(tokensSharedPreferences)
    var filters: MutableLiveData<AppliedRequestsFilterDTO> = MutableLiveData(defaultFilters())
    var containsFilters = MediatorLiveData<Boolean>()

    init {
        containsFilters.addSource(filters) {
            // True when a date range is set or any status is selected; the default filters set
            // both, so this starts out true.
            containsFilters.value = it.appointmentDateRange != null || it.statuses.isNotEmpty()
        }
    }


    /**
     * Set before the flow is returned and cleared only by the flow's own emissions, so it stays
     * true until an emission whose status is not executing arrives.
     */
    private var isLoadingNextPage = false
    /**
     * 1-based page to request next; only a successful emission with data advances it.
     */
    private var nextPage = 1
    var containsMorePages = true

    fun isOnFirstPage(): Boolean {
        return nextPage == 1
    }

    @Synchronized
    fun reloadRequests(): Flow<RepositoryResponse<List<RequestSend>>> {
        if (isLoadingNextPage) {
            throw ExecutionAlreadyInProgressException()
        }
        // Resetting before delegating makes the next query ask for page 1 under the current
        // filters.
        nextPage = 1
        return loadNextReqsPage()
    }

    /** Lança ExecutionAlreadyInProgressException se já houver um carregamento de página em andamento. */
    @Synchronized
    fun loadNextReqsPage(): Flow<RepositoryResponse<List<RequestSend>>> {
        if (isLoadingNextPage) {
            throw ExecutionAlreadyInProgressException()
        }
        isLoadingNextPage = true
        // Cleared for the length of each load, so callers see no further pages while one is
        // pending.
        containsMorePages = false
        return loadReqsList().onEach {
            // Released on the first non-executing status, whether success or failure; if the
            // returned flow is never collected, it stays true and later calls throw.
            isLoadingNextPage = it.executionStatus.isExecuting
            when (it.executionStatus) {
                // Example: a successful page 2 of 3 moves nextPage to 3 and sets containsMorePages
                // true, while page 3 of 3 sets it false.
                ExecutionStatus.Success -> it.data?.let { data ->
                    nextPage++
                    containsMorePages = data.page < data.pagesTotal
                }
                else -> Unit
            }
        }.map { RepositoryResponse(data = it.data?.results, it.executionStatus, it.errorMessage) }
    }

    private fun loadReqsList(): Flow<RepositoryResponse<ApiPageResult<List<RequestSend>>?>> {
        // Falls back to the defaults if the LiveData holds null.
        val filters = this.filters.value ?: this.defaultFilters()
        return requestsRepository.loadRequestsList(
            filters.statuses.toTypedArray(),
            filters.appointmentDateRange?.first,
            filters.appointmentDateRange?.second,
            ApiSortByOrder.asc,
            nextPage,
            maxItemsPerPage
        )
    }

    private fun defaultFilters(): AppliedRequestsFilterDTO {
        val calendarInstance = Calendar.getInstance()
        // The default range runs from the start of today to the end of the same date one year
        // ahead.
        calendarInstance.add(Calendar.YEAR, 1)

        return AppliedRequestsFilterDTO(
            appointmentDateRange = Date().startOfDay() to calendarInstance.time.endOfDay(),
            statuses = mutableSetOf("approved", "waiting", "finished")
        )
    }

    companion object {
        /**
         * Page size sent to the repository on every query.
         */
        const val maxItemsPerPage = 25
    }
}
