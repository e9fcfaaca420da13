/*
 * Wraps each partner-guest call of UpmeApi in a cold Flow that first emits an executing state and
 * then one outcome. Each method reads the JWT and user id from the shared tokenPreferences and
 * ends with failed if either is missing. Otherwise it builds an API client from the same
 * preferences and calls one endpoint, passing the user id as partnerId. A successful response with
 * a body becomes success; any other response goes to RepositoryResponse.error, and thrown
 * exceptions map to an error or failed state. The import methods share state through preferences:
 * startGuestsImport stores the process id that checkGuestsImportStatus checks for.
 */
package com.pelritec.nucleus.upmeprofissional.repository

import android.content.SharedPreferences

import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.dto.ImportContactsStatusDTO
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiCreateGuest
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPageResult
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiSortByOrder
import com.pelritec.nucleus.upmeprofissional.models.Guest
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper

import java.net.UnknownHostException
import java.util.ArrayList

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Holds no cached credentials. Each flow rereads preferences when it is collected, so a token
 * saved after construction is used by the next collection.
 */
class GuestRepository(val tokenPreferences: SharedPreferences) {

    /**
     * The flow is cold, so the request runs once per collector; collecting the same flow twice
     * sends two create requests.
     */
    fun createGuest(guest: ApiCreateGuest): Flow<RepositoryResponse<Guest>> = flow {
        emit(RepositoryResponse.executing())

        val token = SharedPreferencesHelper.getJWT(tokenPreferences)
        val userId = SharedPreferencesHelper.getUserId(tokenPreferences)
        // The token is only checked for presence and is not passed to the call here, so a stored
        // user id without a token still ends in failed before any request.
        if (token == null || userId == null) {
            emit(RepositoryResponse.failed())
            return@flow
        }

        try {
            val upmeApi = UpmeApi.instanceWithTokenPreferences(tokenPreferences)
            val response = upmeApi.createPartnerGuest(
                partnerId = userId,
                deviceToken = "asdasd-fakeToken",
                guest = guest
            )
            val body = response.body()

            // A successful status with an empty body is treated as an error, so a success result
            // always carries a non-null Guest.
            if (response.isSuccessful && body != null) {
                emit(RepositoryResponse.success(body))
            } else {
                emit(RepositoryResponse.error(response))
            }
        } catch (e: UnknownHostException) {
            emit(RepositoryResponse.error(ExecutionStatus.UnknownHostException, null))
        } catch (e: Exception) {
            emit(RepositoryResponse.failed())
        }
    }

    fun updateGuest(guestId: String, guest: ApiCreateGuest): Flow<RepositoryResponse<Guest>> = flow {
        emit(RepositoryResponse.executing())

        val token = SharedPreferencesHelper.getJWT(tokenPreferences)
        val userId = SharedPreferencesHelper.getUserId(tokenPreferences)
        if (token == null || userId == null) {
            emit(RepositoryResponse.failed())
            return@flow
        }

        try {
            val upmeApi = UpmeApi.instanceWithTokenPreferences(tokenPreferences)
            val response = upmeApi.updatePartnerGuest(
                partnerId = userId,
                guestId = guestId,
                guest = guest
            )
            val body = response.body()

            if (response.isSuccessful && body != null) {
                emit(RepositoryResponse.success(body))
            } else {
                emit(RepositoryResponse.error(response))
            }
        } catch (e: UnknownHostException) {
            emit(RepositoryResponse.error(ExecutionStatus.UnknownHostException, null))
        } catch (e: Exception) {
            emit(RepositoryResponse.failed())
        }
    }

    /**
     * Fetches the first page with up to 100 guests in one request; for example, filterBy "ana"
     * becomes page 1, limit 100, searchBy "ana".
     */
    fun loadGuestsForRequest(filterBy: String?): Flow<RepositoryResponse<ApiPageResult<ArrayList<Guest>>>> {
        return loadGuests(1, 100, filterBy)
    }

    /**
     * page is forwarded unchecked, so zero or negative values reach the server as given, and a
     * null filterBy is sent as a null searchBy. Unlike create and update, every exception,
     * network-related or not, goes through RepositoryResponse.fromException.
     */
    fun loadGuests(page: Int, pageCount: Int = 50, filterBy: String? = null): Flow<RepositoryResponse<ApiPageResult<ArrayList<Guest>>>> = flow {
        emit(RepositoryResponse.executing())

        val token = SharedPreferencesHelper.getJWT(tokenPreferences)
        val userId = SharedPreferencesHelper.getUserId(tokenPreferences)
        if (token == null || userId == null) {
            emit(RepositoryResponse.failed())
            return@flow
        }

        try {
            val upmeApi = UpmeApi.instanceWithTokenPreferences(tokenPreferences)
            val response = upmeApi.getPartnerGuests(
                partnerId = userId,
                page = page,
                limit = pageCount,
                searchBy = filterBy
            )
            val result = response.body()

            if (response.isSuccessful && result != null) {
                emit(RepositoryResponse.success(result))
            } else {
                emit(RepositoryResponse.error(response))
            }
        } catch (e: Exception) {
            emit(RepositoryResponse.fromException(e))
        }
    }

