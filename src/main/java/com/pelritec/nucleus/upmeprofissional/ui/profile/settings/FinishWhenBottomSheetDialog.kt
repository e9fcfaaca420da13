/*
 * Bottom sheet for choosing a finish-after interval from twelve fixed options on a NumberPicker,
 * passing the choice back through a callback. setUpWith stores the current value to preselect and
 * the callback to call. onViewCreated wires the save button, and onResume rebuilds the options and
 * the picker. On save, the picker's index is looked up in options.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.FinishReqWhen
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

class FinishWhenBottomSheetDialog : BottomSheetDialogFragment() {
    /* private variables */
    private var currentValue: FinishReqWhen? = null
    /**
     * Stays null until setUpWith runs. In that case save only dismisses the sheet.
     */
    private var completion: ((FinishReqWhen) -> Unit)? = null
    private var options: ArrayList<Pair<FinishReqWhen, String>> = arrayListOf()

    /* overridden functions */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bottom_sheet_finish_when, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpSaveButton()
    }

    /**
     * The options and labels are rebuilt on each resume, so options is empty until the first
     * resume.
     */
    override fun onResume() {
        super.onResume()
        setUpNumberPicker()
    }

    /* public functions */
    fun setUpWith(currentValue: FinishReqWhen?, completion: (FinishReqWhen) -> Unit) {
        this.currentValue = currentValue
        this.completion = completion
    }

    /* private functions */
    private fun setUpSaveButton() {
        requireView().findViewById<MaterialButton>(R.id.saveButton)?.setOnClickListener {
            val selectedOption = requireView().findViewById<NumberPicker>(R.id.numberPicker).value
            // The picker value is used as an index into options, because its range runs from index
            // 0 up to options.size - 1.
            val selectedValue = options[selectedOption].first
            this.completion?.invoke(selectedValue)
            this.dismiss()
        }
    }

    private fun setUpNumberPicker() {
        options = arrayListOf(
            pairForFinishWhen(15, FinishReqWhen.Unit.minutes),
            pairForFinishWhen(30, FinishReqWhen.Unit.minutes),
            pairForFinishWhen(1, FinishReqWhen.Unit.hours),
            pairForFinishWhen(2, FinishReqWhen.Unit.hours),
            pairForFinishWhen(3, FinishReqWhen.Unit.hours),
            pairForFinishWhen(6, FinishReqWhen.Unit.hours),
            pairForFinishWhen(12, FinishReqWhen.Unit.hours),
            pairForFinishWhen(1, FinishReqWhen.Unit.days),
            pairForFinishWhen(2, FinishReqWhen.Unit.days),
            pairForFinishWhen(3, FinishReqWhen.Unit.days),
            pairForFinishWhen(5, FinishReqWhen.Unit.days),
            pairForFinishWhen(1, FinishReqWhen.Unit.weeks),
        )

        // The maximum is set before displayedValues, which must have one label for each picker
        // value. With twelve options, the values run from 0 to 11.
        requireView().findViewById<NumberPicker>(R.id.numberPicker).maxValue = options.size - 1
        requireView().findViewById<NumberPicker>(R.id.numberPicker).displayedValues = options.map { it.second }.toTypedArray()
        // Preselects the option with an equal value and unit. For example, 2 hours selects index
        // 3.
        this.currentValue?.let { onGoingCurrentValue ->
            requireView().findViewById<NumberPicker>(R.id.numberPicker).value =
                options.indexOfFirst { onGoingCurrentValue.value == it.first.value && onGoingCurrentValue.unit == it.first.unit }
        }
        // Wrapping is turned off after the values are set, so the list stops at 15 minutes and 1
        // week.
        requireView().findViewById<NumberPicker>(R.id.numberPicker).wrapSelectorWheel = false
    }

    /**
     * Pairs the model value with a label made by formatting the number and the unit word into a
     * string resource.
     */
    private fun pairForFinishWhen(value: Int, unit: FinishReqWhen.Unit): Pair<FinishReqWhen, String> {
        val finishWhen = FinishReqWhen(value, unit)
        val finishWhenStr = getString(R.string.complete_after_interval, value, unitStringFor(unit))

        return Pair(finishWhen, finishWhenStr)
    }

    /**
     * The when covers every unit, including months, which no option uses.
     */
    private fun unitStringFor(unit: FinishReqWhen.Unit): String {
        return when(unit) {
            FinishReqWhen.Unit.days -> getString(R.string.day)
            FinishReqWhen.Unit.minutes -> getString(R.string.minute)
            FinishReqWhen.Unit.hours -> getString(R.string.hour)
            FinishReqWhen.Unit.weeks -> getString(R.string.week)
            FinishReqWhen.Unit.months -> getString(R.string.month)
        }
    }
}
