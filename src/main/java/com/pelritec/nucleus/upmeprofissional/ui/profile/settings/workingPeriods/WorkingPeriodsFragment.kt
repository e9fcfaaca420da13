/*
 * Shows a weekly working schedule as seven child DayWorkPeriodFragment views and saves it through
 * a view model shared across the working-periods navigation graph. When the view is created, a
 * local load runs; once it emits true, each weekday child is filled from the view model's matching
 * day. On save, each child's period is read (a closed period stands in for a missing child), all
 * seven are sent to the view model, and the save button, snackbar and navigation follow the
 * streamed execution status. Top-level extensions on HashSet<DayWorkPeriod> look up periods by
 * weekday, by custom calendar date or by label, and add a full week at once.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.workingPeriods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriod
import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriodLabel
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Calendar
import java.util.Date
import java.util.HashSet

/**
 * Holds no state of its own beyond the shared view model; the day data lives in the view model and
 * in the child fragments.
 */
class WorkingPeriodsFragment : UpmeFragment() {

    // Shared with the other screens of the working periods navigation graph
    val viewModel: WorkingPeriodsViewModel by navGraphViewModels(R.id.nav_graph_working_periods) {
        // Runs lazily on first access of viewModel, so the fragment must already be attached for
        // requireContext to succeed.
        ViewModelWithTokenFactory(
            SharedPreferencesHelper.tokenPreferences(
                requireContext()
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_working_periods, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers and listeners are bound to the current view, so they are set up again
        // each time the view is recreated.
        loadWorkingPeriods()
        setUpClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the custom periods screen, not only the
        // first display.
        viewModel.setQuickStartVisitedWorkPeriods()
    }

    private fun loadWorkingPeriods() {
        // Children are filled only on a true emission; on false they keep their current contents.
        // A child that is missing or of another type is skipped silently because of the safe cast.
        viewModel.loadWorkingPeriodsLocally().asLiveData().observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess) {
                (childFragmentManager.findFragmentById(R.id.sundayFrag) as? DayWorkPeriodFragment)?.setUpIntervals(
                    viewModel.sunday
                )
                (childFragmentManager.findFragmentById(R.id.mondayFrag) as? DayWorkPeriodFragment)?.setUpIntervals(
                    viewModel.monday
                )
                (childFragmentManager.findFragmentById(R.id.tuesdayFrag) as? DayWorkPeriodFragment)?.setUpIntervals(
                    viewModel.tuesday
                )
                (childFragmentManager.findFragmentById(R.id.wednesdayFrag) as? DayWorkPeriodFragment)?.setUpIntervals(
                    viewModel.wednesday
                )
                (childFragmentManager.findFragmentById(R.id.thursdayFrag) as? DayWorkPeriodFragment)?.setUpIntervals(
                    viewModel.thursday
                )
                (childFragmentManager.findFragmentById(R.id.fridayFrag) as? DayWorkPeriodFragment)?.setUpIntervals(
                    viewModel.friday
                )
                (childFragmentManager.findFragmentById(R.id.saturdayFrag) as? DayWorkPeriodFragment)?.setUpIntervals(
                    viewModel.saturday
                )
            }
        }
    }

