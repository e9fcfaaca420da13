/*
 * Binds a list of events to recycler rows, one row per event. Each row's layout is inflated
 * through data binding, and each bind pushes the event's name, or the no-title string when the
 * name is null, into the holder. It also pushes a colour: the default event colour, replaced when
 * the appearance delegate maps the event's kind to a colour resource. The event list is public and
 * can be replaced; getItemCount reads it on every call.
 */
package com.pelritec.nucleus.nucleusschedule.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.nucleusschedule.R
import com.pelritec.nucleus.nucleusschedule.databinding.AdapterEventItemBinding
import com.pelritec.nucleus.nucleusschedule.model.Event
import com.pelritec.nucleus.nucleusschedule.specs.AppearanceDelegate

class DayEventsAdapter(var events: ArrayList<Event>? = null, private val appearanceDelegate: AppearanceDelegate?) : RecyclerView.Adapter<EventViewHolder>() {

    /**
     * A null list counts as zero rows, so an adapter built without events shows an empty list.
     */
    override fun getItemCount() = events?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val binding: AdapterEventItemBinding = DataBindingUtil.inflate(inflater, R.layout.adapter_event_item, parent, false)

        return EventViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {

        events?.let {
            val item = it[position]
            // A null entry is skipped, so nothing is pushed into the holder for that position.
            item?.let {
                val title = item.name ?: holder.itemView.context.getString(R.string.no_title)

                var color = ContextCompat.getColor(holder.itemView.context, R.color.eventColor)

                // The delegate returns a colour resource id or null; with no delegate or a null
                // result, the default colour stays.
                appearanceDelegate?.let {
                    c ->
                    c.eventColorKind(item.kind)?.let {
                        ck ->
                        color = ContextCompat.getColor(holder.itemView.context, ck)
                    }
                }

                holder.setUpWith(title, color)
            }
        }
    }
}
