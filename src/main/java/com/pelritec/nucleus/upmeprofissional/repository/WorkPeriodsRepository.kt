/*
 * Loads and updates a partner's work periods, keyed by the user id stored in the token
 * preferences. workPeriodFor and the static isAWorkingDate both try a custom period for the same
 * calendar day first, then fall back to the period for that weekday. updateWorkingPeriods sends
 * the new set to the API. On a non-null body it replaces the local rows through
 * updatePartnerWorkPeriodsLocally, which also refreshes the Singleton's days.
 */
package com.pelritec.nucleus.upmeprofissional.repository

import android.content.SharedPreferences
import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiUpdateWorkPeriod
import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriod
import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriodLabel
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.singleton.Singleton
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class WorkPeriodsRepository(private val tokensSharedPreferences: SharedPreferences) {

    /**
     * Returns null when no periods can be loaded, or when neither a matching custom period nor a
     * weekday period exists.
     */
    suspend fun workPeriodFor(date: Date): DayWorkPeriod? {
        val periods = partnerWorkPeriods() ?: return null
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date.time

        // A custom period for the exact date takes precedence over the weekday periods
        val customWorkPeriod = periods
            .filter { it.label == DayWorkPeriodLabel.custom }
            .find { customWorkDay ->
                customWorkDay.specificDate?.let { specificDate ->
                    val specificDateCalendar = Calendar.getInstance()
                    specificDateCalendar.time = specificDate
                    // Only year and day of year are compared, so a custom period stored at any
                    // time of that day matches. For example, both dates falling on day 45 of the
                    // same year.
                    specificDateCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)
                            && specificDateCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                } ?: false
            }

        if (customWorkPeriod == null) {
            // The fallback picks the period whose label's toCalendar() value equals the date's
            // DAY_OF_WEEK.
            return periods
                .filter { it.label != DayWorkPeriodLabel.custom }
                .find { calendar.get(Calendar.DAY_OF_WEEK) == it.label.toCalendar() }
        }

        return customWorkPeriod
    }

    /**
     * Null covers a missing user id, a failed database read and a null result from getAll, and
     * callers cannot tell these apart.
     */
    suspend fun partnerWorkPeriods(): HashSet<DayWorkPeriod>? {
        return try {
            val partnerId = SharedPreferencesHelper.getUserId(tokensSharedPreferences) ?: return null
            UpmeDatabase.getInstance().dayWorkPeriodDAO().getAll(partnerId)?.toHashSet()
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        /**
         * Uses the same custom-first lookup as workPeriodFor, but over a set supplied by the
         * caller instead of the database.
         */
        fun isAWorkingDate(calendarDate: Calendar, workingPeriods: HashSet<DayWorkPeriod>?) : Boolean {
            val customWorkPeriod = workingPeriods?.filter { it.label == DayWorkPeriodLabel.custom }
                ?.find { customWorkDay ->
                    customWorkDay.specificDate?.let { specificDate ->
                        val specificDateCalendar = Calendar.getInstance()
                        specificDateCalendar.time = specificDate
                        specificDateCalendar.get(Calendar.DAY_OF_YEAR) == calendarDate.get(Calendar.DAY_OF_YEAR)
                                && specificDateCalendar.get(Calendar.YEAR) == calendarDate.get(Calendar.YEAR)
                    } ?: false
                }

            val workPeriod = customWorkPeriod ?: workingPeriods?.filter { it.label != DayWorkPeriodLabel.custom }?.find { calendarDate.get(Calendar.DAY_OF_WEEK) == it.label.toCalendar() }
            // A date counts as working only if the chosen period has a non-empty range. A custom
            // period with an empty range therefore marks the date as off, even when its weekday
            // has hours. A null set or no match also gives false.
            return workPeriod?.range?.isNotEmpty() ?: false
        }
    }

    /**
     * Emits executing first, then exactly one final response, and runs only when collected.
     */
    fun updateWorkingPeriods(newWorkPeriod: HashSet<DayWorkPeriod>) : Flow<RepositoryResponse<HashSet<DayWorkPeriod>>> = flow {
        emit(RepositoryResponse.executing())

        val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
        val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)
        if (jwt == null || userId == null) {
            emit(RepositoryResponse.error(ExecutionStatus.UnknownError, null))
            return@flow
        }

        val remoteDataSource = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)
        try {
            val request = ApiUpdateWorkPeriod(newWorkPeriod)

            val response = remoteDataSource.updateWorkPeriod(userId, request)
            if (!response.isSuccessful) {
                emit(RepositoryResponse.fromResponse(response))
                return@flow
            }

            val workPeriods = response.body()
            if (workPeriods != null) {
                val localResultResponse = updatePartnerWorkPeriodsLocally(workPeriods)
                // The server body is returned even if the local save failed, and the local step's
                // status is passed along with it.
                emit(RepositoryResponse(workPeriods, localResultResponse.executionStatus))
                return@flow
            }
            // A successful response with no body is reported as an unknown error, and nothing is
            // written locally.
            emit(RepositoryResponse.error(ExecutionStatus.UnknownError, null))
        } catch (e: Exception) {
            emit(RepositoryResponse.fromException(e))
        }
    }

    suspend fun updatePartnerWorkPeriodsLocally(workPeriod: HashSet<DayWorkPeriod>): RepositoryResponse<Boolean> {
        val partnerId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)
            ?: return RepositoryResponse.failed()
        return try {
            val dayWorkPeriodDAO = UpmeDatabase.getInstance().dayWorkPeriodDAO()
            // Re-reading after the replace makes the Singleton hold what the database stored for
            // this partner. If getAll returns null, the Singleton is left unchanged.
            dayWorkPeriodDAO.replaceAllOfPartner(*workPeriod.toTypedArray(), partnerId = partnerId)
            dayWorkPeriodDAO.getAll(partnerId)?.apply {
                Singleton.getInstance().days = toHashSet()
            }
            RepositoryResponse.success(true)
        } catch (e: Exception) {
            RepositoryResponse.fromException(e)
        }
    }

}
