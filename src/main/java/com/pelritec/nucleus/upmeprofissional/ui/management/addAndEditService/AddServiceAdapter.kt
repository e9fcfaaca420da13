/*
 * Lists UpmeService items, inflating each row from adapter_add_upmeservice and binding it through
 * ServiceHolder, and passes a tapped item to the callback. update swaps in a new list and redraws
 * every row.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.UpmeService

@Deprecated("Do not use it")
class AddServiceAdapter(
        var servicos : List<UpmeService>,
        private val callback : UpmeServiceAdapterCallback) : RecyclerView.Adapter<ServiceHolder>() {
    private var recyclerView: RecyclerView? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.adapter_add_upmeservice, parent, false)
        return ServiceHolder(v)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: ServiceHolder, position: Int) {
        holder.bindView(servicos[position])
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, not captured at bind time, so the item
            // reported matches the row's current place.
            callback.onServiceClicked(servicos[holder.absoluteAdapterPosition])
        }
    }

    override fun getItemCount(): Int {
        return servicos.size
    }

    fun update(servicos : List<UpmeService>){
        this.servicos = servicos
        // The new list is not compared with the old one, so every row is rebound.
        notifyDataSetChanged()
    }
}
