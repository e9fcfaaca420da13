/*
 * Exposes the partner's working periods as a flow of repository states for the unavailable-date
 * screen, reading them through a WorkPeriodsRepository built on the given SharedPreferences.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.unavailableRequestDate

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriod
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.repository.WorkPeriodsRepository
import java.util.HashSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UnavailableRequestDateViewModel(sharedPreferences: SharedPreferences) : ViewModel() {
    private val workingPeriodsRepository = WorkPeriodsRepository(sharedPreferences)

    /**
     * A cold flow, so each collection reads the repository again. It emits executing first, then
     * success wrapping the result, which may be null; an exception from the repository reaches the
     * collector instead of a failure state.
     */
    fun loadWorkingPeriods(): Flow<RepositoryResponse<HashSet<DayWorkPeriod>?>> = flow {
        emit(RepositoryResponse.executing<HashSet<DayWorkPeriod>?>())
        val workingPeriods = workingPeriodsRepository.partnerWorkPeriods()
        emit(RepositoryResponse.success(data = workingPeriods))
    }
}
