/*
 * Sets a section header's title to a today label, a tomorrow label, or a medium-style localized
 * date. The checks run in that order, so only the first matching case applies. A missing title
 * view is skipped without error.
 */
package com.pelritec.nucleus.upmeprofissional.ui.components.requestsList

import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.isTomorrow
import java.text.SimpleDateFormat
import java.util.Date

internal class RequestsListHeaderViewHolder(view: View) : RequestsListViewHolder(view) {
    fun setUp(date: Date) {
        when {
            // DateUtils.isToday compares the timestamp with the current day in the device's time
            // zone.
            DateUtils.isToday(date.time) ->
                itemView.findViewById<TextView>(R.id.titleTextView)
                    ?.setText(R.string.today)

            date.isTomorrow ->
                itemView.findViewById<TextView>(R.id.titleTextView)
                    ?.setText(R.string.tomorrow)

            else -> {
                // A new formatter is made on each bind, using the default locale's medium date
                // style.
                val dateFormat =
                    SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM)

                itemView.findViewById<TextView>(R.id.titleTextView)
                    ?.text = dateFormat.format(date)
            }
        }
    }
}