    /**
     * Same steps as loadGuests, but with no filter and a fixed ascending name order; for example,
     * page 2 with the default sends limit 50 with sortByName asc.
     */
    fun loadGuestsOrderedByName(page: Int, pageCount: Int = 50): Flow<RepositoryResponse<ApiPageResult<ArrayList<Guest>>>> = flow {
        emit(RepositoryResponse.executing())

        val token = SharedPreferencesHelper.getJWT(tokenPreferences)
        val userId = SharedPreferencesHelper.getUserId(tokenPreferences)
        if (token == null || userId == null) {
            emit(RepositoryResponse.failed())
            return@flow
        }

        try {
            val upmeApi = UpmeApi.instanceWithTokenPreferences(tokenPreferences)
            val response = upmeApi.getPartnerGuestsSortedByName(
                partnerId = userId,
                page = page,
                limit = pageCount,
                sortByName = ApiSortByOrder.asc
            )
            val result = response.body()

            if (response.isSuccessful && result != null) {
                emit(RepositoryResponse.success(result))
            } else {
                emit(RepositoryResponse.error(response))
            }
        } catch (e: Exception) {
            emit(RepositoryResponse.fromException(e))
        }
    }

    /**
     * On success the caller receives only true. The returned _id is kept in preferences instead,
     * and a later import overwrites it.
     */
    fun startGuestsImport(guests: List<ApiCreateGuest>): Flow<RepositoryResponse<Boolean>> = flow {
        emit(RepositoryResponse.executing())

        val token = SharedPreferencesHelper.getJWT(tokenPreferences)
        val userId = SharedPreferencesHelper.getUserId(tokenPreferences)
        if (token == null || userId == null) {
            emit(RepositoryResponse.failed())
            return@flow
        }

        try {
            val upmeApi = UpmeApi.instanceWithTokenPreferences(tokenPreferences)
            val response = upmeApi.startGuestsImport(
                partnerId = userId,
                guests = guests
            )
            val body = response.body()

            if (response.isSuccessful && body != null) {
                // Saved before emitting, so a collector reacting to success can already read the
                // process id.
                SharedPreferencesHelper.setClientsImportProcessId(tokenPreferences, body._id)
                emit(RepositoryResponse.success(true))
            } else {
                emit(RepositoryResponse.error(response))
            }
        } catch (e: Exception) {
            emit(RepositoryResponse.fromException(e))
        }
    }

    fun checkGuestsImportStatus(
        importId: String,
    ): Flow<RepositoryResponse<ImportContactsStatusDTO>> = flow {
        emit(RepositoryResponse.executing())

        val token = SharedPreferencesHelper.getJWT(tokenPreferences)
        val userId = SharedPreferencesHelper.getUserId(tokenPreferences)
        // This check runs before the credential check, so with no stored process id the result is
        // a success with none even without a token. importId is sent as given and is not compared
        // with the stored id.
        if (SharedPreferencesHelper.getClientsImportProcessId(tokenPreferences) == null) {
            emit(RepositoryResponse.success(ImportContactsStatusDTO.none))
            return@flow
        }
        if (token == null || userId == null) {
            emit(RepositoryResponse.failed())
            return@flow
        }

        try {
            val upmeApi = UpmeApi.instanceWithTokenPreferences(tokenPreferences)
            val response = upmeApi.checkGuestsImportStatus(
                partnerId = userId,
                importId = importId,
            )
            val body = response.body()

            if (response.isSuccessful && body != null) {
                // Only the status field of the response body is emitted.
                emit(RepositoryResponse.success(body.status))
            } else {
                emit(RepositoryResponse.error(response))
            }
        } catch (e: Exception) {
            emit(RepositoryResponse.fromException(e))
        }
    }

    fun deleteGuest(guest: Guest): Flow<RepositoryResponse<Guest>> = flow {
        emit(RepositoryResponse.executing())

        val token = SharedPreferencesHelper.getJWT(tokenPreferences)
        val userId = SharedPreferencesHelper.getUserId(tokenPreferences)
        val guestId = guest._id
        // A guest without an _id cannot be addressed, so this emits UnknownError before any
        // credential check or network call.
        if (guestId == null) {
            emit(RepositoryResponse.error(ExecutionStatus.UnknownError, null))
            return@flow
        }
        if (token == null || userId == null) {
            emit(RepositoryResponse.failed())
            return@flow
        }

        try {
            val upmeApi = UpmeApi.instanceWithTokenPreferences(tokenPreferences)
            val response = upmeApi.deletePartnerGuestById(
                partnerId = userId,
                guestId = guestId
            )
            val body = response.body()

            if (response.isSuccessful && body != null) {
                emit(RepositoryResponse.success(body))
            } else {
                emit(RepositoryResponse.error(response))
            }
        } catch (e: Exception) {
            emit(RepositoryResponse.fromException(e))
        }
    }
}
