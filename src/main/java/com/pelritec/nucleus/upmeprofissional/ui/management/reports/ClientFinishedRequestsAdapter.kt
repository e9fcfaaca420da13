/*
 * Shows a list of RequestSend items in a RecyclerView, one row per request, filling in the client
 * name, a location-and-time line and the formatted total amount. onCreateViewHolder inflates one
 * row layout. onBindViewHolder attaches a click handler and then calls the three private fill
 * helpers in turn. update swaps in a whole new list, and taps are passed on through the optional
 * onClickListener.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.reports

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.tools.CustomFormatter
import com.pelritec.nucleus.upmeprofissional.tools.ModelsUtils

class ClientFinishedRequestsAdapter(
    private var requests: List<RequestSend>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null means taps on rows do nothing; it is read at tap time, so it can be set or changed
     * after rows are bound.
     */
    var onClickListener: ((RequestSend) -> Unit)? = null

    override fun getItemCount(): Int = requests.size

    override fun getItemViewType(position: Int): Int = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ServicesRecyclerHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_client_finished_request_item, parent, false)
        return ServicesRecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position is read when the tap happens rather than captured at bind time, so a row
        // that has moved since binding still reports its current request; taps while the position
        // is NO_POSITION, such as during removal, are ignored.
        holder.itemView.setOnClickListener { holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onClickListener?.invoke(requests[it]) } }
        val finishedRequest = requests[position]
        getClientName(holder, finishedRequest)
        getRequestLocation(holder, finishedRequest)
        getRequestValue(holder, finishedRequest)
    }

    fun update(services: List<RequestSend>) {
        requests = services
        // Redraws every row, since no per-item difference is computed.
        notifyDataSetChanged()
    }

    private fun getClientName(
        holder: RecyclerView.ViewHolder,
        highlightedService: RequestSend
    ) {
        // Each view lookup is null-checked, so a layout without this id leaves the row unchanged
        // instead of crashing.
        val clientName =
            holder.itemView.findViewById<TextView>(R.id.adapter_nome_cliente)
        clientName?.let {
            it.text = highlightedService.clientName()
        }
    }

    private fun getRequestLocation(holder: RecyclerView.ViewHolder, request: RequestSend) {
        val requestLocation = holder.itemView.findViewById<TextView>(R.id.adapter_lugar_servico)
        // Builds "<location label> - <formatted time>", where the time is finishedAt and falls
        // back to the appointment date when finishedAt is null.
        requestLocation?.text = String.format(
            "%s - %s",
            holder.itemView.context.getString(ModelsUtils.getVisualTextForRequestLocal(request.location.type)),
            CustomFormatter.timeRequest(
                holder.itemView.context,
                request.finishedAt ?: request.appointment.date
            )
        )
    }

    private fun getRequestValue(holder: RecyclerView.ViewHolder, request: RequestSend) {
        val requestValue = holder.itemView.findViewById<TextView>(R.id.adapter_valor_do_servico)
        requestValue?.text = CustomFormatter.centToVisual(request.amount.total)
    }

    class ServicesRecyclerHolder(view: View) : RecyclerView.ViewHolder(view)
}
