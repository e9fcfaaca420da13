/*
 * Holds the outcome of a repository call as an optional payload, an execution status and an
 * optional parsed API error, with companion factories for each state. fromResponse turns a
 * Retrofit response into a success carrying its body, or into an error whose status comes from
 * ExecutionStatus.fromResponse and whose message is parsed from the error body. fromException maps
 * a thrown exception to a status with no message.
 */
package com.pelritec.nucleus.upmeprofissional.repository

import com.pelritec.nucleus.upmeprofissional.dto.api.ApiError
import retrofit2.Response

class RepositoryResponse<out T>(
    val data: T? = null,
    val executionStatus: ExecutionStatus = ExecutionStatus.None,
    val errorMessage: ApiError? = null
) {

    companion object {
        fun <K> fromResponse(response: Response<K>): RepositoryResponse<K> {
            return when {
                response.isSuccessful -> {
                    // The body can still be null here, for example with a Void response type, so
                    // Success does not guarantee non-null data.
                    RepositoryResponse(response.body(), ExecutionStatus.Success)
                }
                else -> {
                    val error = ApiError.fromJson(response.errorBody())
                    error(
                        ExecutionStatus.fromResponse(response),
                        error
                    )
                }
            }
        }

        fun <K> error(response: Response<*>): RepositoryResponse<K> {
            val error = ApiError.fromJson(response.errorBody())

            // A successful response passed here is reported as Failed, so that a Success status
            // never comes with an error result.
            val status =
                if (response.isSuccessful) ExecutionStatus.Failed else ExecutionStatus.fromResponse(
                    response
                )

            return error(
                status, error
            )
        }

        /**
         * Every error factory ends here, so error results always have null data.
         */
        fun <K> error(
            executionStatus: ExecutionStatus,
            errorMessage: ApiError? = null
        ): RepositoryResponse<K> {
            return RepositoryResponse(
                null,
                executionStatus,
                errorMessage
            )
        }

        /**
         * Unlike the error factories, this one never carries an ApiError message.
         */
        fun <K> failed(): RepositoryResponse<K> {
            return RepositoryResponse(
                data = null,
                executionStatus = ExecutionStatus.Failed
            )
        }

        fun <K> fromException(exception: Exception): RepositoryResponse<K> {
            return error(ExecutionStatus.fromException(exception), null)
        }

        fun <K> executing(): RepositoryResponse<K> {
            return RepositoryResponse(
                data = null,
                executionStatus = ExecutionStatus.Executing
            )
        }

        fun <K> success(data: K): RepositoryResponse<K> {
            return RepositoryResponse(
                executionStatus = ExecutionStatus.Success,
                data = data
            )
        }

        fun <K> none(): RepositoryResponse<K> {
            return RepositoryResponse(
                data = null,
                executionStatus = ExecutionStatus.None
            )
        }
    }
}
