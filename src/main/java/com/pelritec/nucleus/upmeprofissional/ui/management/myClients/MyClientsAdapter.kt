/*
 * Feeds a RecyclerView with a mutable list of clients and keeps it in step with single-item edits.
 * Callers fill the list with setClients or append to it with addClients, then patch it with
 * removeClient, insertClient and updateClient. Each of these patch methods matches entries by _id
 * and sends the matching fine-grained change notification. Taps are routed to onClickListener with
 * the client shown in the tapped row.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.myClients

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.Guest

class MyClientsAdapter(
    var onClickListener: ((client: Guest) -> Unit)
) : RecyclerView.Adapter<MyClientViewHolder>() {

    /**
     * Null means no list has been loaded yet: getItemCount reports 0, and the edit methods do
     * nothing until setClients or addClients supplies a list.
     */
    private var clients: ArrayList<Guest>? = null

    fun clearClients() {
        this.clients = null
        this.notifyDataSetChanged()
    }

    fun setClients(newClients: ArrayList<Guest>?, notifyUpdate: Boolean = true) {
        this.clients = newClients
        // Reports every current row as inserted starting at position 0, so setting 5 clients
        // notifies an inserted range of (0, 5).
        if (notifyUpdate) this.notifyItemRangeInserted(0, this.itemCount)
    }

    fun addClients(newClients: ArrayList<Guest>, notifyUpdate: Boolean = true) {
        if (this.clients == null) {
            this.setClients(newClients, notifyUpdate)
        } else {
            // The size is read before appending so the notified range covers only the new rows: 10
            // existing plus 4 new gives range (10, 4).
            val currentSize = this.itemCount
            this.clients?.addAll(newClients)
            if (notifyUpdate) this.notifyItemRangeInserted(currentSize, this.itemCount - currentSize)
        }
    }

    /**
     * Returns the removed position, or null when there is no list or no entry shares the _id. That
     * index can be passed back to insertClient to restore the row in the same place.
     */
    fun removeClient(client: Guest): Int? {
        clients?.let { clients ->
            var index = clients.indexOfFirst { it._id == client._id }

            if (index >= 0) {
                this.clients?.removeAt(index)
                notifyItemRemoved(index)
                return index
            } else
                return null
        }

        return null
    }

    /**
     * Does nothing while the list is null.
     */
    fun insertClient(client: Guest, index: Int) {
        val clients = this.clients ?: return
        clients.add(index, client)
        notifyItemInserted(index)
    }

    fun updateClient(client: Guest) {
        this.clients?.let { clients ->
            val indexToUpdate = clients.indexOfFirst { it._id == client._id }
            if (indexToUpdate >= 0) {
                this.clients?.removeAt(indexToUpdate)
                this.clients?.add(indexToUpdate, client)
                notifyItemChanged(indexToUpdate)
            }
        }
    }

    override fun getItemCount(): Int {
        return clients?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyClientViewHolder {
        val adapterView = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_my_clients, parent, false)
        return MyClientViewHolder(view = adapterView)
    }

    override fun onBindViewHolder(holder: MyClientViewHolder, position: Int) {
        this.clients?.let { clients ->
            clients[position]?.let { client ->
                holder.setUpWith(client)
            }
        }

        // The client is looked up from the holder's position at tap time, not from the bound
        // position, because rows can shift after binding.
        holder.itemView.setOnClickListener {
            // ensures a valid position at run time
            val adapterPosition = holder.absoluteAdapterPosition

            if (adapterPosition >= 0 && adapterPosition < itemCount)
                this.clients?.let { clients ->
                    clients[adapterPosition]?.let { client -> onClickListener(client)
                    }
                }

        }
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }
}
