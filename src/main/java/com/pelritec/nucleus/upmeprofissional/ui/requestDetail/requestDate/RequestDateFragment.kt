/*
 * Shows and edits the schedule of a service request: a date button, start and end time buttons,
 * and a text with the estimated duration. Each value is read live from the inherited shared
 * `viewModel`'s `requestData` appointment, so `updateUI` only redraws from that state. Choosing a
 * date first loads working periods through `requestDateViewModel`, then opens a date picker
 * limited to those days and replaces the appointment with one holding only that date. Both time
 * buttons navigate to a bottom sheet whose result returns through a fragment result listener on
 * the parent fragment, which stores the returned appointment.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.requestDate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.CalendarConstraintsDayWorkPeriodDTO
import com.pelritec.nucleus.upmeprofissional.dto.RequestDataDTO
import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriod
import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAppointment
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.UpmeCalendarConstraintsDateValidator
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.tools.startOfDay
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestDetailChildFragment
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestDetailFragmentDirections
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class RequestDateFragment : RequestDetailChildFragment() {
    /**
     * Built by a factory that receives the token preferences; in this fragment it is used only to
     * load working periods for the date picker.
     */
    private val requestDateViewModel: RequestDateViewModel by viewModels {
        val preferences = SharedPreferencesHelper.tokenPreferences(requireContext())
        ViewModelWithTokenFactory(preferences)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate so the listener already exists when the time sheet returns. Only
        // a RequestSendAppointment stored under "Appointment" is applied; a missing or different
        // value, or a null requestData value, leaves the request unchanged.
        parentFragment?.setFragmentResultListener("RequestTimeBottomSheetDialogKey") { _, bundle ->
            val appointment = bundle.getSerializable("Appointment") as? RequestSendAppointment
            if (appointment != null) {
                this.viewModel.requestData.mutation {
                    it.value?.apply {
                        this.appointment = appointment
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_request_date, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpOnClickListeners()
    }

    override fun updateUI(request: RequestDataDTO?) {
        loadInformations()

        // An unknown edit state counts as not editing, so the three buttons stay disabled until
        // editing is on.
        val isEditing = this.viewModel.isEditing.value ?: false
        updateForEditMode(isEditing)
    }

    override fun updateForEditMode(isEditing: Boolean) {
        // Lookups are nullable, so a layout without one of these buttons is skipped instead of
        // failing.
        requireView()
            .findViewById<MaterialButton?>(R.id.scheduleDateButton)
            ?.apply { this.isEnabled = isEditing }
        requireView()
            .findViewById<MaterialButton?>(R.id.scheduleStartTimeButton)
            ?.apply { this.isEnabled = isEditing }
        requireView()
            .findViewById<MaterialButton?>(R.id.scheduleEndTimeButton)
            ?.apply { this.isEnabled = isEditing }
    }

    private fun setUpOnClickListeners() {
        requireView()
            .findViewById<MaterialButton?>(R.id.scheduleDateButton)
            ?.apply { setOnClickListener { onScheduleDateButtonPressed() } }
        requireView()
            .findViewById<MaterialButton?>(R.id.scheduleStartTimeButton)
            ?.apply { setOnClickListener { onScheduleStartTimeButtonPressed() } }
        // The end-time button opens the same time sheet as the start-time button.
        requireView()
            .findViewById<MaterialButton?>(R.id.scheduleEndTimeButton)
            ?.apply { setOnClickListener { onScheduleStartTimeButtonPressed() } }
    }

    private fun loadInformations() {
        setUpEstimatedDurationTextView()

        // Both formats follow the device locale's short style, unlike the fixed HH:mm pattern used
        // for the duration.
        val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT)
        val hourFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

        requireView()
            .findViewById<MaterialButton?>(R.id.scheduleDateButton)
            ?.apply { text = startDate?.let { dateFormat.format(it) } ?: "-/-/-" }

        // Times appear only when both ends exist. After a date is picked the appointment has a
        // start but no end, so both time buttons show the template until a time range is chosen.
        if (showHourValues) {
            requireView()
                .findViewById<MaterialButton?>(R.id.scheduleStartTimeButton)
                ?.apply {
                    text = startDate
                        ?.let { hourFormat.format(it) }
                        ?: getString(R.string.template_hour_minute)
                }
            requireView()
                .findViewById<MaterialButton?>(R.id.scheduleEndTimeButton)
                ?.apply {
                    text = endDate
                        ?.let { hourFormat.format(it) }
                        ?: getString(R.string.template_hour_minute)
                }
        } else {
            requireView()
                .findViewById<MaterialButton?>(R.id.scheduleStartTimeButton)
                ?.apply { setText(R.string.template_hour_minute) }
            requireView()
                .findViewById<MaterialButton?>(R.id.scheduleEndTimeButton)
                ?.apply { setText(R.string.template_hour_minute) }
        }
    }

    private fun setUpEstimatedDurationTextView() {
        requireView()
            .findViewById<TextView?>(R.id.estimatedDurationTextView)
            ?.apply { visibility = View.VISIBLE }

        // SECOND is set to the whole duration in seconds. The lenient Calendar carries the excess
        // into minutes and hours, so 5400 seconds becomes 01:30 past the startOfDay value.
        val calendar = Calendar.getInstance()
        calendar.setTime(Date().startOfDay())
        calendar.set(Calendar.SECOND, estimatedDuration)

        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        // The unit label follows magnitude. For example, 7200 gives the hour label, 600 gives the
        // minute label, and 45 gives the second label, while the HH:mm text still reads 00:00.
        val durationType = when {
            estimatedDuration >= 3600 -> getString(R.string.hour)
            estimatedDuration >= 60 -> getString(R.string.minute)
            else -> getString(R.string.second)
        }

        requireView()
            .findViewById<TextView?>(R.id.estimatedDurationTextView)
            ?.apply {
                text = getString(
                    R.string.spected_request_duration,
                    simpleDateFormat.format(calendar.time),
                    durationType
                )
            }
    }

    /**
     * Replaces the whole appointment rather than editing it, so any earlier end time is discarded
     * along with the old start.
     */
    internal fun updateRequestAppointmentFor(startDate: Date) {
        this.viewModel.requestData.mutation {
            it.value?.apply { this.appointment = RequestSendAppointment().apply { date = startDate } }
        }
    }

    /**
     * These getters read the shared request state on every access; nothing is cached in the
     * fragment.
     */
    val startDate: Date?
        get() = this.viewModel.requestData.value?.appointment?.date
    val endDate: Date?
        get() = this.viewModel.requestData.value?.appointment?.endDate
    private val showHourValues: Boolean
        get() = startDate != null && endDate != null
    /**
     * Treated as seconds by setUpEstimatedDurationTextView.
     */
    private val estimatedDuration: Int
        get() = this.viewModel.estimatedDuration()

    /**
     * Each press subscribes again to loadWorkingPeriods, tied to the view lifecycle. Every
     * emission with Success status opens a picker, and other statuses are ignored. With
     * callStartTimeAfter set, the time sheet opens once a date is confirmed.
     */
    fun onScheduleDateButtonPressed(callStartTimeAfter: Boolean = false) {
        this.requestDateViewModel.loadWorkingPeriods().asLiveData().observe(viewLifecycleOwner) {
            if (it.executionStatus == ExecutionStatus.Success) {
                showDatePickerForRequestScheduleDate(
                    parentFragmentManager,
                    startDate,
                    it.data
                ) {
                    updateRequestAppointmentFor(it)

                    if (callStartTimeAfter) {
                        onScheduleStartTimeButtonPressed()
                    }
                }
            }
        }
    }

    fun onScheduleStartTimeButtonPressed() {
        goToRequestTimeBottomSheetDialog()
    }

    private fun goToRequestTimeBottomSheetDialog() {
        // Navigation happens only when request data is loaded. The services' own estimated
        // duration is passed separately from the request-level estimatedDuration.
        this.viewModel.requestData.value?.also {
            val action = RequestDetailFragmentDirections.actionRequestDetailFragmentToRequestTimeBottomSheetDialog(
                it.appointment,
                this.estimatedDuration,
                null,
                this.viewModel.originalRequestId,
            ).also { directions ->
                directions.setServicesEstimatedDuration(RequestSend.estimatedDuration(it.services))
            }
            findNavController().navigateSafe(action)
        }
    }

    companion object {
        /**
         * Kept in the companion so it needs no fragment state; the caller supplies the fragment
         * manager and receives the chosen date through completion.
         */
        fun showDatePickerForRequestScheduleDate(
            fragmentManager: FragmentManager,
            startDate: Date?,
            workingPerionds: HashSet<DayWorkPeriod>?,
            completion: (Date) -> Unit
        ) {
            // Holds the current start date, or now if there is none. It provides both the initial
            // selection and the hour and minute kept after a new day is picked.
            val calendar = Calendar.getInstance()

            startDate?.also {
                calendar.time = it
            }

            val builder = MaterialDatePicker.Builder.datePicker()
                .setTitleText(R.string.date)
                .setSelection(calendar.timeInMillis)

            // Only days accepted by the validator built from the working periods can be chosen.
            // Each period is wrapped in a CalendarConstraintsDayWorkPeriodDTO, and a null set
            // passes null to the validator.
            val constraints = CalendarConstraints.Builder()
                .setValidator(
                    UpmeCalendarConstraintsDateValidator.workingPeriods(
                        workingPerionds?.map { period ->
                            CalendarConstraintsDayWorkPeriodDTO(
                                period
                            )
                        }?.toHashSet()
                    )
                )
                .build()

            val datePicker = builder.setCalendarConstraints(constraints).build()

            datePicker.addOnPositiveButtonClickListener {
                // The picker selection is in UTC; shift it by the local raw offset
                val newDateCalendar = Calendar.getInstance()
                // For a zone with a raw offset of −3 h, a UTC-midnight selection becomes 03:00
                // UTC, which is 00:00 local on the chosen day.
                newDateCalendar.timeInMillis = it - newDateCalendar.timeZone.rawOffset

                // Copies the earlier hour and minute onto the new day, so changing only the date
                // keeps the appointment's time of day.
                newDateCalendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY))
                newDateCalendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE))

                completion(newDateCalendar.time)
            }

            // Shown with a null tag, so each call adds a new picker dialog.
            datePicker.show(fragmentManager, null)
        }
    }
}
