/*
 * Shows ApiMostOrderedService entries in a RecyclerView, with each row giving the service's total
 * count, its description and its price. Every row uses the same layout and a plain holder with no
 * fields, and all text is set in onBindViewHolder. update replaces the list and redraws every row.
 * No click handling is attached.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.reports

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiMostOrderedService
import com.pelritec.nucleus.upmeprofissional.tools.ModelsUtils

class MostRequestedServicesPreviewAdapter(
    private var services: List<ApiMostOrderedService>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = services.size

    override fun getItemViewType(position: Int): Int = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ServicesRecyclerHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_professional_service_item, parent, false)
        return ServicesRecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val service = services[position]
        val professionalServiceItem =
            holder.itemView.findViewById<TextView>(R.id.serviceCountTextView)
        professionalServiceItem?.let {
            // The count is shown unformatted through toString.
            professionalServiceItem.text = service.total.toString()
        }

        val title = holder.itemView.findViewById<TextView>(R.id.serviceTitleTextView)
        title?.let {
            it.text = service.description
        }

        val price = holder.itemView.findViewById<TextView>(R.id.servicePriceTextView)
        price?.let {
            // Uses the price without the transport fee, turned into display text by
            // ModelsUtils.getVisualPriceOrFreeWord with the row's context.
            price.text =
                ModelsUtils.getVisualPriceOrFreeWord(
                    service.amount.priceWithoutTransportFee,
                    holder.itemView.context
                )
        }
    }

    fun update(services: List<ApiMostOrderedService>) {
        this.services = services
        // A full redraw, not per-item change notifications.
        notifyDataSetChanged()
    }

    class ServicesRecyclerHolder(view: View) : RecyclerView.ViewHolder(view)
}
