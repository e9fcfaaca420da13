/*
 * Supplies the clients screen with paged guest lists, guest deletion and the start of a contacts
 * import, each as a repository Flow. Paging keeps the next page number and a loading flag.
 * loadNextClientsPage refuses to begin while another page is loading and advances the counter only
 * on a successful response. reloadClients rewinds the counter to page one before loading.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.myClients

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiCreateGuest
import com.pelritec.nucleus.upmeprofissional.models.Guest
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.GuestRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.services.Contact
import com.pelritec.nucleus.upmeprofissional.tools.ModelsUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class MyClientsViewModel(
    tokensSharedPreferences: SharedPreferences,
) : ViewModel() {
    private val guestsRepository = GuestRepository(tokensSharedPreferences)

    private var nextPage = 1
    private var isLoadingNextPage = false
    var containsMorePages = true

    companion object {
        const val maxItemsPerPage = 20
    }

    @Throws(ExecutionAlreadyInProgressException::class)
    @Synchronized
    fun loadNextClientsPage(): Flow<RepositoryResponse<ArrayList<Guest>>> {
        // The flag is set before the Flow is returned and is cleared by onEach once a response is
        // no longer executing, so a second call before then throws.
        if (isLoadingNextPage) {
            throw ExecutionAlreadyInProgressException()
        }
        isLoadingNextPage = true
        Timber.tag("loading").d("Loading page $nextPage")
        return guestsRepository.loadGuestsOrderedByName(nextPage, maxItemsPerPage)
            .onEach {
                isLoadingNextPage = it.executionStatus.isExecuting
                if (it.executionStatus == ExecutionStatus.Success) {
                    it.data?.also { page ->
                        nextPage += 1
                        // For example, page 3 of 5 leaves more pages, while page 5 of 5 sets this
                        // to false.
                        containsMorePages = page.page < page.pagesTotal
                    }
                }
            }
            .map {
                // Callers get only the page's results list with its status; the page counts stay
                // inside this class.
                RepositoryResponse(it.data?.results, it.executionStatus)
            }
    }

    @Synchronized
    fun reloadClients(): Flow<RepositoryResponse<ArrayList<Guest>>> {
        // Resets only the page counter, after the throw that applies if a load is running.
        if (isLoadingNextPage) {
            throw ExecutionAlreadyInProgressException()
        }
        nextPage = 1
        return loadNextClientsPage()
    }

    fun deleteClient(guest: Guest): Flow<RepositoryResponse<Guest>> {
        return guestsRepository.deleteGuest(guest)
    }

    fun startContactsImport(contacts: List<Contact>): Flow<RepositoryResponse<Boolean>> {
        return guestsRepository.startGuestsImport(
            contacts
                .filter {
                    // Contacts with no name or no phone number are dropped, which is why the !! on
                    // displayName below cannot fail.
                    !it.displayName.isNullOrEmpty() && it.phoneNumbers.isNotEmpty()
                }
                .map {
                    ApiCreateGuest(
                        name = it.displayName!!,
                        phoneNumber = ModelsUtils.prepareForServerPhoneNumber(it.phoneNumbers.first().number, "55"),
                    )
                })
    }
}
