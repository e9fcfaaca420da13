/*
 * Wraps the server endpoints for a partner's service requests as cold flows, so nothing runs until
 * a collector starts it and every new collection repeats the network calls. Most public methods
 * first emit an executing state and then one final outcome. Each method rereads the stored user id
 * and JWT, fails at once when either is missing, and otherwise builds an API client from the same
 * preferences. Creating or editing a request first settles the guest, then asks
 * RequestAppointmentRepository whether the date interval is free, and only then calls the server.
 * Successful responses are written to, or deleted from, the local requests table.
 */
package com.pelritec.nucleus.upmeprofissional.repository

import android.content.SharedPreferences
import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.dto.CancellationDTO
import com.pelritec.nucleus.upmeprofissional.dto.SaveRequestChangesDTO
import com.pelritec.nucleus.upmeprofissional.dto.SendRequestDTO
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiCancellationBody
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiCreateGuest
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiCreateRequest
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiError
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiFinishRequest
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiUpdateRequest
import com.pelritec.nucleus.upmeprofissional.models.Customer
import com.pelritec.nucleus.upmeprofissional.models.Guest
import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.last
import retrofit2.Response
import java.net.UnknownHostException

/**
 * Keeps no credentials in fields. Every flow reads the user id and JWT from the shared preferences
 * when it is collected, so values changed between calls are picked up by the next collection.
 */
