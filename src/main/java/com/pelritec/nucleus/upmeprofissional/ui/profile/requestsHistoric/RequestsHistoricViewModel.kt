/*
 * Loads the historic requests (cancelled, rejected, finished or expired) from RequestsRepository
 * in pages of 25, and keeps the next page number and whether more pages remain. A caller starts
 * with reloadRequests, which resets to page 1, then calls loadNextReqsPage for each further page.
 * Paging state changes only inside onEach, so it moves only while the returned flow is collected.
 * Each emitted result is unwrapped from the page wrapper to its results list.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.requestsHistoric

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPageResult
import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.repository.RequestsRepository
import com.pelritec.nucleus.upmeprofissional.ui.management.myClients.ExecutionAlreadyInProgressException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class RequestsHistoricViewModel(
    tokensSharedPreferences: SharedPreferences
) : ViewModel() {
    /* companion object */
    companion object {
        const val maxItemsPerPage = 25
    }

    /* private variables */
    private var nextPage: Int = 1
    private var isLoadingNextPage: Boolean = false

    /* repositories */
    private val requestsRepository = RequestsRepository(tokensSharedPreferences)

    /* public variables */
    var containsMorePages: Boolean = true

    /* computed variables */
    val isOnFirstPage: Boolean
        get() = nextPage == 1

    /* public functions */
    @Synchronized
    fun reloadRequests() : Flow<RepositoryResponse<List<RequestSend>?>> {
        // The reset is refused while a load is running, so a running flow cannot advance nextPage
        // after it has been set back to 1.
        if (isLoadingNextPage) throw ExecutionAlreadyInProgressException()
        nextPage = 1
        return loadNextReqsPage()
    }

    @Synchronized
    fun loadNextReqsPage() : Flow<RepositoryResponse<List<RequestSend>?>> {
        // Set true here and cleared only when a collected result is no longer executing, so a flow
        // that is never collected blocks every later load.
        if (isLoadingNextPage) throw ExecutionAlreadyInProgressException()
        isLoadingNextPage = true
        // Stays false unless a successful page reports more pages, so failures stop further
        // paging.
        containsMorePages = false

        return loadHistoric()
            .onEach { result ->

                isLoadingNextPage = result.executionStatus.isExecuting

                // Only a successful result with data advances the page. For page 2 of 3, nextPage
                // becomes 3 and containsMorePages is true. For page 3 of 3 it is false.
                if (result.executionStatus == ExecutionStatus.Success)
                    result.data?.also { data ->
                        nextPage++
                        containsMorePages = data.page < data.pagesTotal
                    }

            }.map { result ->
                RepositoryResponse(result.data?.results, result.executionStatus, result.errorMessage)
        }
    }

    /* functions - historic */
    private fun loadHistoric() : Flow<RepositoryResponse<ApiPageResult<List<RequestSend>>?>> {
        // Reads nextPage when called, which is after reloadRequests has reset it.
        return requestsRepository.loadRequestsHistoric(
            statusArray =
                arrayOf("cancelled", "rejected", "finished", "expired"),
            page =
                nextPage,
            pageSize =
                maxItemsPerPage
        )
    }
}
