/*
 * Keeps an editable copy of the request filters, a date range and a set of status strings, in
 * LiveData seeded from the filters already applied. The apply and clear methods change only these
 * two values, and createAppliedFiltersObject turns the current state into a new DTO.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.requests.requestsFilter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelritec.nucleus.upmeprofissional.dto.AppliedRequestsFilterDTO
import com.pelritec.nucleus.upmeprofissional.tools.endOfDay
import com.pelritec.nucleus.upmeprofissional.tools.startOfDay
import java.util.Calendar
import java.util.Date

class RequestsFilterViewModel(currentFilters: AppliedRequestsFilterDTO) : ViewModel() {
    /**
     * A null value means no date filter; clearDateRageFilter sets it back to null.
     */
    var dateRange = MutableLiveData<Pair<Date, Date>?>(currentFilters.appointmentDateRange)
    var statuses = MutableLiveData<Set<String>>(currentFilters.statuses)

    /**
     * The end is now plus one day, so it falls on the next calendar date: called on the 10th, the
     * range runs from the 10th to the 11th before the day-boundary helpers run. The status set
     * replaces any earlier selection.
     */
    fun applyFiltersForToday() {
        val startDate = Date()
        val cal = Calendar.getInstance()
        cal.apply {
            add(Calendar.DAY_OF_YEAR, 1)
        }
        val endDate = cal.time
        applyDateRangeSelection(startDate, endDate)
        applyStatusesSelection(setOf("approved", "waiting", "finished"))
    }

    fun applyDateRangeSelection(start: Date, end: Date) {
        // The start goes through startOfDay and the end through endOfDay, so callers can pass any
        // time of day.
        dateRange.value = Pair(start.startOfDay(), end.endOfDay())
    }

    fun applyStatusesSelection(statuses: Set<String>) {
        this.statuses.value = statuses
    }

    fun createAppliedFiltersObject(): AppliedRequestsFilterDTO {
        // If no status value is set, an empty set is used; toMutableSet gives the DTO its own set
        // instead of the one held in LiveData.
        return AppliedRequestsFilterDTO(dateRange.value, statuses.value.orEmpty().toMutableSet())
    }

    fun clearFilters() {
        clearDateRageFilter()
        clearStatusFilter()
    }

    fun clearDateRageFilter() {
        dateRange.value = null
    }

    fun clearStatusFilter() {
        statuses.value = emptySet()
    }
}
