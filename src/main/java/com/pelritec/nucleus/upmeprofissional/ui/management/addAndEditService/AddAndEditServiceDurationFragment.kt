/*
 * Lets the user set a service's duration as hours and minutes in a 24-hour TimePicker and stores
 * it in seconds on a view model shared across the edit-service navigation graph. On view creation
 * the picker is switched to 24-hour mode, loaded with the stored duration, and only then given its
 * listener, so loading the stored value does not run validation. Each later change is converted to
 * seconds and checked by the view model. Accepted values are stored, and rejected ones reset the
 * picker to 30 minutes without changing the stored duration.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.TimeIntervalUtils

class AddAndEditServiceDurationFragment : Fragment() {

    val viewModel: AddAndEditServiceViewModel by navGraphViewModels(R.id.nav_graph_edit_service)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_edit_service_duration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This order matters: the listener must come last, or loading the stored duration would
        // run validation and could overwrite the view model.
        setUpTimerPicker()
        setCurrentDuration()
        setUpTimePickerListeners()

    }

    private fun setUpTimerPicker() {
        // 24-hour mode lets the hour field act as a duration count rather than a time of day with
        // AM and PM.
        requireView().findViewById<TimePicker>(R.id.durationTimePicker)?.let { timePicker ->
            timePicker.setIs24HourView(true)
        }
    }

    private fun setUpTimePickerListeners() {
        requireView().findViewById<TimePicker>(R.id.durationTimePicker)?.let { timePicker ->
                timePicker.setOnTimeChangedListener { _, hour, minute ->
                    val time = TimeIntervalUtils.toSeconds(hour, minute, 0)

                    if (viewModel.validateDuration(time)){
                        viewModel.duration = time
                    } else {
                        // The rejected value is not stored, and the picker is moved to the minimum
                        // instead.
                        adjustToMinimumDuration()
                    }
                }
            }
    }
    private fun setCurrentDuration() {
        viewModel.duration.let {
           // The first element of the pair goes to the picker's hours and the second to its
           // minutes.
           val time = TimeIntervalUtils.fromSeconds(it)

            requireView().findViewById<TimePicker>(R.id.durationTimePicker)?.let { timePicker ->
                timePicker.hour = time.first
            }

            requireView().findViewById<TimePicker>(R.id.durationTimePicker)?.let { timePicker ->
                timePicker.minute = time.second
            }

        }
    }

    private fun adjustToMinimumDuration(){
        // Minimum duration is 30 minutes
        1800.let {
            val time = TimeIntervalUtils.fromSeconds(it)

            requireView().findViewById<TimePicker>(R.id.durationTimePicker)?.let { timePicker ->
                timePicker.hour = time.first
            }

            requireView().findViewById<TimePicker>(R.id.durationTimePicker)?.let { timePicker ->
                timePicker.minute = time.second
            }
        }
    }
}
