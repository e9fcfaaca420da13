/*
 * Bottom sheet that lets the user pick one period from a fixed list chosen by Mode. setUpWith must
 * be called before the sheet is shown, to supply the mode, the current period and a completion
 * callback. onViewCreated then sets the title for the mode and fills the number picker with that
 * mode's options. The save button passes the option at the picker's index to the callback and
 * closes the sheet.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.SchedulePeriod
import com.pelritec.nucleus.upmeprofissional.models.ScheduleUnit
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

/**
 * Picks a scheduling lead time (minimum, maximum) or the reschedule limit from a fixed list.
 */
class SchedulePeriodBottomSheetDialog : BottomSheetDialogFragment() {

    enum class Mode { scheduleMin, scheduleMax, reschedule }

    private var mode: Mode = Mode.scheduleMin
    /**
     * Preselected in the picker when indexOf finds it among the options; otherwise the first
     * option is selected.
     */
    private var currentValue: SchedulePeriod? = null
    private var completion: ((SchedulePeriod) -> Unit)? = null
    /**
     * Filled by setUpNumberPicker; the save button indexes this list with the picker value, so the
     * list and the picker must stay in step.
     */
    private var options: List<SchedulePeriod> = listOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bottom_sheet_schedule_period, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.titleTextView)?.setText(
            when (mode) {
                Mode.scheduleMin -> R.string.schedule_min_title
                Mode.scheduleMax -> R.string.schedule_max_title
                Mode.reschedule -> R.string.reschedule_title
            }
        )
        setUpNumberPicker(view.findViewById(R.id.numberPicker))
        view.findViewById<MaterialButton>(R.id.saveButton)?.setOnClickListener {
            // The picker value runs from 0 to options.size - 1, so it is always a valid index into
            // options.
            completion?.invoke(options[view.findViewById<NumberPicker>(R.id.numberPicker).value])
            dismiss()
        }
    }

    fun setUpWith(mode: Mode, current: SchedulePeriod?, completion: (SchedulePeriod) -> Unit) {
        this.mode = mode
        this.currentValue = current
        this.completion = completion
    }

    private fun setUpNumberPicker(picker: NumberPicker) {
        options = when (mode) {
            Mode.scheduleMin -> listOf(
                SchedulePeriod(30, ScheduleUnit.minutes), SchedulePeriod(1, ScheduleUnit.hours),
                SchedulePeriod(2, ScheduleUnit.hours), SchedulePeriod(6, ScheduleUnit.hours),
                SchedulePeriod(12, ScheduleUnit.hours), SchedulePeriod(1, ScheduleUnit.days),
                SchedulePeriod(2, ScheduleUnit.days), SchedulePeriod(1, ScheduleUnit.weeks)
            )
            Mode.scheduleMax -> listOf(
                SchedulePeriod(1, ScheduleUnit.weeks), SchedulePeriod(2, ScheduleUnit.weeks),
                SchedulePeriod(1, ScheduleUnit.months), SchedulePeriod(2, ScheduleUnit.months),
                SchedulePeriod(3, ScheduleUnit.months)
            )
            Mode.reschedule -> listOf(
                SchedulePeriod(30, ScheduleUnit.minutes), SchedulePeriod(1, ScheduleUnit.hours),
                SchedulePeriod(2, ScheduleUnit.hours), SchedulePeriod(6, ScheduleUnit.hours),
                SchedulePeriod(12, ScheduleUnit.hours), SchedulePeriod(1, ScheduleUnit.days),
                SchedulePeriod(2, ScheduleUnit.days)
            )
        }
        // minValue keeps its default of 0, so picker values map one to one onto list indices; for
        // example, scheduleMax has 5 options, giving values 0 to 4.
        picker.maxValue = options.size - 1
        // One label per option, in the same order: for example, the number 2 followed by the
        // localized hour string.
        picker.displayedValues = options.map { "${it.value} ${unitStringFor(it.unit)}" }.toTypedArray()
        // indexOf returns -1 when there is no current value or it is not in this mode's list, and
        // the coercion turns that into the first option.
        picker.value = options.indexOf(currentValue).coerceAtLeast(0)
        // Keeps the wheel from jumping from the last option back to the first.
        picker.wrapSelectorWheel = false
    }

    private fun unitStringFor(unit: ScheduleUnit): String = when (unit) {
        ScheduleUnit.minutes -> getString(R.string.minute)
        ScheduleUnit.hours -> getString(R.string.hour)
        ScheduleUnit.days -> getString(R.string.day)
        ScheduleUnit.weeks -> getString(R.string.week)
        ScheduleUnit.months -> getString(R.string.month)
    }
}
