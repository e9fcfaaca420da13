/*
 * Shows the user that the request's scheduled date is unavailable, with the original date, time
 * and duration, and offers two ways to reschedule: pick only a new start time, or pick a new date
 * and then a start time. The appointment lives in an activity-scoped RequestViewModel, so every
 * change made here is written into the shared request data. The start time is picked in a bottom
 * sheet reached through navigation. Its answer comes back as a fragment result under
 * RequestTimeRequestKey, after which the appointment is stored and the dialog closes. Before the
 * date picker opens, working periods are loaded through a dialog-scoped view model.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.unavailableRequestDate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAppointment
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.TimeIntervalUtils
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.UpmeBaseDialogFragment
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestViewModel
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.requestDate.RequestDateFragment
import com.google.android.material.button.MaterialButton
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashSet

class UnavailableRequestDateDialog : UpmeBaseDialogFragment()  {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_unavailable_request_date, container, false)
    }
    /**
     * Activity-scoped, so the appointment written here is the same requestData that other
     * request-detail screens hold.
     */
    val viewModel: RequestViewModel by activityViewModels()
    /**
     * Built with the token preferences through ViewModelWithTokenFactory, and used here only to
     * load working periods.
     */
    private val dialogViewModel: UnavailableRequestDateViewModel by viewModels {
        val sharedPreferences = SharedPreferencesHelper.tokenPreferences(requireContext())
        ViewModelWithTokenFactory(sharedPreferences)
    }

    companion object {
        /**
         * Used both to register the result listener and as a navigation argument, so the bottom
         * sheet can send its result back under this same key.
         */
        private const val RequestTimeRequestKey = "unavailableDialogReqKey"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpMessageTextView()
        setUpOnClickListeners()
    }

    private fun setUpMessageTextView() {
        // If there is no request data, appointment or duration, this returns and the layout's text
        // is left unchanged.
        val originalAppointment = viewModel.requestData.value?.appointment ?: return
        val originalAppointmentDuration = originalAppointment.durationInSeconds() ?: return
        val dateFormat = SimpleDateFormat.getDateTimeInstance()
        val (hours, minutes) = TimeIntervalUtils.fromSeconds(originalAppointmentDuration)
        // Pads both parts to two digits, so a pair of 1 and 5 becomes "01:05".
        val timeString = String.format("%02d:%02d", hours, minutes)
        requireView().findViewById<TextView>(R.id.contentTextView)?.let {
            it.text = getString(R.string.unavailable_date_message, dateFormat.format(originalAppointment.date), timeString)
        }
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<MaterialButton>(R.id.startTimeButton)?.setOnClickListener {
            val originalAppointment = viewModel.requestData.value?.appointment ?: return@setOnClickListener
            // Keeps the original date and asks only for a start time, sized by the shared view
            // model's estimated duration.
            defineScheduleStartTimeFor(originalAppointment, viewModel.estimatedDuration())
        }
        requireView().findViewById<MaterialButton>(R.id.startDateButton)?.setOnClickListener {
            val originalAppointment = viewModel.requestData.value?.appointment ?: return@setOnClickListener
            defineScheduleDateAndTimeFor(originalAppointment)
        }
    }

    private fun defineScheduleDateAndTimeFor(appointment : RequestSendAppointment) {
        showDatePicker(appointment.date) { newDate ->
            val newAppointment = RequestSendAppointment(newDate, null)
            // The new date is stored before the time sheet opens, so the request keeps the new
            // date even if no time is later chosen.
            updateRequestAppointmentFor(newAppointment)
            defineScheduleStartTimeFor(newAppointment, viewModel.estimatedDuration())
        }
    }

    private fun defineScheduleStartTimeFor(appointment: RequestSendAppointment, estimatedDuration: Int) {
        // The listener is registered before navigating, so the result cannot be missed. It clears
        // itself on the first result, so it runs only once.
        setFragmentResultListener(RequestTimeRequestKey) { _, bundle ->
            clearFragmentResultListener(RequestTimeRequestKey)
            val parcelableNewAppointment = bundle.getSerializable("Appointment") as? RequestSendAppointment
            // A missing result, or one that is not a RequestSendAppointment, leaves the dialog
            // open with nothing stored.
            if (parcelableNewAppointment != null) {
                updateRequestAppointmentFor(parcelableNewAppointment)
                dismiss()
            }

        }
        val destination = UnavailableRequestDateDialogDirections
            .actionUnavailableRequestDateDialogToRequestTimeBottomSheetDialog(
            appointment,
            estimatedDuration,
            RequestTimeRequestKey,
            viewModel.originalRequestId
        )
        findNavController().navigateSafe(destination)
    }

    private fun showDatePicker(date: Date, completion: (Date) -> Unit) {
        dialogViewModel.loadWorkingPeriods().asLiveData().observe(viewLifecycleOwner) {
            // The picker opens only on Success. Any other status does nothing, and the observer
            // stops with the view's lifecycle.
            if (it.executionStatus== ExecutionStatus.Success) {
                RequestDateFragment.showDatePickerForRequestScheduleDate(parentFragmentManager, date, it.data, completion)
            }
        }
    }

    private fun updateRequestAppointmentFor(newAppointment: RequestSendAppointment) {
        viewModel.requestData.mutation {
            // The safe call means nothing changes when requestData holds no value.
            it.value?.appointment = newAppointment
        }
    }
}
