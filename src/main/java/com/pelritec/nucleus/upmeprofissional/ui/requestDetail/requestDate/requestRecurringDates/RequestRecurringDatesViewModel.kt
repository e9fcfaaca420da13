/*
 * Works out the start date for a new recurring appointment and reports it as a Flow. The Flow
 * first emits an executing state. It then waits for the final result of loadWorkingPeriods and, on
 * success, walks forward one day at a time from the last scheduled appointment until
 * WorkPeriodsRepository reports a working date. Any other status from the working-period load is
 * passed on as an error.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.requestDate.requestRecurringDates

import android.content.SharedPreferences
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAppointment
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.repository.WorkPeriodsRepository
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.requestDate.RequestDateViewModel
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.last

class RequestRecurringDatesViewModel(tokensSharedPreferences: SharedPreferences) : RequestDateViewModel(tokensSharedPreferences) {
  fun findFirstAvailableDateForNewAppointment(
    originalAppointment: RequestSendAppointment,
    recurringAppointments: List<RequestSendAppointment>
  ): Flow<RepositoryResponse<Date>> = flow {
    emit(RepositoryResponse.executing())
    try {
      // last() waits for the final emission, skipping the load's own executing state; an empty
      // flow makes last() throw, which the catch below turns into a response.
      val response = loadWorkingPeriods().last()

      when (response.executionStatus) {
        ExecutionStatus.Success -> {
          // The base is the last element in list order, not the latest date in the list.
          val lastScheduledAppointment = if (recurringAppointments.isEmpty()) {
            originalAppointment
          } else {
            recurringAppointments.last()
          }
          val calendar = Calendar.getInstance().apply {
            time = lastScheduledAppointment.date
          }
          val startDate = calendar.timeInMillis
          var foundDate = false
          // TODO: make max days a param
          val maxDays = TimeUnit.DAYS.toMillis(365)

          // The window is checked before each one-day step, so the first candidate is always the
          // day after the base date.
          while ((calendar.timeInMillis - startDate) <= maxDays && !foundDate) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            foundDate = WorkPeriodsRepository.isAWorkingDate(
              calendar,
              response.data
            )
          }
          if (foundDate) {
            emit(RepositoryResponse.success(calendar.time))
          } else {
            // No working date within the window: fall back to the day after the last appointment
            calendar.time = lastScheduledAppointment.date
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            emit(RepositoryResponse.success(calendar.time))
          }
        }
        else -> {
          emit(RepositoryResponse.error(response.executionStatus, response.errorMessage))
        }
      }
    } catch (e: Exception) {
      // This catches errors from the working-period load and from the date search.
      emit(RepositoryResponse.fromException(e))
    }
  }
}
