/*
 * Shows a bottom-sheet dialog where the user filters requests by a date range and by a set of
 * status chips. The view model is seeded from the navigation argument's filters and exposes
 * LiveData for the range and statuses, which the observers draw onto the chips. Buttons send edits
 * back to the view model. On apply or clear, the checked chips are written into the view model,
 * its applied-filters object is published as a fragment result under requestkey, and the sheet is
 * popped off the back stack.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.requests.requestsFilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.isTheSameDay
import com.pelritec.nucleus.upmeprofissional.tools.RequestsFilterViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class RequestsFilterBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Must be read only after the fragment has arguments, which is why it is used lazily inside
     * the view-model factory below.
     */
    private val args by navArgs<RequestsFilterBottomSheetFragmentArgs>()
    /**
     * The factory runs only when the view model is first created, so args.filters seeds the state
     * once. Later state comes from the retained view model.
     */
    private val viewModel: RequestsFilterViewModel by viewModels {
        RequestsFilterViewModelFactory(args.filters)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_bottom_sheet_requests_filter,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpObservers()
        setUpOnClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Forces the sheet fully open each time it resumes, rather than leaving it in the
        // behavior's default state. The safe cast skips this when the dialog is not a
        // BottomSheetDialog.
        val behavior = (dialog as? BottomSheetDialog)?.behavior
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
     * redraw the chips from the view model's current values when a new view is created.
     */
    private fun setUpObservers() {
        viewModel.dateRange.observe(viewLifecycleOwner) {
            loadValueOnRangeOfDaysChip(it)
        }
        viewModel.statuses.observe(viewLifecycleOwner) {
            loadChipsSelectionBy(it)
        }
    }

    private fun setUpOnClickListeners() {
        // Each lookup uses a safe call, so a view id absent from the layout just leaves that
        // control without a listener.
        requireView().findViewById<Chip>(R.id.rangeOfDaysChip)?.apply {
            setOnClickListener { showRangeDatePickerToSelectDateLimits() }
        }
        requireView().findViewById<MaterialButton>(R.id.filtersForTodayButton)?.apply {
            setOnClickListener { viewModel.applyFiltersForToday() }
        }
        requireView().findViewById<MaterialButton>(R.id.applyFiltersButton)?.apply {
            // Status chips are not pushed to the view model on each tap; they are read only here,
            // in applyFilters, before the sheet closes.
            setOnClickListener {
                applyFilters()
                findNavController().popBackStack()
            }
        }
        requireView().findViewById<MaterialButton>(R.id.clearButton)?.apply {
            setOnClickListener {
                viewModel.clearFilters()
                // applyFilters reads the status chips as they stand at this moment, after
                // clearFilters has run.
                applyFilters()
                findNavController().popBackStack()
            }
        }
        requireView().findViewById<MaterialButton>(R.id.clearDateRangeFilterButton)?.apply {
            setOnClickListener { viewModel.clearDateRageFilter() }
        }
        requireView().findViewById<MaterialButton>(R.id.clearStatusFilterButton)?.apply {
            setOnClickListener { viewModel.clearStatusFilter() }
        }
    }

    private fun showRangeDatePickerToSelectDateLimits() {
        val rangePicker = MaterialDatePicker.Builder.dateRangePicker()
            .setTitleText(R.string.scheduled_time)
            .build()
        rangePicker.addOnPositiveButtonClickListener {
            // Shift the picker's UTC values by the local raw offset
            val startDateCalendar = Calendar.getInstance().apply {
                // For example, with a raw offset of minus three hours, a picker value of 00:00 UTC
                // becomes 03:00 UTC, which is 00:00 local time. Daylight saving is not included in
                // rawOffset.
                timeInMillis = it.first - timeZone.rawOffset
            }
            val endDateCalendar = Calendar.getInstance().apply {
                timeInMillis = it.second - timeZone.rawOffset
            }
            viewModel.applyDateRangeSelection(startDateCalendar.time, endDateCalendar.time)
        }
        // The picker is shown through the parent fragment manager with no tag.
        rangePicker.show(parentFragmentManager, null)
    }

    /**
     * The status strings here must match those produced in applyFilters, or a saved status will
     * not re-check its chip.
     */
    private fun loadChipsSelectionBy(statuses: Set<String>) {
        requireView().findViewById<Chip>(R.id.approvedChip)?.apply {
            isChecked = statuses.contains("approved")
        }
        requireView().findViewById<Chip>(R.id.waitingChip)?.apply {
            isChecked = statuses.contains("waiting")
        }
        requireView().findViewById<Chip>(R.id.rejectedChip)?.apply {
            isChecked = statuses.contains("rejected")
        }
        requireView().findViewById<Chip>(R.id.cancelledChip)?.apply {
            isChecked = statuses.contains("cancelled")
        }
        requireView().findViewById<Chip>(R.id.expiredChip)?.apply {
            isChecked = statuses.contains("expired")
        }
        requireView().findViewById<Chip>(R.id.finishedChip)?.apply {
            isChecked = statuses.contains("finished")
        }
    }

    /**
     * A null range shows the no-date-limit text. Otherwise the chip gets a compact label for the
     * range.
     */
    private fun loadValueOnRangeOfDaysChip(range: Pair<Date, Date>?) {
        requireView().findViewById<Chip>(R.id.rangeOfDaysChip)?.apply {
            text = if (range != null) {
                val (startDate, endDate) = range
                val chipLabel = when {
                    // A range within one day shows a single date, taken from endDate in the dd MMM
                    // yyyy pattern.
                    startDate.isTheSameDay(endDate) -> {
                        val format = "dd MMM yyyy"
                        val formatedEndDate = SimpleDateFormat(format, Locale.getDefault())
                            .format(endDate)
                        String.format(formatedEndDate, startDate)
                    }
                    else -> {
                        val startCalendar = Calendar.getInstance().apply {
                            time = startDate
                        }
                        val endCalendar = Calendar.getInstance().apply {
                            time = endDate
                        }
                        val differentYear = startCalendar.get(Calendar.YEAR) !=
                                endCalendar.get(Calendar.YEAR)
                        val differentMonth = startCalendar.get(Calendar.MONTH) !=
                                endCalendar.get(Calendar.MONTH)
                        // The start date drops whatever parts it shares with the end date. A range
                        // from the 5th to the 9th of one month gives "05 - 09 MMM yyyy". A range
                        // that crosses months in the same year gives "dd MMM - dd MMM yyyy". A
                        // range that crosses years prints both years in full.
                        var startDateFormat = "dd"
                        if (differentYear) startDateFormat += " MMM yyyy"
                        else if (differentMonth) startDateFormat += " MMM"
                        val formatedStartDate = SimpleDateFormat(startDateFormat, Locale.getDefault())
                            .format(startDate)
                        val endDateFormat = "dd MMM yyyy"
                        val formatedEndDate = SimpleDateFormat(endDateFormat, Locale.getDefault())
                            .format(endDate)
                        String.format("%s - %s", formatedStartDate, formatedEndDate)
                    }
                }
                chipLabel ?: getString(R.string.no_date_limit)
            } else {
                getString(R.string.no_date_limit)
            }
        }
    }

    private fun applyFilters() {
        viewModel.applyStatusesSelection(
            requireView().findViewById<ChipGroup>(R.id.statusChipGroup)
                ?.checkedChipIds.orEmpty().toSet().mapNotNull {
                    when (it) {
                        R.id.approvedChip -> "approved"
                        R.id.waitingChip -> "waiting"
                        R.id.rejectedChip -> "rejected"
                        R.id.cancelledChip -> "cancelled"
                        R.id.expiredChip -> "expired"
                        R.id.finishedChip -> "finished"
                        else -> null
                    }
                }.toSet()
        )
        // The object is built after the status selection is applied, so it reflects the chips just
        // read.
        val appliedFilters = viewModel.createAppliedFiltersObject()
        // Whoever listens for requestkey receives the filters in the bundle under
        // appliedFiltersKey.
        setFragmentResult(requestkey, bundleOf(appliedFiltersKey to appliedFilters))
    }

    /**
     * These keys form the contract with the listener for the fragment result, and both sides must
     * use the same strings.
     */
    companion object {
        const val requestkey = "RequestsFilterBottomSheetKey"
        const val appliedFiltersKey = "AppliedFilters"
    }

}
