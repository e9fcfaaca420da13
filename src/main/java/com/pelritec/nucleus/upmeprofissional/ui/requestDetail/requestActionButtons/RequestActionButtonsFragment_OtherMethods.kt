/*
 * Extension functions on RequestActionButtonsFragment that start request operations through
 * viewModel and give the user feedback on the results. Each operation turns the returned flow into
 * LiveData tied to viewLifecycleOwner and checks every emitted response. Error statuses lead to a
 * dedicated snackbar or dialog, or else to RepositoryResponseGenericFeedbackHelper. Success
 * refreshes the local notification schedule, and some operations also log a Firebase Analytics
 * event or open the WhatsApp message screen. A successful new request then starts the creation of
 * recurring requests.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.requestActionButtons

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController

import com.pelritec.nucleus.nucleusschedule.specs.LocalNotifications
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.CancellationDTO
import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.tools.AppReviewHelper
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeActionBottomSheetFragment
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.InfoDialog
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestDetailFragmentDirections
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.SendWhatsAppMessageFragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics

import java.text.DateFormat
import java.util.Date

/**
 * buildGuest() is passed as is, with no null check. Emissions whose status has no error and is not
 * Success give no feedback.
 */
fun RequestActionButtonsFragment.saveChanges() {
    viewModel.saveChanges(buildGuest()).asLiveData().observe(viewLifecycleOwner) { response ->
        if (response.executionStatus.hasError) {
            // Failed and RequestedDateIsUnavailable get their own feedback. Any other error status
            // goes to the generic helper, which is told to prefer the response's own error
            // message.
            when (response.executionStatus) {
                ExecutionStatus.Failed -> {
                    this.showCouldNotUpdateRequestSnackbar()
                }
                ExecutionStatus.RequestedDateIsUnavailable -> {
                    this.showUnavailableDateDialog()
                }
                else -> {
                    RepositoryResponseGenericFeedbackHelper
                        .showSnackbarForResponse(
                            response, this@saveChanges.view,
                            RepositoryResponseGenericFeedbackHelper.PriorityForErrorMessage.ResponseErrorMessage
                        )
                }
            }
        } else if (response.executionStatus == ExecutionStatus.Success) {
            (response.data as? RequestSend?)?.let { requestSend ->
                LocalNotifications.RefreshSchedule.notifyUpdate(context, null)
                // This runs only when response.data casts to RequestSend. It refreshes the
                // schedule before showing the WhatsApp prompt with the Update message type.
                showSendWhatsAppMessageBottomSheetIfNeeded(SendWhatsAppMessageFragment.MessageType.Update)
            }
        }
    }
}

fun RequestActionButtonsFragment.sendRequest() {
    val guest = buildGuest()
    // A null guest returns before any view model call, so the quick-start flag below is not set
    // either.
    if (guest == null) {
        showCouldNotCreateRequestSnackbar()
        return
    }
    // The flag is set before the send starts, so it stays set even if the send later fails.
    viewModel.setQuickStartCreatedRequest()
    viewModel.sendRequest(guest).asLiveData().observe(viewLifecycleOwner) { response ->
        if (response.executionStatus.hasError) {
            when (response.executionStatus) {
                ExecutionStatus.Failed -> {
                    this.showCouldNotCreateRequestSnackbar()
                }
                ExecutionStatus.RequestedDateIsUnavailable -> {
                    this.showUnavailableDateDialog()
                }
                else -> {
                    RepositoryResponseGenericFeedbackHelper
                        .showSnackbarForResponse(
                            response,
                            this@sendRequest.view,
                            RepositoryResponseGenericFeedbackHelper.PriorityForErrorMessage.ResponseErrorMessage
                        )
                }
            }
        } else if (response.executionStatus == ExecutionStatus.Success) {
            (response.data as? RequestSend?)?.let { notNullRequestSend ->
                fireEventNovoPedidoParceiro(notNullRequestSend._id)
                // On success the order is: analytics event with the new id, schedule refresh,
                // WhatsApp prompt of type New, then the recurring requests.
                LocalNotifications.RefreshSchedule.notifyUpdate(context, null)
                showSendWhatsAppMessageBottomSheetIfNeeded(SendWhatsAppMessageFragment.MessageType.New)
                // Recurring requests are created only after the first request comes back with
                // RequestSend data and a Success status.
                sendRecurringRequestsIfContain()
            }
        }
    }
}

/**
 * Emits pairs from viewModel.createRecurringRequests(); only the second element of each pair is
 * read here.
 */
