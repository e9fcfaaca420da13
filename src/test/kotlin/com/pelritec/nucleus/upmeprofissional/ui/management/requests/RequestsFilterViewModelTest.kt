/*
 * Checks the "today" preset and the clearing of RequestsFilterViewModel, with no server or screen
 * involved. The view model starts from a filter that holds only the status "rejected" and no date
 * range. applyFiltersForToday must then swap that status for approved, waiting and finished and
 * set a date range. createAppliedFiltersObject reads the result back, and its dates are compared
 * with the device clock. clearFilters must then leave neither a range nor any status.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.requests

import android.app.Application
import com.pelritec.nucleus.upmeprofissional.dto.AppliedRequestsFilterDTO
import com.pelritec.nucleus.upmeprofissional.ui.management.requests.requestsFilter.RequestsFilterViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class RequestsFilterViewModelTest {

    @Test
    fun todayFilterTakesTheOpenStatusesFromTodayUntilTheEndOfTomorrow() {
        // "rejected" is present beforehand so the assertion below shows that the preset replaces
        // the statuses rather than adding to them.
        val viewModel = RequestsFilterViewModel(AppliedRequestsFilterDTO(null, mutableSetOf("rejected")))

        viewModel.applyFiltersForToday()
        val filters = viewModel.createAppliedFiltersObject()

        assertEquals(setOf("approved", "waiting", "finished"), filters.statuses)
        val (start, end) = filters.appointmentDateRange!!
        val today = Calendar.getInstance()
        val startCal = Calendar.getInstance().apply { time = start }
        val endCal = Calendar.getInstance().apply { time = end }
        assertEquals(today.get(Calendar.DAY_OF_YEAR), startCal.get(Calendar.DAY_OF_YEAR))
        // Hour plus minute is zero only when both are zero, so this one check pins the start to
        // 00:00.
        assertEquals(0, startCal.get(Calendar.HOUR_OF_DAY) + startCal.get(Calendar.MINUTE))
        // Calendar.add rolls over the year end, so on 31 December the expected end day becomes day
        // 1 of the next year.
        today.add(Calendar.DAY_OF_YEAR, 1)
        assertEquals(today.get(Calendar.DAY_OF_YEAR), endCal.get(Calendar.DAY_OF_YEAR))
        assertEquals(23, endCal.get(Calendar.HOUR_OF_DAY))

        viewModel.clearFilters()
        val cleared = viewModel.createAppliedFiltersObject()
        assertNull(cleared.appointmentDateRange)
        assertTrue(cleared.statuses.isEmpty())
    }
}