    private fun setUpClickListeners() {
        // Navigation errors are printed and swallowed, so a failed back press leaves the user on
        // this screen.
        requireView().findViewById<ImageButton>(R.id.backButton)?.setOnClickListener {
            try {
                findNavController().popBackStack()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        requireView().findViewById<CircularProgressButton>(R.id.saveButton)?.setOnClickListener {
            saveWorkPeriod()
        }
        requireView().findViewById<MaterialButton>(R.id.customizeWorkingPeriodsButton)
            ?.setOnClickListener {
                findNavController().navigateSafe(
                    WorkingPeriodsFragmentDirections.actionWorkingPeriodsFragmentToCustomWorkingPeriodsFragment()
                )
            }
    }

    private fun saveWorkPeriod() {
        // The closed fallback means saveWorkingPeriod always receives seven non-null periods, one
        // per weekday label.
        val sundayPeriod =
            (childFragmentManager.findFragmentById(R.id.sundayFrag) as? DayWorkPeriodFragment)?.getDayWorkPeriod()
                ?: DayWorkPeriod.closed(
                    DayWorkPeriodLabel.sunday
                )
        val mondayPeriod =
            (childFragmentManager.findFragmentById(R.id.mondayFrag) as? DayWorkPeriodFragment)?.getDayWorkPeriod()
                ?: DayWorkPeriod.closed(
                    DayWorkPeriodLabel.monday
                )
        val tuesdayPeriod =
            (childFragmentManager.findFragmentById(R.id.tuesdayFrag) as? DayWorkPeriodFragment)?.getDayWorkPeriod()
                ?: DayWorkPeriod.closed(
                    DayWorkPeriodLabel.tuesday
                )
        val wednesdayPeriod =
            (childFragmentManager.findFragmentById(R.id.wednesdayFrag) as? DayWorkPeriodFragment)?.getDayWorkPeriod()
                ?: DayWorkPeriod.closed(
                    DayWorkPeriodLabel.wednesday
                )
        val thursdayPeriod =
            (childFragmentManager.findFragmentById(R.id.thursdayFrag) as? DayWorkPeriodFragment)?.getDayWorkPeriod()
                ?: DayWorkPeriod.closed(
                    DayWorkPeriodLabel.thursday
                )
        val fridayPeriod =
            (childFragmentManager.findFragmentById(R.id.fridayFrag) as? DayWorkPeriodFragment)?.getDayWorkPeriod()
                ?: DayWorkPeriod.closed(DayWorkPeriodLabel.friday)
        val saturdayPeriod =
            (childFragmentManager.findFragmentById(R.id.saturdayFrag) as? DayWorkPeriodFragment)?.getDayWorkPeriod()
                ?: DayWorkPeriod.closed(
                    DayWorkPeriodLabel.saturday
                )

        // Each call starts a new save and a new observation. isExecuting drives the button
        // spinner. An error status is shown through the shared feedback helper, and Success logs
        // analytics, shows a snackbar and leaves the screen.
        viewModel.saveWorkingPeriod(
            sundayPeriod, mondayPeriod, tuesdayPeriod, wednesdayPeriod,
            thursdayPeriod, fridayPeriod, saturdayPeriod, null
        )
            .asLiveData().observe(viewLifecycleOwner) { response ->
                if (response.executionStatus.isExecuting) {
                    requireView().findViewById<CircularProgressButton>(R.id.saveButton)
                        ?.startAnimation()
                } else {
                    requireView().findViewById<CircularProgressButton>(R.id.saveButton)
                        ?.revertAnimation()
                }
                if (response.executionStatus.hasError) {
                    RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, view)
                } else if (response.executionStatus == ExecutionStatus.Success) {
                    // The analytics event and snackbar come before popBackStack, while this
                    // fragment's view and context are still available.
                    firebaseEventProfDefiniuHorarioTrabalho()
                    showSuccessToSaveSnackbar()
                    findNavController().popBackStack()
                }
            }
    }

    private fun showSuccessToSaveSnackbar() {
        // Does nothing if the view has already been destroyed.
        view?.let {
            val snackbar = Snackbar.make(
                it,
                R.string.success_dafult,
                Snackbar.LENGTH_SHORT
            )
            snackbar.show()
        }
    }

    private fun firebaseEventProfDefiniuHorarioTrabalho() {
        // Skipped when the fragment is detached; the event is logged without parameters.
        context?.let {
            val analytics = FirebaseAnalytics.getInstance(it)
            analytics.logEvent(FirebaseEvents.prof_definiu_horario_trabalho.toString(), null)
        }
    }
}

/**
 * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, in the default time zone. For
 * example, a date falling on a Wednesday yields 4 and returns the wednesday-labelled entry. If
 * several entries share a label, the first in set iteration order wins.
 */
fun HashSet<DayWorkPeriod>.dayWorkPeriodFor(date: Date): DayWorkPeriod? {
    val calendar = Calendar.getInstance()
    calendar.time = date
    return when (calendar.get(Calendar.DAY_OF_WEEK)) {
        1 -> firstOrNull { it.label == DayWorkPeriodLabel.sunday }
        2 -> firstOrNull { it.label == DayWorkPeriodLabel.monday }
        3 -> firstOrNull { it.label == DayWorkPeriodLabel.tuesday }
        4 -> firstOrNull { it.label == DayWorkPeriodLabel.wednesday }
        5 -> firstOrNull { it.label == DayWorkPeriodLabel.thursday }
        6 -> firstOrNull { it.label == DayWorkPeriodLabel.friday }
        7 -> firstOrNull { it.label == DayWorkPeriodLabel.saturday }
        else -> null
    }
}

// Finds the custom period whose specific date falls on the same calendar day as the given date.
fun HashSet<DayWorkPeriod>.customDayWorkPeriodFor(date: Date): DayWorkPeriod? {
    val calendar = Calendar.getInstance()
    calendar.time = date
    val year = calendar.get(Calendar.YEAR)
    // Year and day-of-year are read before the loop because the same calendar is reused below for
    // each candidate's date.
    val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
    return firstOrNull {
        // Entries without a specificDate never match.
        val customDate = it.specificDate ?: return@firstOrNull false
        calendar.time = customDate
        // A matching entry needs the custom label, the same day-of-year and the same year in the
        // default time zone. For example, 23:00 and 08:00 on the same day give equal values, so
        // the time of day is ignored.
        it.label == DayWorkPeriodLabel.custom
            && dayOfYear == calendar.get(Calendar.DAY_OF_YEAR)
            && year == calendar.get(Calendar.YEAR)
    }
}

/**
 * The result is ordered Sunday to Saturday, and weekdays with no entry are dropped, so it holds
 * between zero and seven periods.
 */
val HashSet<DayWorkPeriod>.patternWorkPeriods:
    List<DayWorkPeriod>
    get() =
        listOfNotNull(
            sunday,
            monday,
            tuesday,
            wednesday,
            thursday,
            friday,
            saturday
        )

/**
 * This getter and the six below it return the first entry with their weekday label, or null when
 * none exists.
 */
val HashSet<DayWorkPeriod>.sunday:
    DayWorkPeriod?
    get() = firstOrNull { it.label == DayWorkPeriodLabel.sunday }

val HashSet<DayWorkPeriod>.monday:
    DayWorkPeriod?
    get() = firstOrNull { it.label == DayWorkPeriodLabel.monday }

val HashSet<DayWorkPeriod>.tuesday:
        DayWorkPeriod?
    get() = firstOrNull { it.label == DayWorkPeriodLabel.tuesday }

val HashSet<DayWorkPeriod>.wednesday:
    DayWorkPeriod?
    get() = firstOrNull { it.label == DayWorkPeriodLabel.wednesday }

val HashSet<DayWorkPeriod>.thursday:
    DayWorkPeriod?
    get() = firstOrNull { it.label == DayWorkPeriodLabel.thursday }

val HashSet<DayWorkPeriod>.friday:
    DayWorkPeriod?
    get() = firstOrNull { it.label == DayWorkPeriodLabel.friday }

val HashSet<DayWorkPeriod>.saturday:
    DayWorkPeriod?
    get() = firstOrNull { it.label == DayWorkPeriodLabel.saturday }

/**
 * Yields null instead of throwing when the mutable copy is not an ArrayList.
 */
val HashSet<DayWorkPeriod>.customs:
    ArrayList<DayWorkPeriod>?
    get() = filter { it.label == DayWorkPeriodLabel.custom }.toMutableList() as? ArrayList<DayWorkPeriod>

/**
 * Existing entries are not removed, so any older period for the same weekday stays in the set
 * unless it is equal to the new one.
 */
fun HashSet<DayWorkPeriod>.add(
    sunday: DayWorkPeriod,
    monday: DayWorkPeriod,
    tuesday: DayWorkPeriod,
    wednesday: DayWorkPeriod,
    thursday: DayWorkPeriod,
    friday: DayWorkPeriod,
    saturday: DayWorkPeriod
) {
    // As with any HashSet insertion, an element equal to one already present is not added a second
    // time.
    addAll(
        arrayListOf(
            sunday,
            monday,
            tuesday,
            wednesday,
            thursday,
            friday,
            saturday
        )
    )
}