fun RequestActionButtonsFragment.sendRecurringRequestsIfContain() {
    if (!viewModel.hasRecurringRequests) {
        return
    }
    viewModel.createRecurringRequests().asLiveData().observe(viewLifecycleOwner) { pair ->
        if (pair.second.executionStatus.isExecuting) {
            return@observe
        } else {
            // Emissions without RequestSend data are dropped even when they carry an error,
            // because both snackbars need the appointment date.
            val requestSend = pair.second.data as? RequestSend? ?: return@observe
            // Every finished emission gives its own snackbar, so several recurring requests
            // produce several messages.
            if (pair.second.executionStatus == ExecutionStatus.Success) {
                fireEventNovoPedidoParceiro(requestSend._id)
                LocalNotifications.RefreshSchedule.notifyUpdate(context, null)
                showRecurringRequestScheduledForSnackbar(requestSend.appointment.date)
            } else if (pair.second.executionStatus.hasError) {
                showRecurringRequestScheduleFailedForSnackbar(requestSend.appointment.date)
            }
        }

    }
}

fun RequestActionButtonsFragment.acceptRequest() {
    viewModel.acceptRequest().asLiveData().observe(viewLifecycleOwner) { response ->
        if (response.executionStatus.hasError) {
            if (response.executionStatus == ExecutionStatus.Failed) {
                this.showCouldNotApproveRequestSnackbar()
            } else {
                // Called without a priority argument, so the helper's default error-message
                // priority applies.
                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, this@acceptRequest.view)
            }
        } else if (response.executionStatus == ExecutionStatus.Success) {
            (response.data as? RequestSend?)?.let { notNullRequestSend ->
                firebaseEventAcceptRequest()
                // This runs only when response.data casts to RequestSend, and it comes after the
                // accept analytics event.
                LocalNotifications.RefreshSchedule.notifyUpdate(context, null)
            }
        }
    }
}

fun RequestActionButtonsFragment.rejectRequest(cause: CancellationDTO) {
    viewModel.rejectRequest(cause).asLiveData().observe(viewLifecycleOwner) { response ->
        if (response.executionStatus.hasError) {
            // Every error status goes to the generic helper; there is no dedicated snackbar for
            // rejection.
            RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, this@rejectRequest.view)
        } else if (response.executionStatus == ExecutionStatus.Success) {
            // Success only refreshes the schedule: there is no analytics event and no WhatsApp
            // prompt.
            LocalNotifications.RefreshSchedule.notifyUpdate(context, null)
        }
    }
}

fun RequestActionButtonsFragment.cancelRequest(cause: CancellationDTO) {
    viewModel.cancelRequest(cause).asLiveData().observe(viewLifecycleOwner) { response ->
        if (response.executionStatus.hasError) {
            if (response.executionStatus == ExecutionStatus.Failed) {
                this.showCouldNotCancelRequestSnackbar()
            } else {
                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, this@cancelRequest.view)
            }
        } else if (response.executionStatus == ExecutionStatus.Success) {
            LocalNotifications.RefreshSchedule.notifyUpdate(context, null)
            // The Cancel prompt is shown only after a successful cancel, following the schedule
            // refresh.
            showSendWhatsAppMessageBottomSheetIfNeeded(SendWhatsAppMessageFragment.MessageType.Cancel)
        }
    }
}

fun RequestActionButtonsFragment.finishRequest() {
    viewModel.finishRequest()
        .asLiveData()
        .observe(viewLifecycleOwner) { response ->
            if (response.executionStatus.hasError) {
                if (response.executionStatus == ExecutionStatus.Failed) {
                    showCouldNotFinishRequestSnackbar()
                } else {
                    RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, this@finishRequest.view)
                }
            } else if (response.executionStatus == ExecutionStatus.Success) {
                LocalNotifications.RefreshSchedule.notifyUpdate(context, null)
                firebaseEventFinishedRequest()
                // Counts this finished request for AppReviewHelper, after the analytics event is
                // logged.
                AppReviewHelper.increaseRequestFinished(context)
            }
        }
}

fun RequestActionButtonsFragment.showChoosePaymentBottomSheet(completion: (() -> Unit)? = null) {
    // A fragment that is not added returns here, and in that case completion is never invoked.
    if (!this.isAdded)
        return

    val profissional = appViewModel.partner.value
    if (profissional != null) {
        // If the partner has no profile, billing or paymentMethods, control falls through to the
        // cash default below.
        profissional.profile?.billing?.paymentMethods?.let { paymentMethods ->
            UpmeActionBottomSheetFragment.showForChoosePaymentWay(
                paymentMethods,
                fragmentManager = this.parentFragmentManager,
                context = context,
                title = R.string.select_payment_way,
                message = R.string.what_payment_way,
                onMethodChoose = { paymentWay ->
                    paymentWay?.let { updatePaymentMethod(it) }
                    completion?.invoke()
                },
                cancelAction = completion ?: {})
            // This return skips the cash default. The sheet's callbacks then invoke completion:
            // choosing runs it after the update, where a null choice leaves the method unchanged,
            // and cancelling runs it directly.
            return
        }
    }
    // No payment methods configured: fall back to cash
    updatePaymentMethod("cash")
    // Runs when no sheet was shown, so completion is invoked synchronously.
    completion?.invoke()
}

