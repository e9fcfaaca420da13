/*
 * Implements the request detail screen's actions: reloading, deleting, sharing the request over
 * WhatsApp and cloning it. Each action goes through the fragment's viewModel, and reload and
 * delete turn the view model's flows into LiveData observed with viewLifecycleOwner, so their
 * callbacks stop when the view is destroyed. Sharing and cloning are open only to premium partners
 * and otherwise send the user to the subscription purchase screen. Failures are shown through one
 * private helper that builds a long Snackbar on the fragment's view.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail

import androidx.annotation.StringRes
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelritec.nucleus.nucleusschedule.specs.LocalNotifications
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.ClonedRequestDTO
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.tools.AndroidHelper
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

fun RequestDetailFragment.reloadRequest() {
    // Each call adds a new observer, and each emission is checked: the pull-to-refresh spinner
    // stops once the status is no longer executing, and errors get the generic response snackbar.
    this.viewModel.reloadRequest().asLiveData().observe(viewLifecycleOwner) { responseOrNull ->
        val executionStatus = responseOrNull?.executionStatus
        if (responseOrNull != null && executionStatus != null && !executionStatus.isExecuting)
            this.view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false

        if (responseOrNull != null && executionStatus != null && executionStatus.hasError)
            RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(responseOrNull, this.view)
    }
}

fun RequestDetailFragment.deleteRequest() {
    this.viewModel.deleteRequest().asLiveData().observe(viewLifecycleOwner) { responseOrNull ->
        when {
            // Failed is checked first, so it gets the delete-specific message instead of the
            // generic feedback from the next branch.
            responseOrNull?.executionStatus == ExecutionStatus.Failed ->
                showCouldNotDeleteRequestSnackbar()
            responseOrNull != null && responseOrNull.executionStatus?.hasError == true ->
                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(responseOrNull, this.view)
            responseOrNull?.executionStatus == ExecutionStatus.Success -> {
                // On success the local schedule is told to refresh.
                LocalNotifications.RefreshSchedule.notifyUpdate(this.context, null)
            }
        }
    }
}

fun RequestDetailFragment.shareRequestAction() {
    // Non-premium partners are redirected, and nothing is shared.
    if (!this.viewModel.partnerIsPremium) {
        this.goToSubscriptionPurchaseFragment()
        return
    }

    // Returns silently if the fragment is detached or no request is loaded yet.
    val context = this.context ?: return
    val request = this.viewModel.requestData.value ?: return

    this.viewLifecycleOwner.lifecycleScope.launch {
        // Only the first partner emission is used, and the scope is tied to the view lifecycle.
        this@shareRequestAction.appViewModel.partner.asFlow().take(1).collectLatest { partner ->
            try {
                // A missing partner is reported as not being able to load the user's informations
                if (partner == null) throw NullPointerException()

                val message =
                    SendWhatsAppMessageFragment.buildRequestInfoFormattedWhatsAppMessage(
                        request,
                        partner,
                        context
                    )
                // With a client number, WhatsApp opens on that contact; without one, only the
                // prepared message is passed and no contact is given.
                val whatsAppNumber = request.clientPhoneNumber()

                if (whatsAppNumber != null)
                    AndroidHelper.openWhatsApp(context, whatsAppNumber, message)
                else AndroidHelper.openWhatsAppWithMessage(context, message)
            } catch (e: NullPointerException) {
                showCouldNotLoadPartnerInformationsSnackbar()
            } catch (e: Exception) {
                showCouldNotOpenWhatsAppSnackbar()
            }
        }
    }
}

fun RequestDetailFragment.showCouldNotDeleteRequestSnackbar() {
    this.showSnackbarWith(R.string.could_not_delete_request)
}

fun RequestDetailFragment.showCouldNotOpenWhatsAppSnackbar() {
    this.showSnackbarWith(R.string.could_not_open_whatsapp)
}

fun RequestDetailFragment.showCouldNotLoadPartnerInformationsSnackbar() {
    this.showSnackbarWith(R.string.could_not_load_your_informations)
}

fun RequestDetailFragment.cloneCurrentRequest() {
    if (!this.viewModel.partnerIsPremium) {
        this.goToSubscriptionPurchaseFragment()
        return
    }

    // With no loaded request nothing happens; otherwise the request is copied into a DTO for a new
    // RequestActivity and this activity is closed.
    val currentRequest = this.viewModel.requestData.value ?: return
    RequestActivity.startActivityForClonedReq(ClonedRequestDTO(currentRequest), this.context)
    this.activity?.finish()
}

private fun RequestDetailFragment.showSnackbarWith(@StringRes stringId: Int) {
    // Once the view is gone, no snackbar is shown.
    this.view?.let { Snackbar.make(it, stringId, Snackbar.LENGTH_LONG).show() }
}
