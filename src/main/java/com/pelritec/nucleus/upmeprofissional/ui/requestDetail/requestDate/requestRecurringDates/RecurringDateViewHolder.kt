/*
 * Fills one recurring-date row from an appointment, showing its date and its start and end times.
 * It also enables or hides the row's controls depending on whether the list is being edited.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.requestDate.requestRecurringDates

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAppointment

import java.text.DateFormat

import kotlinx.android.synthetic.main.adapter_request_recurring_date.view.*

class RecurringDateViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun setUp(
        appointment: RequestSendAppointment,
        editing: Boolean
    ) {

        // Both formatters use the short style of the device's default locale.
        val dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT)
        val timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT)

        val date = appointment.date
        val endDate = appointment.endDate

        itemView.run {

            // GONE removes the button from the layout entirely when not editing, rather than just
            // hiding it.
            removeButton?.visibility = when (editing) {
                true -> View.VISIBLE
                false -> View.GONE
            }

            scheduleDateButton?.isEnabled = editing
            scheduleStartTimeButton?.isEnabled = editing
            scheduleEndTimeButton?.isEnabled = editing

            scheduleDateButton?.text = dateFormatter.format(date)

            // Times are shown only when an end date exists. Without one, both buttons show the
            // placeholder template, even though the start date is still formatted on the date
            // button.
            when (endDate) {
                null -> {
                    scheduleStartTimeButton?.setText(R.string.template_hour_minute)
                    scheduleEndTimeButton?.setText(R.string.template_hour_minute)
                }
                else -> {
                    scheduleStartTimeButton?.text = timeFormatter.format(date)
                    scheduleEndTimeButton?.text = timeFormatter.format(endDate)
                }
            }
        }
    }
}
