/*
 * Fetches the available time intervals for a date from the repository and groups them into hour
 * options, each with its own list of minute options, for two number pickers. The grouped options
 * are published through availableOptions, while the flow returned by loadAvailableOptions carries
 * only the load status. selectedOptionFor turns the two picker positions back into a MinuteOption.
 * It returns null until a load has succeeded.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.requestDate

import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.models.RequestSendAppointment
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.repository.RequestAppointmentRepository
import com.pelritec.nucleus.upmeprofissional.services.RequestInterval

import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class RequestTimeBottomSheetViewModel(
    tokensSharedPreferences: SharedPreferences,
    val requestId: String?,
    val appointment: RequestSendAppointment,
    servicesEstimatedDuration: Int
) : ViewModel() {

    private val requestAppointmentRepository =
        RequestAppointmentRepository(tokensSharedPreferences)

    /**
     * Stays null until the first successful load. A successful load with no intervals sets an
     * empty options object instead, so null still means nothing has loaded yet.
     */
    val availableOptions = MutableLiveData<RequestTimeBottomSheetOptions?>(null)

    val estimatedDuration = MutableLiveData(servicesEstimatedDuration)

    /**
     * The two indexes are positions in hourOptions and in that hour's minute list. They only line
     * up when the pickers were filled from the current availableOptions value.
     */
    fun selectedOptionFor(
        hourPickerIndex: Int,
        minutePickerIndex: Int
    ): RequestTimeBottomSheetOptions.MinuteOption? {

        return availableOptions.value?.let {

            val hourOption = it.hourOptions[hourPickerIndex]
            // The map lookup yields null for an hour that has no entry, and the safe call then
            // makes the whole result null.
            it.minuteOptions[hourOption]?.get(minutePickerIndex)
        }
    }

    fun loadAvailableOptions(date: Date): Flow<RepositoryResponse<Boolean>> {

        // The current request id is passed as a one-element filter list, or as null when there is
        // no request.
        val requestFilter = this.requestId?.let { listOf(it) }

        return requestAppointmentRepository.loadAvailableOptions(
            date,
            estimatedDuration.value,
            requestFilter
        )
            .onEach {
                // Options are replaced only on Success. Executing and error emissions leave the
                // previously published options in place.
                when (it.executionStatus) {
                    ExecutionStatus.Success -> when {
                        it.data.isNullOrEmpty() -> availableOptions.value =
                            RequestTimeBottomSheetOptions.empty()
                        else -> availableOptions.value =
                            this.buildOptionsForNumberPickers(it.data)
                    }
                    else -> {}
                }
            }
            .map {
                // The interval data is reduced to true here, so collectors see only the status and
                // read the options from availableOptions.
                return@map when (it.executionStatus) {
                    ExecutionStatus.Executing -> RepositoryResponse.executing()
                    ExecutionStatus.Success -> RepositoryResponse.success(true)
                    else -> RepositoryResponse.error(it.executionStatus, it.errorMessage)
                }
            }
    }

    /**
     * Groups intervals into buckets keyed by HourOption, so two intervals share an hour only when
     * their HourOption values are equal. Within a bucket, minute options keep the input order.
     */
    private fun buildOptionsForNumberPickers(options: List<RequestInterval>): RequestTimeBottomSheetOptions {

        val hourMinutes = mutableMapOf<RequestTimeBottomSheetOptions.HourOption, MutableList<RequestTimeBottomSheetOptions.MinuteOption>>()
        val hours = mutableListOf<RequestTimeBottomSheetOptions.HourOption>()

        options.forEach {

            val hourOption = RequestTimeBottomSheetOptions.HourOption(it.startDate)
            val minuteOption = RequestTimeBottomSheetOptions.MinuteOption(it.startDate, it.endDate)

            when {
                hourMinutes.containsKey(hourOption) -> hourMinutes[hourOption]?.add(minuteOption)
                else -> {
                    // The hours list keeps each hour in order of first appearance, which gives the
                    // hour picker its order and the index used by selectedOptionFor.
                    hours.add(hourOption)
                    hourMinutes[hourOption] = mutableListOf(minuteOption)
                }
            }
        }

        return RequestTimeBottomSheetOptions(
            hours,
            hourMinutes
        )
    }

}
