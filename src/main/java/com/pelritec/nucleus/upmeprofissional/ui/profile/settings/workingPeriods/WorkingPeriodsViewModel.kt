/*
 * Loads, edits and saves a partner's weekly working schedule, held as a set of DayWorkPeriod
 * entries that covers the seven weekdays plus custom periods. loadWorkingPeriodsLocally must be
 * collected first. It fills the per-day interval fields, the stored customs and loadedWorkPeriods,
 * either from the repository's stored set or from a built-in default week. The save methods then
 * build a full set and hand it to WorkPeriodsRepository. saveCustomWorkingPeriods keeps the loaded
 * weekday pattern and goes through saveWorkingPeriod.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.workingPeriods

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriod
import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriodLabel
import com.pelritec.nucleus.upmeprofissional.models.WorkInterval
import com.pelritec.nucleus.upmeprofissional.repository.PartnerOnboardingRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.repository.WorkPeriodsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class WorkingPeriodsViewModel(
    val tokensSharedPreferences: SharedPreferences,
) : ViewModel() {

    private val workPeriodsRepository = WorkPeriodsRepository(tokensSharedPreferences)
    private val onboardingRepository = PartnerOnboardingRepository(tokensSharedPreferences)

    /**
     * Each weekday field holds that day's interval list from the last load, and stays null until
     * loadWorkingPeriodsLocally has run.
     */
    var sunday: ArrayList<WorkInterval>? = null
    var monday: ArrayList<WorkInterval>? = null
    var tuesday: ArrayList<WorkInterval>? = null
    var wednesday: ArrayList<WorkInterval>? = null
    var thursday: ArrayList<WorkInterval>? = null
    var friday: ArrayList<WorkInterval>? = null
    var saturday: ArrayList<WorkInterval>? = null
    /**
     * Custom periods from the last load; saveWorkingPeriod adds them again when the caller passes
     * no new customs.
     */
    private var customs: ArrayList<DayWorkPeriod>? = null
    public var loadedWorkPeriods: HashSet<DayWorkPeriod>? = null

    fun loadWorkingPeriodsLocally(): Flow<Boolean> = flow {
        // When the repository has a stored set, its days are copied and the flow returns early, so
        // the defaults below are never built.
        workPeriodsRepository.partnerWorkPeriods()?.also { workPeriods ->
            sunday = workPeriods.sunday?.range
            monday = workPeriods.monday?.range
            tuesday = workPeriods.tuesday?.range
            wednesday = workPeriods.wednesday?.range
            thursday = workPeriods.thursday?.range
            friday = workPeriods.friday?.range
            saturday = workPeriods.saturday?.range
            customs = workPeriods.customs
            loadedWorkPeriods = workPeriods
            emit(true)
            return@flow
        }

        // With no stored set, this falls back to a week with Sunday closed and Monday to Saturday
        // each holding one default interval. The flow still emits true, so the result never shows
        // which source was used.
        val busyDay = buildDefaultWorkPeriods()
        sunday = busyDay.sunday?.range
        monday = busyDay.monday?.range
        tuesday = busyDay.tuesday?.range
        wednesday = busyDay.wednesday?.range
        thursday = busyDay.thursday?.range
        friday = busyDay.friday?.range
        saturday = busyDay.saturday?.range
        customs = busyDay.customs
        loadedWorkPeriods = busyDay
        emit(true)
    }

    fun saveWorkingPeriod(
        sunday: DayWorkPeriod,
        monday: DayWorkPeriod,
        tuesday: DayWorkPeriod,
        wednesday: DayWorkPeriod,
        thursday: DayWorkPeriod,
        friday: DayWorkPeriod,
        saturday: DayWorkPeriod,
        newCustoms: List<DayWorkPeriod>?,
        thereAreNewCustoms: Boolean = false
    ): Flow<RepositoryResponse<HashSet<DayWorkPeriod>>> {
        val newWorkPeriod = HashSet<DayWorkPeriod>()
        newWorkPeriod.add(sunday, monday, tuesday, wednesday, thursday, friday, saturday)
        // With the flag set, only newCustoms are added, and nothing is added when that is null;
        // otherwise the customs from the last load are kept.
        if (thereAreNewCustoms) newCustoms?.also { newWorkPeriod.addAll(it) }
        else customs?.also { newWorkPeriod.addAll(it) }
        return workPeriodsRepository.updateWorkingPeriods(newWorkPeriod)
    }

    fun saveCustomWorkingPeriods(
        newCustoms: ArrayList<DayWorkPeriod>?
    ): Flow<RepositoryResponse<HashSet<DayWorkPeriod>>> {

        val newWorkPeriod = HashSet<DayWorkPeriod>()
        // The let block ends with also, which returns the non-null set, so the elvis default
        // branch runs only when nothing has been loaded, and in that case newCustoms are left out.
        loadedWorkPeriods?.let { pastWP ->
            val pattern = pastWP.patternWorkPeriods
            newWorkPeriod.addAll(pattern)
            newWorkPeriod.addAll(newCustoms ?: ArrayList())
            // Days missing from the loaded pattern are filled in as closed, so every weekday label
            // has an entry before the day values are read below.
            newWorkPeriod.also { buildMissingDays(it) }
        } ?: newWorkPeriod.addAll(buildDefaultWorkPeriods())
        // thereAreNewCustoms is true so saveWorkingPeriod uses the customs read back from this set
        // rather than the stored field.
        return saveWorkingPeriod(
            sunday = newWorkPeriod.sunday!!,
            monday = newWorkPeriod.monday!!,
            tuesday = newWorkPeriod.tuesday!!,
            wednesday = newWorkPeriod.wednesday!!,
            thursday = newWorkPeriod.thursday!!,
            friday = newWorkPeriod.friday!!,
            saturday = newWorkPeriod.saturday!!,
            newCustoms = newWorkPeriod.customs,
            thereAreNewCustoms = true
        )
    }

    // Adds a closed period for every weekday that has no entry yet
    private fun buildMissingDays(newWorkPeriod: HashSet<DayWorkPeriod>) {
        val daysLabel = mutableListOf<DayWorkPeriodLabel>(
            DayWorkPeriodLabel.friday,
            DayWorkPeriodLabel.monday,
            DayWorkPeriodLabel.saturday,
            DayWorkPeriodLabel.sunday,
            DayWorkPeriodLabel.thursday,
            DayWorkPeriodLabel.wednesday,
            DayWorkPeriodLabel.tuesday
        )
        // For example, if the set holds only monday and friday entries, five labels remain and
        // each gets a closed period.
        newWorkPeriod.forEach { daysLabel.remove(it.label) }
        daysLabel.forEach { newWorkPeriod.add(DayWorkPeriod.closed(it)) }
    }

    private fun buildDefaultWorkPeriods(): HashSet<DayWorkPeriod> {
        val busyDay = HashSet<DayWorkPeriod>()
        busyDay.add(DayWorkPeriod.closed(DayWorkPeriodLabel.sunday))
        busyDay.add(
            DayWorkPeriod(
                label = DayWorkPeriodLabel.monday,
                range = arrayListOf(WorkInterval.default)
            )
        )
        busyDay.add(
            DayWorkPeriod(label = DayWorkPeriodLabel.tuesday, range = arrayListOf(WorkInterval.default))

        )
        busyDay.add(
            DayWorkPeriod(label = DayWorkPeriodLabel.wednesday, range = arrayListOf(WorkInterval.default))
        )
        busyDay.add(
            DayWorkPeriod(label = DayWorkPeriodLabel.thursday, range = arrayListOf(WorkInterval.default))
        )
        busyDay.add(
            DayWorkPeriod(label = DayWorkPeriodLabel.friday, range = arrayListOf(WorkInterval.default))
        )
        busyDay.add(
            DayWorkPeriod(label = DayWorkPeriodLabel.saturday, range = arrayListOf(WorkInterval.default))
        )
        return busyDay
    }

    /**
     * Marks the work-periods onboarding step as visited through the onboarding repository.
     */
    fun setQuickStartVisitedWorkPeriods() {
        onboardingRepository.setPartnerVisitedWorkPeriodsInBackground()
    }
}
