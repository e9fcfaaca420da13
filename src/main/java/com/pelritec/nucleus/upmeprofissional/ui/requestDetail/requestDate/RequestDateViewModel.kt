/*
 * Exposes the partner's work periods as a cold Flow. Each collection first emits an executing
 * state, then calls the repository and emits its result as success.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.requestDate

import android.content.SharedPreferences

import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriod
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.repository.WorkPeriodsRepository

import java.util.HashSet

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

open class RequestDateViewModel(
        tokenPreferences: SharedPreferences
) : ViewModel() {

    private val workingPeriodsRepository = WorkPeriodsRepository(tokenPreferences)

    /**
     * Nothing runs until the flow is collected, and every collector repeats the repository call.
     * No error response is emitted here, so an exception from partnerWorkPeriods reaches the
     * collector.
     */
    fun loadWorkingPeriods(): Flow<RepositoryResponse<HashSet<DayWorkPeriod>?>> = flow {
        emit(RepositoryResponse.executing<HashSet<DayWorkPeriod>?>())
        val workPeriods = workingPeriodsRepository.partnerWorkPeriods()
        emit(RepositoryResponse.success(workPeriods))
    }

}
