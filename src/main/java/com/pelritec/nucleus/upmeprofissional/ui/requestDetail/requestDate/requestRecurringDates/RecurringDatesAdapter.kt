/*
 * Backs a RecyclerView with a mutable list of appointments and forwards each row's taps to
 * callbacks supplied by the owner. The owner changes the list through addRecurring, addAll and the
 * private remove path, and each of these posts the matching insert or remove notification. After
 * changing an appointment in place, the owner calls notifyItemChanged(item) to rebind that row.
 * The editing flag is read on every bind, so toggling it refreshes all rows.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.requestDate.requestRecurringDates

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAppointment

import kotlinx.android.synthetic.main.adapter_request_recurring_date.view.*

class RecurringDatesAdapter(
    val list: MutableList<RequestSendAppointment> = mutableListOf(),
    private var editing: Boolean = false,
    val onDidAddItem: ((RequestSendAppointment) -> Unit),
    val onDidRemoveItem: ((RequestSendAppointment) -> Unit),
    val defineScheduleDateAction: ((RequestSendAppointment) -> Unit),
    val defineStartTimeAction: ((RequestSendAppointment) -> Unit)
): RecyclerView.Adapter<RecurringDateViewHolder>() {

    fun addRecurring(appointment: RequestSendAppointment) {

        this.list.add(appointment)

        // onDidAddItem fires only here and is not called for items added through addAll.
        this.onDidAddItem(appointment)
        this.notifyItemInserted(this.list.size - 1)
    }

    fun addAll(appointments: List<RequestSendAppointment>) {

        // The size is captured before adding, so the range starts at the first new row. For
        // example, with 3 rows, adding 2 notifies positions 3 and 4 with
        // notifyItemRangeInserted(3, 2).
        val startPosition = this.list.size

        this.list.addAll (appointments)

        this.notifyItemRangeInserted(
            startPosition,
            appointments.size
        )
    }

    fun setEditing (editing: Boolean) {

        // Rows are rebound only on an actual change, which avoids redundant full refreshes.
        if (editing != this.editing) {
            this.editing = editing
            this.notifyItemRangeChanged(0, this.list.size)
        }
    }

    private fun removeItem(item: RequestSendAppointment) {

        // indexOf compares with equals, so the first appointment equal to the item is the one
        // removed.
        val index = this.list.indexOf(item)

        if (index >= 0) {
            this.list.removeAt(index)
            this.onDidRemoveItem(item)

            this.notifyItemRemoved(index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecurringDateViewHolder {
        val v = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.adapter_request_recurring_date, parent, false)

        return RecurringDateViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecurringDateViewHolder, position: Int) {
        val item = this.list[position]

        holder.setUp(item, this.editing)

        // Listeners are reattached on every bind, so each recycled row acts on the item it
        // currently shows.
        holder.itemView.run {
            removeButton?.setOnClickListener {
                this@RecurringDatesAdapter.removeItem(item)
            }

           scheduleDateButton?.setOnClickListener {
                this@RecurringDatesAdapter.defineScheduleDateAction(item)
            }

            scheduleStartTimeButton?.setOnClickListener {
                this@RecurringDatesAdapter.defineStartTimeAction(item)
            }

            // The end-time button triggers the same defineStartTimeAction as the start-time
            // button.
            scheduleEndTimeButton?.setOnClickListener {
                this@RecurringDatesAdapter.defineStartTimeAction(item)
            }
        }
    }

    override fun getItemCount(): Int {
        return this.list.size
    }

    // Finds the row by equality and rebinds it. Nothing happens if the item is not in the list.
    fun notifyItemChanged(item: RequestSendAppointment) {

        val index = this.list.indexOfFirst { it == item }

        if (index >= 0) {
            this.notifyItemChanged(index)
        }
    }
}
