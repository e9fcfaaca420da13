/*
 * Shows one day section of the requests list: position 0 is a header row and every later position
 * is a request row. getItemCount adds one slot for the header, and getItem shifts later positions
 * down by one so they reach the submitted list. getItemViewType marks position 0 as the header,
 * and onCreateViewHolder inflates the matching layout from that view type. onBindViewHolder then
 * picks the binding by holder subclass and wires row taps to onClick.
 */
package com.pelritec.nucleus.upmeprofissional.ui.components.requestsList

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.RequestSend

internal class RequestsListAdapter(
    private val onClick: (RequestSend) -> Unit
) : ListAdapter<RequestSend, RequestsListViewHolder>(ItemDiffCallback()) {

    /**
     * The ordinals of these values are the integers RecyclerView passes back as viewType, so their
     * order must match the checks in onCreateViewHolder and getItemViewType.
     */
    private enum class ViewType {
        Header,
        Item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestsListViewHolder =
        when (viewType) {
            ViewType.Header.ordinal -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.adapter_requests_list_header, parent, false)

                RequestsListHeaderViewHolder(view)
            }

            else -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.adapter_requests_list, parent, false)

                RequestsListItemViewHolder(view)
            }
        }

    override fun onBindViewHolder(holder: RequestsListViewHolder, position: Int) {
        val request = getItem(position)

        when (holder) {
            is RequestsListHeaderViewHolder -> holder.setUp(request.appointment.date)

            is RequestsListItemViewHolder -> {
                holder.setUp(request)
                // Holders are recycled, so the listener is set on every bind to replace the one
                // left from a previous request.
                holder.itemView.setOnClickListener {
                    onClick(request)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int =
        if (position == 0) {
            ViewType.Header.ordinal
        } else {
            ViewType.Item.ordinal
        }

    // Position 0 is the header; it shows the date of the first request
    override fun getItem(position: Int): RequestSend =
        super.getItem(if (position > 0) position - 1 else position)

    /**
     * One extra slot for the header. For example, 3 submitted requests give 4 rows, and positions
     * 1 to 3 read requests 0 to 2.
     */
    override fun getItemCount(): Int = super.getItemCount() + 1
}
