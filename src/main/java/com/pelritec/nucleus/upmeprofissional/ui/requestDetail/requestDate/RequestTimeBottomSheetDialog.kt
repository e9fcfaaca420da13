package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.requestDate

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.RequestTimeBottomSheetViewModelFactory
import com.pelritec.nucleus.upmeprofissional.tools.TimeIntervalUtils
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.LoadResultStatusFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Bottom sheet that lets the user choose a start time for the appointment passed in the navigation
 * arguments. An hour wheel and a minute wheel index into the options loaded by the view model.
 * Saving publishes a copy of the appointment as a fragment result, then pops this sheet.
 */
class RequestTimeBottomSheetDialog : BottomSheetDialogFragment() {

    companion object {
        /**
         * Bundle key under which the updated appointment is returned; requestkey is used only when
         * args.customRequestKey is null.
         */
        const val resultKeyAppointment = "Appointment"
        const val requestkey = "RequestTimeBottomSheetDialogKey"
    }

    private val args: RequestTimeBottomSheetDialogArgs by navArgs()
    /**
     * Lazy, and built with requireView(), so its first use must come after onCreateView; the child
     * status fragment is found through the tag set on its container view.
     */
    private val loadResultStatusFragment by lazy {
        val loadResultStatusFragContainerView =
            requireView().findViewById<FragmentContainerView?>(R.id.loadResultStatusFragContainerView)
        val tag = loadResultStatusFragContainerView?.tag as String
        childFragmentManager.findFragmentByTag(tag) as? LoadResultStatusFragment
    }
    /**
     * The factory feeds the view model the token preferences and the request id, appointment and
     * service duration from the arguments.
     */
    private val requestTimeViewModel by viewModels<RequestTimeBottomSheetViewModel> {
        RequestTimeBottomSheetViewModelFactory(
            tokensPreferences = SharedPreferencesHelper.tokenPreferences(requireContext()),
            requestId = args.requestId,
            appointment = args.appointment,
            servicesEstimatedDuration = args.servicesEstimatedDuration
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_bottom_sheet_request_time, container, false)

    /**
     * Observers and picker setup run before the first load, so the first emitted options and
     * statuses find configured wheels to fill.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpObservers()
        setUpNumberPickers()
        setUpInfoTextView()
        setUpOnClickListeners()
        loadAvailableIntervals()
    }

    private fun setUpObservers() {
        // On every new option set, the hour wheel is refilled and reset to index 0, and the minute
        // wheel is filled for the first hour so both wheels agree.
        requestTimeViewModel.availableOptions.observe(viewLifecycleOwner) { options ->
            setHoursNumberPickerValues(options?.hourOptions)
            options?.hourOptions?.firstOrNull()?.also { setMinuteNumberPickerValues(it) }
        }
        requestTimeViewModel.estimatedDuration.observe(viewLifecycleOwner) { setUpEstimatedDurationButton(it) }
    }

    private fun setUpOnClickListeners() {
        loadResultStatusFragment?.setButtonAction{ loadAvailableIntervals() }
        requireView().findViewById<MaterialButton>(R.id.estimatedDurationButton)?.setOnClickListener {
            // Defaults to one hour when no duration is set yet
            showTimePickerForEstimatedDuration(
                requestTimeViewModel.estimatedDuration.value ?: 3600
            ) {
                // Durations shorter than 15 minutes are rejected
                if (it >= 900) {
                    updateEstimatedDurationAndReloadOptions(it)
                } else {
                    // The minimum of 900 seconds is split into the hour and minute values shown in
                    // the rejection message.
                    val (hourPickerValue, minutePickerValue) = TimeIntervalUtils.fromSeconds(900)
                    showSnackbar(getString(R.string.min_allowed_duration_is, hourPickerValue, minutePickerValue))
                }
            }
        }
        requireView().findViewById<MaterialButton>(R.id.saveButton)?.setOnClickListener { onSaveButtonClick() }
        requireView().findViewById<MaterialButton>(R.id.infoButton)?.setOnClickListener { goToRequestTimeInfoDialog() }
    }

    private fun setUpInfoTextView() {
        // Date style and locale are the device defaults, so the same appointment date can read
        // differently per device.
        val dateFormat = DateFormat.getDateInstance()
        val pickedDate = dateFormat.format(args.appointment.date)
        requireView().findViewById<TextView>(R.id.infoTextView)?.text = getString(R.string.options_for_date, pickedDate)
    }

    private fun setUpEstimatedDurationButton(estimatedDuration: Int) {
        val (hour, minute) = TimeIntervalUtils.fromSeconds(estimatedDuration)
        requireView().findViewById<MaterialButton>(R.id.estimatedDurationButton)?.text =
            getString(R.string.hour_minute, hour, minute)
    }

    private fun setUpNumberPickers() {
        // The hour wheel value is an index into hourOptions, not an hour of day; the labels come
        // from displayedValues.
        requireView().findViewById<View?>(R.id.numberPickersLayout)?.findViewById<NumberPicker>(R.id.hourPicker)
            ?.apply {
                minValue = 0
                wrapSelectorWheel = true
                // NumberPicker.setTextSize exists only from API 29, so older devices keep the
                // layout's text size.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    setTextSize(resources.getDimension(R.dimen.upme_number_picker_text_size))
                }
                // Fires only for user scrolling, not for programmatic value changes; getOrNull
                // skips an index outside the current option list.
                setOnValueChangedListener { _, _, newVal ->
                    val hourOption = requestTimeViewModel.availableOptions.value?.hourOptions?.getOrNull(newVal)
                    if (hourOption != null) {
                        setMinuteNumberPickerValues(hourOption)
                    }
                }
            }
        requireView().findViewById<View?>(R.id.numberPickersLayout)?.findViewById<NumberPicker>(R.id.minutePicker)
            ?.apply {
                minValue = 0
                wrapSelectorWheel = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    setTextSize(resources.getDimension(R.dimen.upme_number_picker_text_size))
                }
            }
    }

    private fun setHoursNumberPickerValues(values: List<RequestTimeBottomSheetOptions.HourOption>?) {
        // A null or empty list leaves the wheel as it was; updateUIForLoading hides the wheels in
        // that case.
        if (values.isNullOrEmpty()) return

        val hourPicker =
            requireView().findViewById<View?>(R.id.numberPickersLayout)?.findViewById<NumberPicker>(R.id.hourPicker)
                ?: return
        // Cleared before maxValue changes so the old label array is never paired with a new,
        // larger index range.
        hourPicker.displayedValues = null
        hourPicker.maxValue = values.size - 1
        val displayedValues = values.map {
            // In 12-hour mode the hour shows without a marker; the AM/PM marker appears on the
            // minute wheel instead. For example, 14:30 shows as "2" and "30 PM".
            val pattern = if (android.text.format.DateFormat.is24HourFormat(hourPicker.context)) "HH" else "h"
            SimpleDateFormat(pattern, Locale.getDefault()).format(it.date)
        }.toTypedArray()
        hourPicker.displayedValues = displayedValues
        // The value is moved to the last index and then to 0, so index 0 is set as a change from
        // another value; with one option both steps are 0.
        hourPicker.value = hourPicker.maxValue
        hourPicker.value = 0
    }

    private fun setMinuteNumberPickerValues(selectedHourOption: RequestTimeBottomSheetOptions.HourOption) {
        // minuteOptions is a map keyed by the hour option itself, so the lookup depends on that
        // option's equality. A missing or empty entry leaves the previous minute labels in place.
        val minutOptions = requestTimeViewModel.availableOptions.value?.minuteOptions?.get(selectedHourOption)
        if (minutOptions.isNullOrEmpty()) return

        val minutePicker =
            requireView().findViewById<View?>(R.id.numberPickersLayout)?.findViewById<NumberPicker>(R.id.minutePicker)
                ?: return
        minutePicker.displayedValues = null
        minutePicker.maxValue = minutOptions.size - 1
        val displayedValues = minutOptions.map {
            val pattern = if (android.text.format.DateFormat.is24HourFormat(minutePicker.context)) "mm" else "mm a"
            SimpleDateFormat(pattern, Locale.getDefault()).format(it.startDate)
        }.toTypedArray()
        minutePicker.displayedValues = displayedValues
        // Each new hour resets the minute choice to its first option.
        minutePicker.value = 0
        minutePicker.requestFocus()
    }

    private fun updateEstimatedDurationAndReloadOptions(duration: Int) {
        // Writing the value also relabels the duration button through the observer in
        // setUpObservers, before the options reload with the new duration.
        requestTimeViewModel.estimatedDuration.value = duration
        loadAvailableIntervals()
    }

    private fun onSaveButtonClick() {
        val numberPickersLayout = requireView().findViewById<View?>(R.id.numberPickersLayout)
        if (numberPickersLayout == null) {
            showSnackbarForFailedToConfirmChoice()
            return
        }
        // A missing picker falls back to index 0, the first option.
        val hourIndex =
            numberPickersLayout.findViewById<NumberPicker>(R.id.hourPicker)?.value
                ?: 0
        val minuteIndex =
            numberPickersLayout.findViewById<NumberPicker>(R.id.minutePicker)?.value
                ?: 0

        // On success the result is already set before the sheet is popped; on failure the sheet
        // stays open.
        val success = applySelectedDate(hourIndex, minuteIndex)
        if (success) {
            findNavController().popBackStack()
        } else {
            showSnackbarForFailedToConfirmChoice()
        }
    }

    private fun applySelectedDate(hourOptionIndex: Int, minuteOptionIndex: Int): Boolean {
        // Yields null when the index pair matches no option, and the save then fails.
        val option = requestTimeViewModel.selectedOptionFor(hourOptionIndex, minuteOptionIndex)
        if (option != null) {
            // start and end are passed to copy by position, so they replace the first two
            // constructor parameters of the appointment's class.
            val newAppointment = requestTimeViewModel.appointment.copy(option.startDate, option.endDate)
            // The receiving screen must listen on the same key, either the custom key from the
            // arguments or requestkey.
            setFragmentResult(
                args.customRequestKey ?: requestkey,
                bundleOf(resultKeyAppointment to newAppointment)
            )
            return true
        }
        return false
    }

    private fun loadAvailableIntervals() {
        val pickedDate = args.appointment.date
        // Each call starts a new load for the appointment's date and observes its status for the
        // lifetime of the view.
        requestTimeViewModel
            .loadAvailableOptions(pickedDate)
            .asLiveData()
            .observe(viewLifecycleOwner) { result ->
                updateUIForLoading(result.executionStatus)
            }
    }

    private fun updateUIForLoading(executionStatus: ExecutionStatus) {
        // Option presence is read from the view model at the moment each status arrives.
        val hasOptions = requestTimeViewModel.availableOptions.value?.hourOptions.isNullOrEmpty().not()

        requireView().findViewById<MaterialButton?>(R.id.estimatedDurationButton)?.isEnabled =
            !executionStatus.isExecuting
        requireView().findViewById<View?>(R.id.numberPickersLayout)?.visibility =
            if (executionStatus.isExecuting || executionStatus.hasError || !hasOptions) View.GONE else View.VISIBLE
        requireView().findViewById<MaterialButton?>(R.id.saveButton)?.visibility =
            if (executionStatus.isExecuting || executionStatus.hasError || !hasOptions) View.GONE else View.VISIBLE

        loadResultStatusFragment?.updateStatus(
            when {
                executionStatus.isExecuting -> LoadResultStatusFragment.Status.Loading
                executionStatus.hasError -> LoadResultStatusFragment.Status.Failed
                !hasOptions -> LoadResultStatusFragment.Status.NoData
                else -> LoadResultStatusFragment.Status.Success
            }
        )

        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun showTimePickerForEstimatedDuration(
        estimatedDuration: Int,
        completion: (chosenDuration: Int) -> Unit
    ) {
        val (hour, minute) = TimeIntervalUtils.fromSeconds(estimatedDuration)
        // A 24-hour clock face serves as a duration entry, so durations run from 0:00 to 23:59.
        val timePicker = MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_24H)
            .setHour(hour)
            .setMinute(minute)
            .setTitleText(R.string.estimated_duration)
            .build()
        // Only the positive button reports a value; hours and minutes are converted to seconds
        // with zero seconds added.
        timePicker.addOnPositiveButtonClickListener {
            completion(TimeIntervalUtils.toSeconds(timePicker.hour, timePicker.minute, 0))
        }
        timePicker.show(parentFragmentManager, null)
    }

    private fun showSnackbarForFailedToConfirmChoice() {
        // Logs a non-fatal exception to Crashlytics before showing the message, for both a missing
        // pickers layout and an unmatched selection.
        FirebaseCrashlytics.getInstance().recordException(Exception("failed to confirm selection of request start time"))
        showSnackbar(
            message = getString(R.string.failed_to_select_request_time)
        )
    }

    private fun showSnackbar(message: String) {
        // Anchored to the dialog's window so the snackbar shows over the sheet; with no dialog or
        // window nothing is shown.
        val snackbarAnchorView = dialog?.window?.decorView ?: return
        Snackbar.make(snackbarAnchorView, message, Snackbar.LENGTH_LONG).show()
    }

    private fun goToRequestTimeInfoDialog() {
        findNavController().navigateSafe(
            RequestTimeBottomSheetDialogDirections.actionRequestTimeBottomSheetDialogToRequestTimeInfoDialogFragment()
        )
    }
}