private fun RequestActionButtonsFragment.showSendWhatsAppMessageBottomSheetIfNeeded(typeOfMessage: SendWhatsAppMessageFragment.MessageType) {
    // Gated by the view model flag, and nothing happens when requestData has no value.
    if (!viewModel.showSendWhatsAppMessage) return
    viewModel.requestData.value?.let { requestData ->
        val direction = RequestDetailFragmentDirections.actionRequestDetailFragmentToSendWhatsAppMessageFragment(requestData).apply {
            type = typeOfMessage
        }
        // The chosen message type is set on the generated directions before navigating with
        // navigateSafe.
        findNavController().navigateSafe(direction)
    }
}

@Deprecated(message = "Probably this method is not necessary")
private fun RequestActionButtonsFragment.cancelOrExpired(status: String) {
    updateRequestStatus(status)
    val cancelDialog: InfoDialog =
        InfoDialog()
    cancelDialog.header ="Pedido"
    cancelDialog.message ="Esse pedido expirou ou foi cancelado pelo cliente"
    cancelDialog.isCancelable = false
    // Any exception thrown while showing the dialog is printed instead of propagated.
    try {
        cancelDialog.show(parentFragmentManager, null)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun RequestActionButtonsFragment.showRecurringRequestScheduleFailedForSnackbar(date: Date) {
    // Formatted with the default date and time style of the default locale, then inserted into the
    // failure string.
    val dateStr = DateFormat.getDateTimeInstance().format(date)
    val message = getString(R.string.failed_to_schedule_recurring_req_to, dateStr)
    showSnackbarWith(message)
}

fun RequestActionButtonsFragment.showRecurringRequestScheduledForSnackbar(date: Date) {
    val dateStr = DateFormat.getDateTimeInstance().format(date)
    val message = getString(R.string.success_to_schedule_recurring_req_to, dateStr)
    showSnackbarWith(message)
}

private fun RequestActionButtonsFragment.showCouldNotFinishRequestSnackbar() {
    showSnackbarWith(R.string.failed_to_finish_request)
}

private fun RequestActionButtonsFragment.showCouldNotCancelRequestSnackbar() {
    showSnackbarWith(R.string.failed_to_cancel_request)
}

private fun RequestActionButtonsFragment.showCouldNotApproveRequestSnackbar() {
    showSnackbarWith(R.string.failed_to_approve_request)
}

private fun RequestActionButtonsFragment.showCouldNotUpdateRequestSnackbar() {
    showSnackbarWith(R.string.failed_to_update_request)
}

private fun RequestActionButtonsFragment.showCouldNotCreateRequestSnackbar() {
    showSnackbarWith(R.string.failed_to_send_request)
}

fun RequestActionButtonsFragment.showTypeValidUsernameSnackbar() {
    showSnackbarWith(R.string.type_valid_username)
}

fun RequestActionButtonsFragment.showTypeValidPhoneNumberSnackbar() {
    showSnackbarWith(R.string.type_valid_phonenumber)
}

fun RequestActionButtonsFragment.showRequestAmountNeedSomeAdjustments() {
    showSnackbarWith(R.string.request_amount_need_adjustments)
}

/**
 * Resolves the string resource, then delegates to the String overload.
 */
private fun RequestActionButtonsFragment.showSnackbarWith(@StringRes title: Int) = showSnackbarWith(getString(title))

private fun RequestActionButtonsFragment.showSnackbarWith(title: String) {
    try {
        // When the fragment has no view, no snackbar is shown; exceptions from Snackbar are
        // printed and swallowed.
        view?.let {
            Snackbar.make(it, title, Snackbar.LENGTH_LONG).show()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Logs novo_pedido_parceiro with the request id as content; the id may be null. Nothing is logged
 * when context is null.
 */
fun RequestActionButtonsFragment.fireEventNovoPedidoParceiro(id: String?) {
    val bundle = Bundle()
    bundle.putString("name", "novo_pedido")
    bundle.putString("content", id)
    bundle.putString("contentType", "button")
    context?.let {
        FirebaseAnalytics.getInstance(it)
            .logEvent(FirebaseEvents.novo_pedido_parceiro.toString(), bundle)
    }
}

fun RequestActionButtonsFragment.firebaseEventAcceptRequest() {
    val bundle = Bundle()
    bundle.putString("name", "pedido_aceito")
    // Falls back to "approved" when requestData or its status is null.
    val status = viewModel.requestData.value?.status ?: "approved"
    bundle.putString("content", status)
    bundle.putString("contentType", "button")
    context?.let {
        FirebaseAnalytics.getInstance(it)
            .logEvent(FirebaseEvents.aceita_pedido.toString(), bundle)
    }
}

/**
 * Logs finaliza_pedido with the fixed content "finished"; nothing is logged without a context.
 */
fun RequestActionButtonsFragment.firebaseEventFinishedRequest() {
    val bundle = Bundle()
    bundle.putString("name", "finalizar_pedido")
    bundle.putString("content", "finished")
    bundle.putString("contentType", "button")
    context?.let {
        FirebaseAnalytics.getInstance(it)
            .logEvent(FirebaseEvents.finaliza_pedido.toString(), bundle)
    }
}
