package com.pelritec.nucleus.nucleusschedule.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelritec.nucleus.nucleusschedule.databinding.LayoutHoursBinding

class HoursLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private lateinit var binding: LayoutHoursBinding

    // Labels are shifted up by half their height so they are centered on currentY
    var startHour: HourViewData? = null
    set(value) {
        // A null value becomes a hidden label, so the binding never receives null.
        // A shifted copy is kept, so the passed data is never changed and a rebind with the same
        // data does not move the label again. Before layout the height is 0 and no shift happens.
        val v = (value ?: HourViewData(false)).let { it.copy(currentY = it.currentY - binding.dragStartHourTextView.height/2f) }
        field = v
        binding.startHour = v
    }

    var endHour: HourViewData? = null
        set(value) {
            val v = (value ?: HourViewData(false)).let { it.copy(currentY = it.currentY - binding.dragEndHourTextView.height/2f) }
            field = v
            binding.endHour = v
        }

    var showEventTemplate: Boolean = false
        set(value) {
            field = value
            binding.showEventTemplate = value
        }

    init {
        binding = LayoutHoursBinding.inflate(LayoutInflater.from(context), this, true)
    }

}
