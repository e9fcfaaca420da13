/*
 * Shows a bottom sheet where a work interval's start and end are chosen from times of day in fixed
 * steps, with the interval held as seconds from midnight. setUpWith supplies the starting interval
 * and the callback, and it must run before the view is created, since onViewCreated loads that
 * interval into the two pickers. On save, the picker positions are turned back into seconds and
 * start must come strictly before end. The new interval then goes to the callback and the sheet
 * closes.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.workingPeriods

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.WorkInterval
import com.pelritec.nucleus.upmeprofissional.tools.ToastHelper
import com.pelritec.nucleus.upmeprofissional.tools.startOfDay
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import java.text.SimpleDateFormat
import java.util.Calendar

class WorkIntervalBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Minutes between picker options; with 5 there are 1440 / 5 = 288 steps in a day.
     */
    private val optionsInterval : Long = 5
    // number of option steps in a whole day (1440 minutes)
    private val totalValues : Int
        get() = Math.rint(1440.toDouble() / optionsInterval).toInt()

    /**
     * Start and end in seconds from midnight; setUpWith replaces this before the pickers read it.
     */
    private var interval: WorkInterval = WorkInterval(0, 3600) //1h

    private var completion : ((interval : WorkInterval) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_bottom_sheet_work_interval, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        setUpAll()

        setUpClickListeners()

    }

    fun setUpWith(workInterval: WorkInterval?, completion: (interval: WorkInterval) -> Unit){

        this.interval = workInterval ?: WorkInterval.default

        this.completion = completion

    }

    private fun setUpAll(){

        setUpNumberPicker(this.requireView().findViewById(R.id.startNumberPicker), interval.start)
        setUpNumberPicker(this.requireView().findViewById(R.id.endNumberPicker), interval.end)


    }

    private fun setUpClickListeners(){


        this.requireView().findViewById<MaterialButton>(R.id.saveButton)?.setOnClickListener {


            val start = secondsFromOptionIndex(this.requireView().findViewById<NumberPicker>(R.id.startNumberPicker)?.value ?: 0)
            val end = secondsFromOptionIndex(this.requireView().findViewById<NumberPicker>(R.id.endNumberPicker)?.value ?: 0)

            // Equal or reversed picks keep the sheet open with a message and never reach the
            // callback.
            if(start == end){

                ToastHelper.show(activity as Activity, R.string.start_end_interval_be_diferent)

                return@setOnClickListener

            }
            else if(start > end){

                ToastHelper.show(activity as Activity, R.string.end_be_after_start_interval)

                return@setOnClickListener

            }


            completion?.invoke(
                WorkInterval(
                    start = start,
                    end = end
                )
            )

            dismiss()

        }

    }

    private fun setUpNumberPicker(numberPicker: NumberPicker?, currentValue: Long){


        val calendar = Calendar.getInstance()

        val startOfDay = calendar.startOfDay()

        val options = arrayListOf<String>()

        // Runs to totalValues inclusive, giving 289 entries: midnight through 23:55, plus a final
        // 23:59.
        for(i in 0..totalValues){

            val cal = Calendar.getInstance()
            cal.time = startOfDay
            // Setting the whole offset as seconds relies on the lenient Calendar rolling it into
            // hours and minutes, e.g. 3600 seconds shows as 01:00.
            cal.set(Calendar.SECOND, secondsFromOptionIndex(i).toInt())

            val time = cal.time

            val timeFormatted = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(time)

            options.add(timeFormatted)

        }

        numberPicker?.maxValue = options.size - 1
        numberPicker?.displayedValues = options.toTypedArray()
        // Set after the range is in place, so the index lies within 0 to 288.
        numberPicker?.value = optionIndexFromSeconds(currentValue)
        numberPicker?.wrapSelectorWheel = false

    }

    /**
     * Index 12 gives 60 minutes. Index 288 gives 1439 instead of 1440, so the list ends on the
     * same day.
     */
    private fun minutesFromOptionIndex(index : Int) : Long {

        // the last option is one minute before midnight
        return (index * optionsInterval) - (if(index == totalValues) 1 else 0)

    }

    private fun secondsFromOptionIndex(index: Int) : Long {

        return minutesFromOptionIndex(index) * 60

    }

    private fun optionIndexFromSeconds(seconds: Long) : Int {

        // Rounds to the nearest step: 3600 seconds gives 12, and 86340 (23:59) gives 287.8, which
        // rounds to 288, so the last option maps back to itself.
        return Math.rint(seconds / 60.0 / optionsInterval).toInt()

    }

}
