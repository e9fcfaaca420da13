/*
 * Turns a repository response into one long Snackbar on the given view. The text comes either from
 * the server's own error message or from a fixed string resource chosen by execution status.
 * showSnackbarForResponse decides which source wins, and showSnackbarForExecutionStatus maps a
 * status to a resource or to a generic failure text. Both showSnackFor overloads do the display:
 * they do nothing when the view is null and print any exception thrown while building or showing
 * the Snackbar.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.view.View
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.google.android.material.snackbar.Snackbar

object RepositoryResponseGenericFeedbackHelper {

    /**
     * Selects what showSnackbarForResponse prefers on error: the status-based resource text, which
     * is the default, or the text carried in the response's error message.
     */
    enum class PriorityForErrorMessage {
        ExecutionStatus,
        ResponseErrorMessage
    }

    fun <K> showSnackbarForResponse(
        response: RepositoryResponse<K>,
        view: View?,
        priority: PriorityForErrorMessage = PriorityForErrorMessage.ExecutionStatus
    ) {
        val responseErrorMessage = response.errorMessage
        // Server text is tried only when all three conditions hold. A success, the default
        // priority or a missing error message goes straight to the status mapping, so a Success
        // response shows the request_success text.
        if (response.executionStatus.hasError
            && priority == PriorityForErrorMessage.ResponseErrorMessage
            && responseErrorMessage != null
        ) {
            val errorMessage = responseErrorMessage.errors?.firstOrNull()?.msg
            // For RequestError the first entry of errors wins over the description. Other
            // statuses, or an empty or missing errors list, fall through to the description.
            if (response.executionStatus == ExecutionStatus.RequestError
                && errorMessage != null
            ) {
                showSnackFor(errorMessage, view)
            } else {
                if (!responseErrorMessage.description.isNullOrEmpty()) {
                    showSnackFor(responseErrorMessage.description, view)
                } else {
                    // Reached only with a null or empty description, so the status mapping
                    // supplies the text.
                    showSnackbarForExecutionStatus(
                        response.executionStatus,
                        view,
                        responseErrorMessage.description
                    )
                }
            }
        } else {
            showSnackbarForExecutionStatus(
                response.executionStatus,
                view,
                responseErrorMessage?.description
            )
        }
    }

    private fun showSnackbarForExecutionStatus(
        status: ExecutionStatus?,
        view: View?,
        responseErrorMessage: String? = null
    ) {
        // A null status is read as None, which has no branch here and yields null, as does any
        // other unlisted status.
        val message = when (status ?: ExecutionStatus.None) {
            ExecutionStatus.Success -> {
                R.string.request_success
            }
            ExecutionStatus.InternalServerError -> {
                R.string.internal_server_error
            }
            ExecutionStatus.TimeoutException,
            ExecutionStatus.SSLHandshakeException,
            ExecutionStatus.UnknownHostException -> {
                R.string.verify_internet_connection
            }
            ExecutionStatus.UnknownError -> {
                R.string.unexpected_error
            }
            ExecutionStatus.BadRequest -> {
                R.string.missing_or_invalid_data
            }
            ExecutionStatus.Forbidden -> {
                R.string.forbidden_error
            }
            ExecutionStatus.NotFound -> {
                R.string.not_found_error
            }
            ExecutionStatus.Unauthorized -> {
                R.string.unauthorized_error
            }
            ExecutionStatus.InvalidCreditCard ->
                R.string.invalid_credit_card
            ExecutionStatus.PagarmeAntiFraudeOrCreditIssue ->
                R.string.pagarme_anti_fraude_or_credit_issue
            ExecutionStatus.RequestedDateIsUnavailable -> {
                R.string.request_date_is_unavailable
            }

            else -> null
        }

        // The generic failure text appears only for an unmapped error status when no description
        // was passed at all and the view exists. An unmapped status without an error shows
        // nothing.
        if (message != null) {
            showSnackFor(message, view)
        } else if (status?.hasError == true
            && responseErrorMessage == null
            && view != null
        ) {
            showSnackFor(
                view.resources.getString(R.string.request_failed_generic_error_message),
                view
            )
        }
    }

    private fun showSnackFor(errorMessage: String, view: View?) {
        if (view != null) {
            try {
                Snackbar.make(view, errorMessage, Snackbar.LENGTH_LONG).
                show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun showSnackFor(errorMessage: Int, view: View?) {
        if (view != null) {
            try {
                Snackbar.make(view, errorMessage, Snackbar.LENGTH_LONG).
                show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
