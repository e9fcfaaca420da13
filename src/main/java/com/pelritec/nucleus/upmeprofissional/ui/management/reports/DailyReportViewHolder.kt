/*
 * Row holder that fills a day label and a formatted total from one ApiReport.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.reports

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiReport
import com.pelritec.nucleus.upmeprofissional.tools.CustomFormatter

import java.util.Date

class DailyReportViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each TextView lookup is null-checked, so a layout missing an id leaves that view untouched.
     */
    fun setUpWith(item: ApiReport) {
        this.itemView.findViewById<TextView>(R.id.txtDay)?.let {
            it.text = formatDay(item.date)
        }
        this.itemView.findViewById<TextView>(R.id.txtValue)?.let {
            it.text = CustomFormatter.centToVisual(item.total)
        }
    }

    private fun formatDay(date: Date): String {
        val day = CustomFormatter.getDayMonthSimplified(date)
        // Prefixes whatever getDayMonthSimplified returns with the word "Dia" and a space.
        return "Dia $day"
    }
}