class RequestRepository(
    private var sharedPreferences: SharedPreferences,
) {
    /**
     * Built from the same preferences. Its isDateIntervalAvailable flow is the availability check
     * that both createRequest and updateRequest must pass before the server is called.
     */
    private val appointmentRepository = RequestAppointmentRepository(sharedPreferences)

    // A new guest is needed when there is neither an existing guest nor a customer,
    // or when an existing guest (without customer) had both name and phone changed.
    private fun needCreateGuest(
        originalGuest: Guest?,
        customer: Customer?,
        tempGuest: Guest
    ): Boolean = !(originalGuest?._id != null || customer?._id != null) || (
            originalGuest?._id != null && (
                    customer?._id == null && (
                            tempGuest.account.name != originalGuest.account.name &&
                                    tempGuest.account.phoneNumber != originalGuest.account.phoneNumber
                            )
                    )
            )

    /**
     * True when an existing guest has an id and at least one of name or phone differs. Together
     * with needCreateGuest this decides how an edit is handled. For an existing guest with no
     * customer, changing both fields creates a new guest, while changing exactly one updates the
     * existing guest. For example, name 'A' to 'B' with the phone unchanged gives create=false and
     * update=true.
     */
    private fun needUpdateGuest(
        originalGuest: Guest?,
        tempGuest: Guest
    ): Boolean = originalGuest?._id != null &&
            ((tempGuest.account.name != originalGuest.account.name) or (tempGuest.account.phoneNumber != originalGuest.account.phoneNumber))

    /**
     * Settles the guest and then creates the request. Because customer is passed as null, a
     * missing originalGuest id always leads to guest creation. An existing guest whose name and
     * phone are both unchanged is reused without any guest call.
     */
    fun sendRequest(
        data: SendRequestDTO,
        originalGuest: Guest?,
        guest: Guest
    ): Flow<RepositoryResponse<RequestSend>> = flow {
        // Emitted before the credential check, so collectors see executing first even when the
        // flow then fails at once.
        emit(RepositoryResponse.executing())
        val jwt = SharedPreferencesHelper.getJWT(sharedPreferences)
        val userId = SharedPreferencesHelper.getUserId(sharedPreferences)

        // The JWT value itself is not used here; only whether it is present decides if the network
        // calls run.
        if (jwt == null || userId == null) {
            emit(RepositoryResponse.failed())
            return@flow
        }

        // The client is built before the try, so an exception thrown while building it is not
        // turned into a response by the catch below.
        val api = UpmeApi.instanceWithTokenPreferences(sharedPreferences)
        try {
            var guestResponse: Response<Guest>? = null

            if (needCreateGuest(originalGuest, customer = null, tempGuest = guest)) {
                val createGuest = ApiCreateGuest(
                    name = guest.account.name,
                    phoneNumber = guest.account.phoneNumber,
                    email = guest.account.email,
                )
                val guestToken = "fake-guest-token"
                guestResponse = api.createPartnerGuest(userId, guestToken, createGuest)
            } else if (needUpdateGuest(originalGuest, guest)) {
                val tempGuest = ApiCreateGuest(
                    name = guest.account.name,
                    phoneNumber = guest.account.phoneNumber,
                    email = guest.account.email,
                )
                // This branch runs only when needUpdateGuest saw a non-null originalGuest id, so
                // the empty-string fallback is not used on this path.
                guestResponse = api.updatePartnerGuest(
                    userId,
                    originalGuest?._id ?: "",
                    tempGuest,
                )
            }

            // A non-null guestResponse means a guest call was made. If that call fails, the flow
            // ends with its error and no request is created.
            if (guestResponse != null) {
                val guest = guestResponse.body()
                val guestId = guest?._id
                // Success needs both a 2xx status and an id in the body. The server's id, not the
                // local guest's, becomes the request's guest id.
                if (guestResponse.isSuccessful && guestId != null) {
                    val body = ApiCreateRequest(data, guestId)
                    emit(createRequest(body, userId, api))
                } else {
                    emit(RepositoryResponse.error(guestResponse))
                }
            } else {
                // No guest call was needed, so the existing guest's id is reused as the request's
                // guest id.
                val pastGuestToken = originalGuest?._id
                if (pastGuestToken != null) {
                    val body = ApiCreateRequest(data, pastGuestToken)
                    emit(createRequest(body, userId, api))
                } else {
                    emit(RepositoryResponse.failed())
                }
            }
        } catch (exception: Exception) {
            // Any exception from the guest call, the availability check or the request call is
            // turned by fromException into a single final response.
            emit(RepositoryResponse.fromException(exception))
        }
    }

    /**
     * Shared by sendRequest and createRecurringRequests. It returns one response instead of
     * emitting, so each caller decides how to wrap it. It checks availability, posts the request,
     * caches the result, and maps the server error code REQ-001 to RequestError.
     */
    private suspend fun createRequest(
        request: ApiCreateRequest,
        userId: String,
        api: UpmeApi
    ): RepositoryResponse<RequestSend> {
        // last() suspends until the availability flow completes and keeps only its final emission,
        // skipping any earlier progress states. If that flow emits nothing, last() throws and the
        // caller's catch handles it.
        val veredict = appointmentRepository.isDateIntervalAvailable(
            request.appointment.toRequestSendAppointment(),
            null
        ).last()
        if (veredict.executionStatus.hasError) {
            return RepositoryResponse.error(
                executionStatus = veredict.executionStatus,
                errorMessage = veredict.errorMessage
            )
        } else if (veredict.data == false) {
            // Only an explicit false blocks creation. A null verdict with no error still goes on
            // to the server call.
            return RepositoryResponse.error(executionStatus = ExecutionStatus.RequestedDateIsUnavailable)
        } else {
            val response = api.createRequest(userId, request)
            val requestResponse = response.body()
            if (response.isSuccessful && requestResponse != null) {
                // Uses insert, where the other endpoints use insertOrUpdate, and stores the user
                // id with the row.
                val requestDao = UpmeDatabase.getInstance().requestsDAO()
                requestDao.insert(arrayOf(requestResponse), userId)
                return RepositoryResponse.success(data = requestResponse)
            } else {
                val errorBody = ApiError.fromJson(response.errorBody())
                // Only REQ-001 keeps the parsed ApiError in errorMessage under RequestError. Any
                // other failure, including a body that fromJson returns as null, goes through
                // error(response).
                return if (errorBody?.errorCode == "REQ-001") {
                    RepositoryResponse(data = null, executionStatus = ExecutionStatus.RequestError, errorMessage = errorBody)
                } else {
                    RepositoryResponse.error(response)
                }
            }
        }
    }

    /**
     * Creates several requests one after another and tags each emission with that request's index
     * in the list. For three requests where the second date is taken, it emits (0, executing), (0,
     * success), (1, executing), (1, RequestedDateIsUnavailable), (2, executing), then 2's result.
     * One failed item does not stop the rest.
     */
    fun createRecurringRequests(
        requests: List<ApiCreateRequest>
    ): Flow<Pair<Int, RepositoryResponse<RequestSend>>> = flow {
        val jwt = SharedPreferencesHelper.getJWT(sharedPreferences)
        val userId = SharedPreferencesHelper.getUserId(sharedPreferences)
        // Index -1 marks a failure for the whole batch, including an empty list. No executing
        // state comes before it.
        if (jwt == null || userId == null || requests.isEmpty()) {
            emit(Pair(-1, RepositoryResponse.failed()))
        } else {
            val api = UpmeApi.instanceWithTokenPreferences(sharedPreferences)
            requests.forEachIndexed { index, request ->
                emit(Pair(index, RepositoryResponse.executing()))
                try {
                    val item = createRequest(request, userId, api)
                    emit(Pair(index, item))
                } catch (exception: UnknownHostException) {
                    // An unknown-host failure gets its own status for that item. Every other
                    // exception becomes a plain failed response for that index only, and the loop
                    // goes on.
                    emit(
                        Pair(
                            index,
                            RepositoryResponse.error(ExecutionStatus.UnknownHostException)
                        )
                    )
                } catch (exception: Exception) {
                    emit(Pair(index, RepositoryResponse.failed()))
                }
            }
        }
    }

    /**
     * Edits an existing request and settles the guest as sendRequest does, but also takes the
     * request's customer into account. When data.customer has an id and originalGuest has none, no
     * guest is created or updated. A null tempGuest skips all guest calls.
     */
    fun saveRequestChanges(
        data: SaveRequestChangesDTO,
        originalGuest: Guest?,
        tempGuest: Guest?,
        requesId: String
    ): Flow<RepositoryResponse<RequestSend>> = flow {
        emit(RepositoryResponse.executing())

        val userId = SharedPreferencesHelper.getUserId(sharedPreferences)
        val jwt = SharedPreferencesHelper.getJWT(sharedPreferences)

        if (jwt == null || userId == null) {
            emit(RepositoryResponse.failed())
            return@flow
        }
        val customer: Customer? = data.customer
        val api = UpmeApi.instanceWithTokenPreferences(sharedPreferences)

        try {
            var guestResponse: Response<Guest>? = null

            // Falls back to an empty string when there is no original guest id. This value is
            // passed to both the create and the update guest calls.
            val pastGuestToken = originalGuest?._id ?: ""
            if (
                tempGuest != null && needCreateGuest(originalGuest, customer, tempGuest = tempGuest)
            ) {
                val createGuest = ApiCreateGuest(
                    name = tempGuest.account.name,
                    phoneNumber = tempGuest.account.phoneNumber,
                    email = tempGuest.account.email,
                )
                guestResponse = api.createPartnerGuest(userId, pastGuestToken, createGuest)
            } else if (tempGuest != null && needUpdateGuest(originalGuest, tempGuest = tempGuest)) {
                val ApiCreateGuest = ApiCreateGuest(
                    name = tempGuest.account.name,
                    phoneNumber = tempGuest.account.phoneNumber,
                    email = tempGuest.account.email,
                )
                guestResponse = api.updatePartnerGuest(userId, pastGuestToken, ApiCreateGuest)
            }

            if (guestResponse != null) {
                val guest = guestResponse.body()
                val guestId = guest?._id
                if (guestResponse.isSuccessful && guestId != null) {
                    // The guest object returned by the server, not tempGuest, goes into the update
                    // body.
                    val body = ApiUpdateRequest(data, guest)
                    emit(updateRequest(body, requesId, userId, api))
                } else {
                    emit(RepositoryResponse.error(guestResponse))
                }
            } else {
                // Reached when no guest call was made. originalGuest may be null here, for example
                // when tempGuest is null and there was no original guest.
                val body = ApiUpdateRequest(data, originalGuest)
                emit(updateRequest(body, requesId, userId, api))
            }
        } catch (exception: Exception) {
            // The stack trace is printed, and the flow still emits a response instead of
            // rethrowing.
            exception.printStackTrace()
            emit(RepositoryResponse.fromException(exception))
        }
    }

    /**
     * Works like createRequest but for edits: it has the same availability check and the same
     * REQ-001 mapping. It passes listOf(reqId) to the availability check where createRequest
     * passes null, and it caches through insertOrUpdate.
     */
    private suspend fun updateRequest(
        request: ApiUpdateRequest,
        reqId: String,
        userId: String,
        api: UpmeApi
    ): RepositoryResponse<RequestSend> {
        val veredict = appointmentRepository.isDateIntervalAvailable(
            request.appointment.toRequestSendAppointment(),
            listOf(reqId)
        ).last()
        return if (veredict.executionStatus.hasError) {
            RepositoryResponse.error(
                executionStatus = veredict.executionStatus,
                errorMessage = veredict.errorMessage
            )
        } else if (veredict.data == false) {
            RepositoryResponse.error(executionStatus = ExecutionStatus.RequestedDateIsUnavailable)
        } else {
            val requestResponse = api.updateRequest(userId, reqId, request = request)
            val responseBody = requestResponse.body()
            if (requestResponse.isSuccessful && responseBody != null) {
                // The cache write finishes before success is returned, so a collector that reads
                // the database after success sees the stored response.
                insertOrUpdateRequestAfterEndpoint(request = responseBody)
                RepositoryResponse.success(data = responseBody)
            } else {
                val errorBody = ApiError.fromJson(requestResponse.errorBody())
                return if (errorBody?.errorCode == "REQ-001") {
                    RepositoryResponse(
                        data = null,
                        executionStatus = ExecutionStatus.RequestError,
                        errorMessage = errorBody
                    )
                } else {
                    RepositoryResponse.error(requestResponse)
                }
            }
        }
    }

    /**
     * Fetches one request and refreshes its cached copy. It reports an unknown-host failure with
     * its own status and every other exception as a plain failed response.
     */
    fun loadRequestWithId(requestId: String): Flow<RepositoryResponse<RequestSend>> = flow {
        emit(RepositoryResponse.executing())

        val userId = SharedPreferencesHelper.getUserId(sharedPreferences)
        val jwt = SharedPreferencesHelper.getJWT(sharedPreferences)

        if (jwt == null || userId == null) {
            emit(RepositoryResponse.failed())
            return@flow
        }

        try {
            val api = UpmeApi.instanceWithTokenPreferences(sharedPreferences)
            val response = api.getRequestById(userId, requestId)
            val responseBody = response.body()
            if (!response.isSuccessful || responseBody == null) {
                emit(RepositoryResponse.error(response))
            } else {
                insertOrUpdateRequestAfterEndpoint(responseBody)
                emit(RepositoryResponse.success(data = responseBody))
            }
        } catch (exception: UnknownHostException) {
            emit(RepositoryResponse.error(executionStatus = ExecutionStatus.UnknownHostException))
        } catch (exception: Exception) {
            emit(RepositoryResponse.failed())
        }
    }

    /**
     * Approves the request on the server and, on success, stores the returned state locally. It
     * uses the same precondition, caching and error mapping as loadRequestWithId.
     */
    fun acceptRequest(requestId: String): Flow<RepositoryResponse<RequestSend>> = flow {
        emit(RepositoryResponse.executing())

        val userId = SharedPreferencesHelper.getUserId(sharedPreferences)
        val jwt = SharedPreferencesHelper.getJWT(sharedPreferences)

        if (jwt == null || userId == null) {
            emit(RepositoryResponse.failed())
            return@flow
        }

        try {
            val api = UpmeApi.instanceWithTokenPreferences(sharedPreferences)
            val response = api.approveRequest(userId, requestId)
            val responseBody = response.body()
            if (!response.isSuccessful || responseBody == null) {
                emit(RepositoryResponse.error(response))
            } else {
                insertOrUpdateRequestAfterEndpoint(responseBody)
                emit(RepositoryResponse.success(responseBody))
            }
        } catch (exception: UnknownHostException) {
            emit(RepositoryResponse.error(executionStatus = ExecutionStatus.UnknownHostException))
        } catch (exception: Exception) {
            emit(RepositoryResponse.failed())
        }
    }

    /**
     * Rejects the request with the given cause wrapped in ApiCancellationBody. It handles results
     * like acceptRequest.
     */
    fun rejectRequest(
        cause: CancellationDTO,
        requestId: String
    ): Flow<RepositoryResponse<RequestSend>> = flow {
        emit(RepositoryResponse.executing())

        val userId = SharedPreferencesHelper.getUserId(sharedPreferences)
        val jwt = SharedPreferencesHelper.getJWT(sharedPreferences)

        if (jwt == null || userId == null) {
            emit(RepositoryResponse.failed())
            return@flow
        }

        try {
            val api = UpmeApi.instanceWithTokenPreferences(sharedPreferences)
            val response = api.rejectRequest(userId, requestId, ApiCancellationBody(cause))
            val responseBody = response.body()
            if (!response.isSuccessful || responseBody == null) {
                emit(RepositoryResponse.error(response))
            } else {
                insertOrUpdateRequestAfterEndpoint(responseBody)
                emit(RepositoryResponse.success(responseBody))
            }
        } catch (exception: UnknownHostException) {
            emit(RepositoryResponse.error(executionStatus = ExecutionStatus.UnknownHostException))
        } catch (exception: Exception) {
            emit(RepositoryResponse.failed())
        }
    }

    /**
     * Cancels the request with a cause. Unlike rejectRequest, a null requestId is accepted and
     * turned into failed, and exceptions go through fromException instead of the two fixed
     * statuses.
     */
    fun cancelRequest(
        cause: CancellationDTO,
        requestId: String?,
    ): Flow<RepositoryResponse<RequestSend>> = flow {
        emit(RepositoryResponse.executing())

        val userId = SharedPreferencesHelper.getUserId(sharedPreferences)
        val jwt = SharedPreferencesHelper.getJWT(sharedPreferences)

        if (jwt == null || userId == null || requestId == null) {
            emit(RepositoryResponse.failed())
            return@flow
        }

        try {
            val api = UpmeApi.instanceWithTokenPreferences(sharedPreferences)
            val response = api.cancelRequest(userId, requestId, ApiCancellationBody(cause))
            val responseBody = response.body()
            if (!response.isSuccessful || responseBody == null) {
                emit(RepositoryResponse.error(response))
            } else {
                insertOrUpdateRequestAfterEndpoint(responseBody)
                emit(RepositoryResponse.success(responseBody))
            }
        } catch (exception: Exception) {
            emit(RepositoryResponse.fromException(exception))
        }
    }

    /**
     * Chooses between two finish endpoints by whether changes is null. Either way, the returned
     * request replaces the cached one.
     */
    fun finishPagarmeRequest(
        requestId: String?,
        changes: ApiFinishRequest?
    ): Flow<RepositoryResponse<RequestSend>> = flow {
        emit(RepositoryResponse.executing())

        val userId = SharedPreferencesHelper.getUserId(sharedPreferences)
        val jwt = SharedPreferencesHelper.getJWT(sharedPreferences)

        if (jwt == null || userId == null || requestId == null) {
            emit(RepositoryResponse.failed())
            return@flow
        }

        try {
            val api = UpmeApi.instanceWithTokenPreferences(sharedPreferences)
            val response = if (changes != null) {
                api.finishPagarmeRequestWithChanges(userId, requestId, changes)
            } else {
                api.finishPagarmeRequestWithoutChanges(userId, requestId)
            }
            val responseBody = response.body()
            if (!response.isSuccessful || responseBody == null) {
                emit(RepositoryResponse.error(response))
            } else {
                insertOrUpdateRequestAfterEndpoint(responseBody)
                emit(RepositoryResponse.success(responseBody))
            }
        } catch (exception: Exception) {
            emit(RepositoryResponse.fromException(exception))
        }
    }

    /**
     * Same flow as finishPagarmeRequest, but it calls the finishMoip pair of endpoints, picked the
     * same way by whether changes is null.
     */
    fun finishMoipRequest(
        requestId: String?,
        changes: ApiFinishRequest?
    ): Flow<RepositoryResponse<RequestSend>> = flow {
        emit(RepositoryResponse.executing())

        val userId = SharedPreferencesHelper.getUserId(sharedPreferences)
        val jwt = SharedPreferencesHelper.getJWT(sharedPreferences)

        if (jwt == null || userId == null || requestId == null) {
            emit(RepositoryResponse.failed())
            return@flow
        }

        try {
            val api = UpmeApi.instanceWithTokenPreferences(sharedPreferences)
            val response = if (changes != null) {
                api.finishMoipRequestWithChanges(userId, requestId, changes)
            } else {
                api.finishMoipRequestWithoutChanges(userId, requestId)
            }
            val responseBody = response.body()
            if (!response.isSuccessful || responseBody == null) {
                emit(RepositoryResponse.error(response))
            } else {
                insertOrUpdateRequestAfterEndpoint(responseBody)
                emit(RepositoryResponse.success(responseBody))
            }
        } catch (exception: Exception) {
            emit(RepositoryResponse.fromException(exception))
        }
    }

    /**
     * Needs non-null changes and always calls finishCustomRequest; there is no without-changes
     * variant here.
     */
    fun finishRequest(
        requestId: String?,
        changes: ApiFinishRequest
    ): Flow<RepositoryResponse<RequestSend>> = flow {
        emit(RepositoryResponse.executing())

        val userId = SharedPreferencesHelper.getUserId(sharedPreferences)
        val jwt = SharedPreferencesHelper.getJWT(sharedPreferences)

        if (jwt == null || userId == null || requestId == null) {
            emit(RepositoryResponse.failed())
            return@flow
        }

        try {
            val api = UpmeApi.instanceWithTokenPreferences(sharedPreferences)
            val response = api.finishCustomRequest(userId, requestId, changes)
            val responseBody = response.body()
            if (!response.isSuccessful || responseBody == null) {
                emit(RepositoryResponse.error(response))
            } else {
                insertOrUpdateRequestAfterEndpoint(responseBody)
                emit(RepositoryResponse.success(responseBody))
            }
        } catch (exception: Exception) {
            emit(RepositoryResponse.fromException(exception))
        }
    }

    /**
     * Deletes the request on the server and then locally. The emitted data is the server's body on
     * success and an empty map when the server answered not found, so collectors get Success in
     * both cases.
     */
    fun deleteRequest(requestId: String?): Flow<RepositoryResponse<Map<String, Any>>> = flow {
        emit(RepositoryResponse.executing())

        val userId = SharedPreferencesHelper.getUserId(sharedPreferences)
        val jwt = SharedPreferencesHelper.getJWT(sharedPreferences)

        if (jwt == null || userId == null || requestId == null) {
            emit(RepositoryResponse.failed())
            return@flow
        }

        try {
            val api = UpmeApi.instanceWithTokenPreferences(sharedPreferences)
            val resposne = api.deleteRequest(userId, requestId)

            // A 404 means the request no longer exists remotely, so it is removed locally as well
            if (!resposne.isSuccessful && resposne.code() != UpmeApi.NOT_FOUND.toInt()) {
                emit(RepositoryResponse.error(resposne))
            } else {
                deleteRequestLocally(requestId)
                // On a successful response body() may still be null, and then Success carries null
                // data.
                val origin = if (resposne.isSuccessful) resposne.body() else emptyMap()
                emit(RepositoryResponse(origin, ExecutionStatus.Success))
            }
        } catch (exception: UnknownHostException) {
            emit(RepositoryResponse.error(executionStatus = ExecutionStatus.UnknownHostException))
        } catch (exception: Exception) {
            emit(RepositoryResponse.failed())
        }
    }

    /**
     * Removes the cached row by id alone, without the partner id that insertOrUpdate stores with
     * the row.
     */
    private suspend fun deleteRequestLocally(id: String) {
        val dao = UpmeDatabase.getInstance().requestsDAO()
        dao.deleteWithId(id)
    }

    /**
     * Rereads the user id instead of taking it as a parameter. When it is null, the cache write is
     * skipped and callers still emit success.
     */
    private suspend fun insertOrUpdateRequestAfterEndpoint(request: RequestSend) {
        val userId = SharedPreferencesHelper.getUserId(sharedPreferences)
        val dao = UpmeDatabase.getInstance().requestsDAO()
        userId?.let {
            dao.insertOrUpdate(request, partnerId = userId)
        }
    }
}
