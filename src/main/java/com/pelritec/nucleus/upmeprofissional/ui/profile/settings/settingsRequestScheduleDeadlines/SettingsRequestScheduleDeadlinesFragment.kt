/*
 * Shows the minimum, maximum and reschedule periods as text, and lets the user change each one
 * through a bottom sheet. Each period is held in a LiveData of a view model scoped to the parent
 * fragment. loadCurrentConfigurations observes those LiveData and rewrites the matching TextView.
 * Each button opens the sheet with the current value and a callback that writes the pick back into
 * the same LiveData. A choice therefore flows from the dialog to the view model to the observer to
 * the text, and no view is updated directly.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.settingsRequestScheduleDeadlines

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.SchedulePeriod
import com.pelritec.nucleus.upmeprofissional.models.ScheduleUnit
import com.pelritec.nucleus.upmeprofissional.ui.profile.settings.RequestSettingsSectionFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.settings.SchedulePeriodBottomSheetDialog
import com.google.android.material.button.MaterialButton

/**
 * requireParentFragment throws if this fragment has no parent fragment, so it must always be
 * hosted inside another fragment.
 */
class SettingsRequestScheduleDeadlinesFragment : RequestSettingsSectionFragment() {

    // Shared with the parent fragment so the selected periods are visible there
    private val viewModel: SettingsRequestScheduleDeadlinesViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    // overrides

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings_request_schedule_dealines, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are set here because this.view is only non-null once onCreateView has
        // returned; earlier, each safe-call lookup would quietly skip.
        this.setUpOnClickListeners()
    }

    /**
     * Needs a live view, because viewLifecycleOwner throws before onCreateView or after
     * onDestroyView. Each observer also runs with the current value once the view lifecycle
     * starts, so the text shows the defaults or whatever setUpWith stored.
     */
    override fun loadCurrentConfigurations() {
        this.viewModel.scheduleMin.observe(this.viewLifecycleOwner, {
            this.view?.findViewById<TextView>(R.id.scheduleMinValueTextView)?.text =
                    this.getString(
                            R.string.schedule_min_detail,
                            it.value,
                            this.unitStringFor(it.unit)
                    )
        })

        this.viewModel.scheduleMax.observe(this.viewLifecycleOwner, {
            this.view?.findViewById<TextView>(R.id.scheduleMaxValueTextView)?.text =
                    this.getString(
                            R.string.schedule_max_detail,
                            it.value,
                            this.unitStringFor(it.unit)
                    )
        })

        this.viewModel.reschedule.observe(this.viewLifecycleOwner, {
            this.view?.findViewById<TextView>(R.id.rescheduleValueTextView)?.text =
                    this.getString(
                            R.string.reschedule_detail,
                            it.value,
                            this.unitStringFor(it.unit)
                    )
        })
    }

    private fun setUpOnClickListeners() {
        this.view?.findViewById<MaterialButton>(R.id.scheduleMinButton)?.setOnClickListener {
            this.showScheduleMinBottomSheet()
        }

        this.view?.findViewById<MaterialButton>(R.id.scheduleMaxButton)?.setOnClickListener {
            this.showScheduleMaxBottomSheet()
        }

        this.view?.findViewById<MaterialButton>(R.id.rescheduleButton)?.setOnClickListener {
            this.showRescheduleBottomSheet()
        }
    }

    /**
     * The when is an exhaustive expression, so adding a ScheduleUnit fails compilation until a
     * branch is added here. For example, a period in hours is formatted with its value and the
     * R.string.hour text.
     */
    private fun unitStringFor(unit: ScheduleUnit): String = when(unit) {
        ScheduleUnit.minutes -> this.getString(R.string.minute)
        ScheduleUnit.hours -> this.getString(R.string.hour)
        ScheduleUnit.days -> this.getString(R.string.day)
        ScheduleUnit.weeks -> this.getString(R.string.week)
        ScheduleUnit.months -> this.getString(R.string.month)
    }

    // private

    private fun showScheduleMinBottomSheet() {
        // The current value is nullable because LiveData.value is. The callback's assignment uses
        // setValue, which must run on the main thread, and it triggers the observer from
        // loadCurrentConfigurations.
        this.showPeriodBottomSheet(
            SchedulePeriodBottomSheetDialog.Mode.scheduleMin,
            this.viewModel.scheduleMin.value,
            {
                this.viewModel.scheduleMin.value = it
            }
        )
    }

    private fun showScheduleMaxBottomSheet() {
        this.showPeriodBottomSheet(
            SchedulePeriodBottomSheetDialog.Mode.scheduleMax,
            this.viewModel.scheduleMax.value,
            {
                this.viewModel.scheduleMax.value = it
            }
        )
    }

    private fun showRescheduleBottomSheet() {
        this.showPeriodBottomSheet(
            SchedulePeriodBottomSheetDialog.Mode.reschedule,
            this.viewModel.reschedule.value,
            {
                this.viewModel.reschedule.value = it
            }
        )
    }

    /**
     * Shared by the three show methods, which differ only in mode, starting value and the LiveData
     * that the callback writes.
     */
    private fun showPeriodBottomSheet(
        mode: SchedulePeriodBottomSheetDialog.Mode,
        currentValue: SchedulePeriod?,
        completion: (SchedulePeriod) -> Unit
    ) {
       val bottomDialog = SchedulePeriodBottomSheetDialog()
       bottomDialog.setUpWith(mode, currentValue, completion)

       // The sheet is shown on the activity's fragment manager, not the child one, under a fixed
       // tag. If the fragment is detached, activity is null and nothing is shown.
       this.activity?.supportFragmentManager?.let { bottomDialog.show(it, "SchedulePeriodBottomSheetDialog") }
    }
}
