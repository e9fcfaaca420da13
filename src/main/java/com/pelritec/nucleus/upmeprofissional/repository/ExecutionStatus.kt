/*
 * Classifies the outcome of a repository call. None, Executing and Success are the non-error
 * states, and every other entry counts as an error. The companion maps Retrofit HTTP responses and
 * thrown network exceptions onto these entries, with unmatched cases falling back to Failed.
 */
package com.pelritec.nucleus.upmeprofissional.repository

import java.net.SocketTimeoutException
import retrofit2.Response

enum class ExecutionStatus {
    None,
    Executing,
    Success,
    Failed,
    NotFound,
    BadRequest,
    Forbidden,
    Unauthorized,
    InternalServerError,
    UnknownError,
    TimeoutException,
    UnknownHostException,
    SSLHandshakeException,
    InvalidCreditCard,
    PagarmeAntiFraudeOrCreditIssue,
    GooglePurchaseTokenInvalid,
    GooglePurchaseTokenExpired,
    GooglePurchaseTokenCanceled,
    RequestError,
    RequestedDateIsUnavailable;

    /**
     * Any entry outside these three, including newly added ones, reports an error.
     */
    val hasError get() = !(this in arrayOf(None, Executing, Success))
    val isExecuting get() = this == Executing

    companion object {
        /**
         * Any successful response yields Success whatever its code; for failures, 404 gives
         * NotFound, 502 gives InternalServerError and 409 gives Failed.
         */
        fun <K> fromResponse(response: Response<K>): ExecutionStatus {
            return if (response.isSuccessful) Success
            else when (response.code()) {
                400 -> BadRequest
                401 -> Unauthorized
                403 -> Forbidden
                404 -> NotFound
                in 500..Int.MAX_VALUE -> InternalServerError
                else -> Failed
            }
        }

        /**
         * Both socket timeouts and concurrent TimeoutException collapse into the single
         * TimeoutException entry.
         */
        fun fromException(exception: Exception): ExecutionStatus =
            when (exception) {
                is javax.net.ssl.SSLHandshakeException -> SSLHandshakeException
                is java.net.UnknownHostException -> UnknownHostException
                is java.util.concurrent.TimeoutException -> TimeoutException
                is SocketTimeoutException -> TimeoutException
                else -> Failed
            }
    }
}
