/*
 * Answers availability questions for appointment requests on a given day by combining the stored
 * work period for that date with the requests already booked on it. Both public methods return
 * flows that first emit an executing state and then one result. The private free-range loader and
 * loadAvailableOptions take the same steps: they fetch the work period sorted by start, stop with
 * an empty success when there is none, load that day's approved, inProgress and waiting requests,
 * drop any ids listed in ignoreRequests, and hand the rest to a calculator service. A failure
 * while loading requests is passed on with its status and message.
 */
package com.pelritec.nucleus.upmeprofissional.repository

import android.content.SharedPreferences

import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAppointment
import com.pelritec.nucleus.upmeprofissional.services.RequestAppointmentFreeRangesCalculatorService
import com.pelritec.nucleus.upmeprofissional.services.RequestAppointmentOptionsCalculatorService
import com.pelritec.nucleus.upmeprofissional.services.RequestInterval
import com.pelritec.nucleus.upmeprofissional.tools.startOfDay

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class RequestAppointmentRepository(sharedPreferences: SharedPreferences) {
    /**
     * Both inner repositories are built from the same SharedPreferences given to this class.
     */
    private val workPeriodsRepository: WorkPeriodsRepository =
        WorkPeriodsRepository(sharedPreferences)
    private val requestsRepository: RequestsRepository = RequestsRepository(sharedPreferences)

    /**
     * How many seconds between candidate times of a request appointment
     */
    private val optionsIncrement = 15 * 60

    /**
     * Reports whether the span from appointment.date to its endDate lies wholly inside one free
     * range of that day. An appointment without a duration or without an endDate counts as
     * available at once, and nothing is loaded. Requests whose ids are in ignoreRequests are left
     * out of the occupied time, so they do not block the span.
     */
    fun isDateIntervalAvailable(
        appointment: RequestSendAppointment,
        ignoreRequests: List<String>?
    ): Flow<RepositoryResponse<Boolean>> {
        val requestedIntervalSeconds = appointment.durationInSeconds() ?: return flowOf(
            RepositoryResponse.success(true)
        )

        // Despite its name, from holds the end of the span, not its start.
        val from = appointment.endDate ?: return flowOf(RepositoryResponse.success(true))

        return loadFreeRangesOnDate(
            date = appointment.date,
            ignoreRequests = ignoreRequests,
        ).map { response ->
            when (response.executionStatus) {
                ExecutionStatus.Success -> RepositoryResponse.success(
                    data = response.data?.any {
                        it.contains(
                            start = appointment.date,
                            end = from,
                        )
                    } == true
                )

                // Executing states pass straight through, and any other status becomes an error
                // that keeps the loader's status and message.
                ExecutionStatus.Executing -> RepositoryResponse.executing()
                else -> RepositoryResponse.error(
                    executionStatus = response.executionStatus,
                    errorMessage = response.errorMessage,
                )
            }
        }
    }

    private fun loadFreeRangesOnDate(
        date: Date,
        ignoreRequests: List<String>? = null,
    ): Flow<RepositoryResponse<List<RequestInterval>?>> {
        return flow<RepositoryResponse<List<RequestInterval>?>> {
            emit(RepositoryResponse.executing())

            val availabilityService: RequestAppointmentFreeRangesCalculatorService =
                RequestAppointmentFreeRangesCalculatorService()

            // Ranges are sorted by start before calculation, and a missing period or missing range
            // list becomes an empty list.
            val workPeriod = this@RequestAppointmentRepository.workPeriodsRepository.workPeriodFor(
                date = date,
            )?.range?.sortedBy { it.start } ?: emptyList()

            // Returning here means no requests are loaded for a day without work time.
            if (workPeriod.isEmpty()) {
                emit(RepositoryResponse.success(emptyList()))
                return@flow
            }

            val requests = this@RequestAppointmentRepository.loadRequestsForDate(
                date = date,
            )

            if (requests.executionStatus == ExecutionStatus.Success) {
                // Filtering runs only when both lists exist, and any request whose _id matches an
                // ignored id is removed. For example, ignoring "a" among requests a and b leaves
                // only b.
                val filteredRequests = if (ignoreRequests != null && requests.data != null) {
                    requests.data.filter { request ->
                        ignoreRequests.none { alreadyProcessedRequest ->
                            alreadyProcessedRequest == request._id
                        }
                    }
                } else {
                    requests.data
                }

                val freeRanges = availabilityService.calculateFreeRanges(
                    baseDate = date,
                    requests = filteredRequests,
                    workIntervals = workPeriod,
                )

                emit(RepositoryResponse.success(freeRanges))
            } else {
                // On failure the flow emits null data carrying the request load's status and
                // message, so collectors must check the status.
                emit(
                    RepositoryResponse(
                        data = null,
                        executionStatus = requests.executionStatus,
                        errorMessage = requests.errorMessage,
                    )
                )
            }
        }
    }

    /**
     * Lists candidate times for a request on date. It follows the same steps as the free-range
     * loader, but hands the filtered requests to the options calculator instead.
     */
    fun loadAvailableOptions(
        date: Date,
        estimatedDuration: Int?,
        ignoreRequests: List<String>? = null,
    ): Flow<RepositoryResponse<List<RequestInterval>?>> {
        return flow<RepositoryResponse<List<RequestInterval>?>> {
            emit(RepositoryResponse.executing())

            // optionsIncrement is 15 minutes, which is 900 seconds. estimatedDuration goes to the
            // service as it is and may be null.
            val optionsService: RequestAppointmentOptionsCalculatorService =
                RequestAppointmentOptionsCalculatorService(
                    optionsIncrement = optionsIncrement,
                    duration = estimatedDuration,
                )

            val workPeriod = this@RequestAppointmentRepository.workPeriodsRepository.workPeriodFor(
                date = date,
            )?.range?.sortedBy { it.start } ?: emptyList()

            if (workPeriod.isEmpty()) {
                emit(RepositoryResponse.success(emptyList()))
                return@flow
            }

            val requests = this@RequestAppointmentRepository.loadRequestsForDate(
                date = date,
            )

            if (requests.executionStatus == ExecutionStatus.Success) {
                val filteredRequests = if (ignoreRequests != null && requests.data != null) {
                    requests.data.filter { request ->
                        ignoreRequests.none { it == request._id }
                    }
                } else {
                    requests.data
                }

                val options = optionsService.calculateOptions(
                    baseDate = date,
                    requests = filteredRequests,
                    workIntervals = workPeriod,
                )

                emit(RepositoryResponse.success(options))
            } else {
                emit(
                    RepositoryResponse(
                        data = null,
                        executionStatus = requests.executionStatus,
                        errorMessage = requests.errorMessage,
                    )
                )
            }
        }
    }

    /**
     * Fetches page 1 of the requests in the approved, inProgress or waiting states between the
     * start of date's day and 23:59 of it. The page's results are then rewrapped in a
     * RepositoryResponse.
     */
    private suspend fun loadRequestsForDate(
        date: Date,
    ): RepositoryResponse<List<RequestSend>?> {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Only the hour and minute are set, so seconds and milliseconds keep date's values. For
        // example, 10:30:45 becomes an end bound of 23:59:45.
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59

        val response = this.requestsRepository.loadRequestsFilteredBy(
            statusArray = arrayOf(
                "approved",
                "inProgress",
                "waiting",
            ),
            startDate = calendar.startOfDay(),
            endDate = calendar.time,
            page = 1,
        )

        // data is null when the response has no data, and the status and message are copied
        // unchanged.
        return RepositoryResponse(
            data = response.data?.results,
            executionStatus = response.executionStatus,
            errorMessage = response.errorMessage,
        )
    }
}
