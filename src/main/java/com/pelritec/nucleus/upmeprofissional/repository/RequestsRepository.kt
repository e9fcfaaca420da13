/*
 * Loads a partner's service requests from the remote API, writes each fetched page into the local
 * database through the requests DAO, and reads stored requests back by status and date range. Each
 * API path first reads the user id and JWT from SharedPreferences; if either is missing it returns
 * an UnknownError response without calling the API. The flow loaders emit an executing state
 * followed by one outcome, while the suspend loaders return their response directly.
 * loadNextAppointments chains them: on refresh it fetches the coming 30 days remotely and, only if
 * that succeeds, reads the local copy, which now holds the saved rows.
 */
package com.pelritec.nucleus.upmeprofissional.repository

import android.content.SharedPreferences
import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPageResult
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiSortByOrder
import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.flow

/**
 * The SharedPreferences instance is the only source of the user id and token for every method
 * here.
 */
class RequestsRepository(private val sharedPreferences: SharedPreferences) {

    fun loadNextAppointments(refresh: Boolean = false) = flow<RepositoryResponse<List<RequestSend>?>>{
        // Only requests with status "approved" count as upcoming appointments.
        val statusArray = arrayOf("approved")
        // calendar.time returns a new Date, so fromDate keeps the current instant even after the
        // add below moves the calendar 30 days ahead, rolling into the next month or year when
        // needed.
        val calendar = Calendar.getInstance()
        val fromDate = calendar.time
        calendar.add(Calendar.DAY_OF_YEAR, 30)
        val toDate = calendar.time

        try {
            emit(RepositoryResponse.executing())

            // Without refresh nothing goes to the network, and the flow emits whatever is already
            // stored for the window.
            if (!refresh) {// se não for refresh
                // carrega os dados locais
                val localDataResponse = loadLocallyRequests(statusArray, fromDate, toDate)

                emit(localDataResponse)
            }
            else{//se for refresh
                // carrega os dados remotos e, em seguida, os dados locais atualizados
                val requestsResponse = loadRequestsFilteredBy(
                    statusArray,
                    fromDate,
                    toDate,
                    page = 1,
                    pageSize = 100
                )

                // When the remote call fails, its status is emitted with null data and the local
                // read is skipped, so a failed refresh shows no stored rows.
                if (requestsResponse.executionStatus != ExecutionStatus.Success)
                    emit(
                        RepositoryResponse<List<RequestSend>>(
                            data = null,
                            executionStatus = requestsResponse.executionStatus
                        )
                    )
                else
                    emit(loadLocallyRequests(statusArray, fromDate, toDate))
            }
        }
        catch (ex: Exception){
            // Any exception thrown while loading is turned into a failure response and emitted, so
            // the flow ends with a result instead of throwing.
            emit(RepositoryResponse.fromException(ex))
        }

    }

    /**
     * Statuses are joined with commas, so ["approved", "done"] is sent as "approved,done", and an
     * empty array is sent as an empty string.
     */
    fun loadRequestsHistoric(statusArray: Array<String>, page: Int, pageSize: Int) = flow<RepositoryResponse<ApiPageResult<List<RequestSend>>?>> {
        emit(RepositoryResponse.executing())

        // The try is used as an expression, so each branch, including the catch, yields the single
        // response emitted after it.
        val response = try {
            val userId = SharedPreferencesHelper.getUserId(sharedPreferences)

            if (SharedPreferencesHelper.getJWT(sharedPreferences) != null && userId != null) {
                val upmeApi = UpmeApi.instanceWithTokenPreferences(sharedPreferences)

                val apiResponse = upmeApi.requestsHistoric(userId, statusArray.joinToString(","), page = page, limit = pageSize)

                if (apiResponse.isSuccessful) {
                    val requestResponse = apiResponse.body()

                    if (requestResponse != null) {
                        // Results are saved before the success is returned, and null results are
                        // saved as an empty list. The save's own response is ignored, so a failed
                        // save does not change the outcome.
                        this@RequestsRepository.saveRequestsLocally(requestResponse.results ?: listOf())

                        RepositoryResponse.success<ApiPageResult<List<RequestSend>>>(requestResponse)
                    } else
                        RepositoryResponse.failed()
                } else
                    RepositoryResponse.fromResponse(apiResponse)
            } else
                RepositoryResponse.error(ExecutionStatus.UnknownError, null)

        } catch (error: Exception) {
            RepositoryResponse.fromException(error)
        }

        emit(response)
    }

