/*
 * Feeds a RecyclerView with appointment rows from a nullable request list, binding each through
 * NextAppointmentViewHolder and forwarding row clicks with the bound request. A null list shows no
 * rows.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.RequestSend

internal class NextAppointmentsAdapter(
    var requests: List<RequestSend>?,
    val onClickListener: (request: RequestSend) -> (Unit)
): RecyclerView.Adapter<NextAppointmentViewHolder>() {

    /**
     * Replaces the whole list and rebinds every visible row, without item animations.
     */
    fun setReqsAndNotifyChanges(requests: List<RequestSend>?) {
        this.requests = requests
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NextAppointmentViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_next_appointments, parent, false)
        return NextAppointmentViewHolder(view)
    }

    override fun onBindViewHolder(holder: NextAppointmentViewHolder, position: Int) {
        requests?.let {
            val request = it[position]
            holder.setUpWith(request)
            // Set again on every bind, so a recycled row reports the request it now shows.
            holder.itemView.setOnClickListener {
                onClickListener(request)
            }
        }
    }

    /**
     * A null list counts as zero rows, which keeps onBindViewHolder from being called.
     */
    override fun getItemCount(): Int = requests?.size ?: 0
}
