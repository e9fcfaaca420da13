/*
 * Shows one all-day event as an inflated constraint layout whose bound name, suffix and colour are
 * set by setUpWith. The colour comes from the shared ScheduleSpecs appearance delegate for the
 * event's kind and falls back to the default event colour. For events lasting more than one day,
 * the suffix shows the day string and the day of referenceDate within the event, e.g. 2/3.
 */
package com.pelritec.nucleus.nucleusschedule.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.pelritec.nucleus.nucleusschedule.R
import com.pelritec.nucleus.nucleusschedule.databinding.AlldayEventLayoutBinding
import com.pelritec.nucleus.nucleusschedule.model.Event
import com.pelritec.nucleus.nucleusschedule.model.dayStepFor
import com.pelritec.nucleus.nucleusschedule.model.totalDays
import com.pelritec.nucleus.nucleusschedule.specs.ScheduleSpecs
import java.util.Date

class AllDayEventLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private var attrs: AttributeSet? = attrs

    private lateinit var binding: AlldayEventLayoutBinding

    init {
        // attachToRoot is true, so the inflated views become children of this layout.
        binding = AlldayEventLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setUpWith(event: Event, referenceDate: Date){
        val appearance = ScheduleSpecs.appearanceDelegate
        var color = ContextCompat.getColor(context, R.color.eventColor)

        appearance?.let {
            it.eventColorKind(event.kind)?.let {
                kind ->
                color = ContextCompat.getColor(context, kind)
            }
        }
        binding.name = event.name ?: context.getString(R.string.no_title)
        // Single-day events get an empty suffix, so only the name is shown.
        binding.suffix = if (event.totalDays > 1) " (${context.getString(R.string.day)} ${event.dayStepFor(referenceDate)}/${event.totalDays})" else ""
        binding.color = color
    }

}