    /**
     * Unlike loadRequestsHistoric, this method sends null instead of a joined string when the
     * status array is empty, and it sends a date bound only when one is given.
     */
    fun loadRequestsList(statusArray: Array<String>, dateFrom: Date?, dateTo: Date?, sortByDateOrder: ApiSortByOrder = ApiSortByOrder.desc, page: Int, pageSize: Int) = flow<RepositoryResponse<ApiPageResult<List<RequestSend>>>> {
        emit(RepositoryResponse.executing())

        val response = try {
            val userId = SharedPreferencesHelper.getUserId(sharedPreferences)

            if (SharedPreferencesHelper.getJWT(sharedPreferences) != null && userId != null) {
                var status: String? = null
                if (statusArray.isNotEmpty())
                    status = statusArray.joinToString(",")

                var fromDate: String? = null
                var toDate: String? = null

                // The 'Z' is a quoted literal, so it is written as the letter Z and is not a
                // time-zone field.
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                // A null date leaves its bound null, so that side of the range goes to the API
                // unfiltered.
                dateFrom?.let { fromDate = sdf.format(it) }
                dateTo?.let { toDate = sdf.format(it) }

                val upmeApi = UpmeApi.instanceWithTokenPreferences(sharedPreferences)

                val apiResponse = upmeApi.requestsList(userId, page, pageSize, status, fromDate, toDate, sortByDateOrder)

                if (apiResponse.isSuccessful) {
                    val requestResponse = apiResponse.body()

                    if (requestResponse != null) {
                        this@RequestsRepository.saveRequestsLocally(requestResponse.results ?: listOf())

                        RepositoryResponse.success<ApiPageResult<List<RequestSend>>>(requestResponse)
                    } else
                        RepositoryResponse.failed()
                } else
                    RepositoryResponse.fromResponse(apiResponse)
            } else
                RepositoryResponse.error(ExecutionStatus.UnknownError, null)

        } catch (error: Exception) {
            RepositoryResponse.fromException(error)
        }

        emit(response)
    }

    /**
     * The refresh path in loadNextAppointments calls this with page 1 and pageSize 100, so one
     * refresh fetches and stores at most 100 requests for the window.
     */
    suspend fun loadRequestsFilteredBy(statusArray: Array<String>, startDate: Date?, endDate: Date?, page: Int, pageSize: Int = 100): RepositoryResponse<ApiPageResult<ArrayList<RequestSend>>?>{
        try {
            val userId = SharedPreferencesHelper.getUserId(sharedPreferences)

            if (SharedPreferencesHelper.getJWT(sharedPreferences) != null && userId != null){
                var fromDate: String? = null
                var toDate: String? = null

                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                fromDate = sdf.format(startDate)
                toDate = sdf.format(endDate)

                val upmeApi = UpmeApi.instanceWithTokenPreferences(sharedPreferences)

                // carrega os dados remotos
                val apiResponse = upmeApi.dayScheduledRequests(userId, statusArray.joinToString(","), page = page, limit = pageSize, dateAtFrom = fromDate, dateAtTo = toDate)

                // Each branch returns right away, so on failure nothing is written locally.
                if (!apiResponse.isSuccessful)
                    return RepositoryResponse.fromResponse(apiResponse)
                else{
                    val requestsApiResponse = apiResponse.body()

                    if (requestsApiResponse == null)
                        return RepositoryResponse.failed()
                    else{
                        // The fetched page is written locally before success is returned, so a
                        // loadLocallyRequests call made right after this one can see it.
                        saveRequestsLocally(requestsApiResponse.results ?: listOf())

                        return  RepositoryResponse.success<ApiPageResult<ArrayList<RequestSend>>>(requestsApiResponse)
                    }
                }
            } else
                return RepositoryResponse.error(ExecutionStatus.UnknownError, null)

        } catch (error: Exception) {
            return RepositoryResponse.fromException(error)
        }
    }

    /**
     * A missing user id gives a success with null data, not an error, so callers see an empty
     * result.
     */
    suspend fun loadLocallyRequests(statusArray: Array<String>, startDate: Date?, endDate: Date?) : RepositoryResponse<List<RequestSend>?>{
        val appUserRoomDao = UpmeDatabase.getInstance().requestsDAO()

        return try {
            val userId = SharedPreferencesHelper.getUserId(sharedPreferences)

            if (userId == null)
                RepositoryResponse.success(null)
            else {
                // The DAO does the filtering by date window, user and status, so the result holds
                // only this user's rows.
                val localData = appUserRoomDao.getRequestsIn(startDate, endDate, userId, statusArray)

                RepositoryResponse.success(localData)
            }

        } catch (ex: Exception) {
            RepositoryResponse.fromException(ex)
        }
    }

    /**
     * The write needs a user id, and rows are stored under it as partnerId, which is the same id
     * loadLocallyRequests filters on.
     */
    private suspend fun saveRequestsLocally(items: List<RequestSend>): RepositoryResponse<Boolean?>{
        try {
            val roomDao = UpmeDatabase.getInstance().requestsDAO()

            // recuperar ID do usuário corrente
            val userId = SharedPreferencesHelper.getUserId(sharedPreferences)

            if (userId == null)
                return RepositoryResponse.failed()

            // The list is spread into the vararg parameter, so an empty list passes no items to
            // insertOrUpdate.
            roomDao.insertOrUpdate(*items.toTypedArray(), partnerId = userId)

            return RepositoryResponse.success(true)
        }
        catch (ex: Exception){
            return RepositoryResponse.fromException(ex)
        }
    }

    /**
     * deleteAll is called without a user id. Of all the methods here, only this one reports its
     * exception to Crashlytics.
     */
    suspend fun deleteAllRequestsLocally(): RepositoryResponse<Boolean?>{
        try {
            val roomDao = UpmeDatabase.getInstance().requestsDAO()

            roomDao.deleteAll()

            return RepositoryResponse.success(true)
        }
        catch (ex: Exception){
            FirebaseCrashlytics.getInstance().recordException(ex)
            return RepositoryResponse.fromException(ex)
        }
    }
}
