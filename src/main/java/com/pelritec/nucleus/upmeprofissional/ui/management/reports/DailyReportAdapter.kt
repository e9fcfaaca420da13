/*
 * Lists ApiReport entries in a RecyclerView and hands each row's text to
 * DailyReportViewHolder.setUpWith. The backing list may be null, which shows no rows. updateItems
 * replaces the list and redraws everything.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.reports

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiReport

class DailyReportAdapter(
    private var items: ArrayList<ApiReport>?
) : RecyclerView.Adapter<DailyReportViewHolder>() {


    fun updateItems(items: ArrayList<ApiReport>?) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so bind is never asked for a position in it.
        return items?.count() ?: 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DailyReportViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_relatorio, parent, false)
        return DailyReportViewHolder(view)
    }

    override fun onBindViewHolder(holder: DailyReportViewHolder, position: Int) {
        // The safe call also skips a null element in the list, leaving that row as last bound.
        items?.get(position)?.let {
            holder.setUpWith(it)
        }
    }
}
