/*
 * Shows the action area under a request detail screen and switches among a send/save progress
 * button, an accept/reject pair and a finish/cancel pair. The choice depends on the request
 * status, edit mode and loading state, all read from the shared viewModel. The loading LiveData
 * drives the progress animation, and once the animation reverts it recomputes which controls are
 * visible. Taps either go to the parent request detail fragment for navigation and bottom sheets,
 * or put the button into loading and then call acceptRequest, rejectRequest, cancelRequest,
 * finishRequest, sendRequest or saveChanges.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.requestActionButtons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.navigation.fragment.findNavController

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.CancellationDTO
import com.pelritec.nucleus.upmeprofissional.dto.RequestDataDTO
import com.pelritec.nucleus.upmeprofissional.models.Guest
import com.pelritec.nucleus.upmeprofissional.models.RequestSendPayment
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.OkDialog
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RejectionReasonDialog
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestDetailChildFragment
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestDetailFragment
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestDetailFragmentDirections
import com.google.android.material.button.MaterialButton

class RequestActionButtonsFragment: RequestDetailChildFragment() {

    //region Overrides
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_request_actionbuttons, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Records the button's starting look so that revertAnimation in updateForLoading has a
        // state to return to. It runs before the click listeners exist, so no tap can start an
        // animation first.
        requireView().findViewById<CircularProgressButton>(R.id.sendRequestButton)?.saveInitialState()

        setUpOnClickListeners()
    }

    override fun setUpObservers() {
        super.setUpObservers()

        // When loading ends, visibility is rebuilt only after the revert animation finishes,
        // because updateForLoading(true) had forced the send button visible and hidden both
        // layouts.
        viewModel.circularProgressButtonLoading.observe(viewLifecycleOwner) { isLoading ->
            updateForLoading(isLoading) {
                // When loading starts, the completion runs at once but this check skips it, so the
                // loading layout stays as updateForLoading set it.
                if (!isLoading) updateForEditMode(viewModel.isEditing.value ?: false)
            }
        }
    }

    override fun updateUI(request: RequestDataDTO?) {
        updateSendRequestButtonTitle()
        updateForEditMode(viewModel.isEditing.value ?: false)
    }

    override fun updateForEditMode(isEditing: Boolean) {
        updateSendRequestButtonTitle()
        // The status comes from the current requestData, and a null status is treated as
        // "creating" in updateButtonsVisibility.
        updateButtonsVisibility(isEditing, viewModel.requestData.value?.status)
    }
    //endregion

    //region Public methods
    fun updateRequestStatus(status: String) {
        // The status is changed in place on the held request. If requestData holds no value, the
        // safe call leaves nothing changed.
        viewModel.requestData.mutation {
            it.value?.status = status
        }
    }

    /**
     * A new payment object is built only when none exists, with moip, upme and status left null.
     * An existing payment keeps those fields and only has its method and custom method replaced.
     */
    fun updatePaymentMethod(customMethod: String) {
        viewModel.requestData.mutation {
            // If requestData itself holds null, both branches do nothing because every access goes
            // through a safe call.
            if (it.value?.payment == null) {
                it.value?.payment = RequestSendPayment(
                    method = "custom",
                    custom = RequestSendPayment.Custom(
                        method = customMethod
                    ),
                    moip = null,
                    upme = null,
                    status = null
                )
            } else {
                it.value?.payment?.method = "custom"
                it.value?.payment?.custom = RequestSendPayment.Custom(method = customMethod)
            }
        }
    }

    /**
     * With loading true, the send button is forced visible, both layouts are hidden, the animation
     * starts and the completion runs synchronously. With loading false, only the animation reverts
     * and the completion waits for it, so visibility is not restored here and callers must do
     * that.
     */
    fun updateForLoading(loading: Boolean, completion: (() -> Unit)? = null) {
        if (loading) {
            requireView().findViewById<CircularProgressButton>(R.id.sendRequestButton)?.visibility = VISIBLE

            requireView().findViewById<LinearLayout>(R.id.acceptRejectLayout)?.visibility = GONE
            requireView().findViewById<LinearLayout>(R.id.finishCancelLayout)?.visibility = GONE

            requireView().findViewById<CircularProgressButton>(R.id.sendRequestButton)?.startAnimation()

            completion?.invoke()
        } else {
            requireView().findViewById<CircularProgressButton>(R.id.sendRequestButton)?.revertAnimation {
                completion?.invoke()
            }
        }
    }
    //endregion

    //region Private methods

    private fun updateButtonsVisibility(isEditing: Boolean, requestStatus: String?) {

        // A deleted request hides the whole fragment view whatever its status or edit mode.
        if (isDeleted) {
            view?.visibility = GONE
        } else {

            view?.visibility = VISIBLE

            // Example: status "waiting" and not editing shows only accept/reject, while editing
            // shows only the send button. "approved" and "inProgress" show finish/cancel instead
            // when not editing.
            when (requestStatus ?: "creating") {
                "approved" -> {
                    requireView().findViewById<CircularProgressButton>(R.id.sendRequestButton)?.visibility = if (isEditing) VISIBLE else GONE
                    requireView().findViewById<LinearLayout>(R.id.acceptRejectLayout)?.visibility = GONE
                    requireView().findViewById<LinearLayout>(R.id.finishCancelLayout)?.visibility = if (isEditing) GONE else VISIBLE
                }
                "waiting" -> {
                    requireView().findViewById<CircularProgressButton>(R.id.sendRequestButton)?.visibility = if (isEditing) VISIBLE else GONE
                    requireView().findViewById<LinearLayout>(R.id.acceptRejectLayout)?.visibility = if (isEditing) GONE else VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.finishCancelLayout)?.visibility = GONE
                }
                "inProgress" -> {
                    requireView().findViewById<CircularProgressButton>(R.id.sendRequestButton)?.visibility = if (isEditing) VISIBLE else GONE
                    requireView().findViewById<LinearLayout>(R.id.finishCancelLayout)?.visibility = if (isEditing) GONE else VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.acceptRejectLayout)?.visibility = GONE
                }
                "creating" -> {
                    // Creating ignores isEditing: the send button is the only control shown.
                    requireView().findViewById<CircularProgressButton>(R.id.sendRequestButton)?.visibility = VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.acceptRejectLayout)?.visibility = GONE
                    requireView().findViewById<LinearLayout>(R.id.finishCancelLayout)?.visibility = GONE
                }
                else -> {
                    if (isEditing) {
                        requireView().findViewById<CircularProgressButton>(R.id.sendRequestButton)?.visibility = VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.acceptRejectLayout)?.visibility = GONE
                        requireView().findViewById<LinearLayout>(R.id.finishCancelLayout)?.visibility = GONE
                    } else {
                        // This hides the fragment's root view, and a later call with a known
                        // status makes it visible again through the branch above.
                        view?.visibility = GONE
                    }
                }
            }
        }
    }

    private fun updateSendRequestButtonTitle() {
        requireView().findViewById<CircularProgressButton>(R.id.sendRequestButton)?.apply {
            // The title changes only when loading is exactly false. A null value, such as before
            // the LiveData is ever set, leaves the current text unchanged, as does an active
            // animation.
            if (viewModel.circularProgressButtonLoading.value == false) {
                // The first missing requirement wins. For example, with both needService and
                // needAddress true, the title asks to add a service.
                when {
                    viewModel.needService -> setText(R.string.add_service)
                    viewModel.needAddress -> setText(R.string.choose_address)
                    viewModel.needPartnerAddress -> setText(R.string.define_my_address)
                    viewModel.needStartDate -> setText(R.string.choose_start_date)
                    viewModel.needToDefineStartHour -> setText(R.string.choose_start_time)
                    viewModel.isCreating -> setText(R.string.perform_schedule)
                    else -> setText(R.string.save)
                }
            }
        }
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<CircularProgressButton>(R.id.sendRequestButton)?.setOnClickListener {
            onSendRequestButtonPressed()
        }

        requireView().findViewById<MaterialButton>(R.id.acceptReqButton)?.setOnClickListener {
            onAcceptRequestButtonPressed()
        }

        requireView().findViewById<MaterialButton>(R.id.rejectReqButton)?.setOnClickListener {
            onRejectRequestButtonPressed()
        }

        requireView().findViewById<MaterialButton>(R.id.cancelReqButton)?.setOnClickListener {
            onCancelRequestButtonPressed()
        }

        requireView().findViewById<MaterialButton>(R.id.finishReqButton)?.setOnClickListener {
            onFinishRequestButtonPressed()
        }
    }

    fun buildGuest(): Guest? {
        // Returns null when no parent request detail fragment is found, and otherwise returns
        // whatever the parent builds.
        return getRequestDetailFrag()?.buildGuest()
    }
    //endregion

    //region Actions
    private fun onSendRequestButtonPressed() {
        // Taps do nothing unless the request is being created or edited. Missing data is then
        // handled in the order address, partner address, service, date, hour.
        if (viewModel.isCreating || viewModel.isEditing.value == true) {
            when {
                viewModel.needAddress -> {
                    goToReqAddressCepFragment()
                }
                viewModel.needPartnerAddress -> {
                    goToPartnerAddressCepFragment()
                }
                viewModel.needService -> {
                    goToAddServToReqFragment()
                }
                viewModel.needStartDate -> {
                    getRequestDetailFrag()?.showChooseStartDateBottomSheet()
                }
                viewModel.needToDefineStartHour -> {
                    getRequestDetailFrag()?.showChooseStartTimeBottomSheet()
                }
                else -> {
                    // These checks run only once nothing is missing: amount adjustment first, then
                    // customer name, then phone number.
                    if (viewModel.needToAdjustAmount) {
                        showRequestAmountNeedSomeAdjustments()
                    } else if (!(getRequestDetailFrag()?.hasValidCustomerName() != false)) {
                        showTypeValidUsernameSnackbar()
                    } else if (!(getRequestDetailFrag()?.hasValidPhoneNumber() != false)) {
                        showTypeValidPhoneNumberSnackbar()
                    } else if (viewModel.isCreating) {
                        // When creating, the premium/ads dialog takes precedence if the preference
                        // is set and the partner is not premium, and then nothing is sent from
                        // here.
                        if (SharedPreferencesHelper.getShowDialogToWatchAdsOrPurchasePremium(context) && !viewModel.partnerIsPremium) {
                            showPurchasePremiumOrWatchAdsDialog()
                        } else {
                            // With the upcoming-appointment alert, sending waits for its OK
                            // action. Otherwise it sends immediately.
                            if (viewModel.shouldShowUpcomingAppointmentAlertDialog()) {
                                showUpcomingAppointmentAlert {
                                    sendRequest()
                                }
                            } else {
                                sendRequest()
                            }
                        }
                    } else if (viewModel.isEditing.value == true) {
                        // Editing follows the same alert rule but saves the changes instead of
                        // sending a new request.
                        if (viewModel.shouldShowUpcomingAppointmentAlertDialog()) {
                            showUpcomingAppointmentAlert {
                                saveChanges()
                            }
                        } else {
                            saveChanges()
                        }
                    }
                }
            }
        }
    }

    private fun onAcceptRequestButtonPressed() {
        // Loading is shown before the call so the accept/reject layout hides while acceptRequest
        // is pending.
        updateForLoading(true)
        acceptRequest()
    }

    private fun onRejectRequestButtonPressed() {
        // Loading starts only when a reason is confirmed, and dismissing the dialog changes
        // nothing.
        showRejectReasonAlert()
    }

    private fun onCancelRequestButtonPressed() {
        showCancelReasonAlert()
    }

    private fun onFinishRequestButtonPressed() {
        // Finishing requires a payment method, and finishRequest is reached only once
        // needPaymentMethod reads false.
        if (viewModel.needPaymentMethod) {
            if (viewModel.askForPaymentMethodIfNotDefined) {
                // The sheet's completion retries only if a method is now set. Otherwise the flow
                // stops without entering loading.
                showChoosePaymentBottomSheet {
                    if (!viewModel.needPaymentMethod) {
                        onFinishRequestButtonPressed()
                    }
                }
            } else {
                // Falls back to the partner's default payment method, then to cash
                val defaultPaymentMethod = viewModel.requestData.value?.configurations?.paymentMethod
                    ?: appViewModel.partner.value?.profile?.configurations?.requests?.paymentMethod

                // A default method from the request or the partner profile is applied, or "cash"
                // when both are null.
                defaultPaymentMethod?.let { method ->
                    updatePaymentMethod(method)
                } ?: updatePaymentMethod("cash")

                // The recursive call re-checks needPaymentMethod after the update and goes on to
                // finishRequest only when the flag is now false.
                onFinishRequestButtonPressed()
            }
        } else {
            updateForLoading(true)
            finishRequest()
        }
    }

    //endregion

    //region Alerts
    private fun showUpcomingAppointmentAlert(completion: (() -> Unit)) {
        val dialog = OkDialog()
        dialog.setTitle(getString(R.string.upcoming_appointment_alert_title))

        dialog.setMessage(getString(R.string.upcoming_appointment_alert_message))

        dialog.setOkActionTitle(getString(R.string.ok))

        // The completion runs only from the OK action, so sending or saving never happens if the
        // dialog closes another way.
        dialog.setOnOkListener(completion)

        dialog.show(parentFragmentManager, null)
    }


    private fun showRejectReasonAlert() {
        val dialog = RejectionReasonDialog()
        dialog.setOnCompletion(object: RejectionReasonDialog.OnCompletion {
            override fun onConfirm(cause: CancellationDTO) {
                updateForLoading(true)
                this@RequestActionButtonsFragment.rejectRequest(cause)
            }

            override fun onCancel() {}
        })
        // If showing the dialog throws, the error is only printed and no loading or rejection
        // happens.
        try {
            dialog.show(parentFragmentManager, "RejectionReasonDialog")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showCancelReasonAlert() {
        // Cancellation reuses the rejection dialog and tag. Only the confirm callback differs, and
        // it calls cancelRequest.
        val dialog = RejectionReasonDialog()
        dialog.setOnCompletion(object: RejectionReasonDialog.OnCompletion {
            override fun onConfirm(cause: CancellationDTO) {
                updateForLoading(true)
                this@RequestActionButtonsFragment.cancelRequest(cause)
            }

            override fun onCancel() {}
        })
        try {
            dialog.show(parentFragmentManager, "RejectionReasonDialog")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //endregion

    //region Dialogs
    fun showUnavailableDateDialog() {
        // The direction is generated for RequestDetailFragment and is navigated through
        // navigateSafe on this fragment's nav controller.
        RequestDetailFragmentDirections.actionRequestDetailFragmentToUnavailableRequestDateDialog().apply {
            findNavController().navigateSafe(this)
        }
    }

    private fun showPurchasePremiumOrWatchAdsDialog() {
        // Like the navigation helpers below, this delegates to the parent fragment and does
        // nothing when getRequestDetailFrag() returns null.
        getRequestDetailFrag()?.showPurchasePremiumOrWatchAdsDialog()
    }
    //endregion

    //region Navigation
    private fun goToReqAddressCepFragment() {
        getRequestDetailFrag()?.goToReqAddressActivity()
    }

    private fun goToPartnerAddressCepFragment() {
        getRequestDetailFrag()?.goToPartnerAddressActivity()
    }

    private fun goToAddServToReqFragment() {
        getRequestDetailFrag()?.goToAddServToReqFragment()
    }
    //endregion
}
