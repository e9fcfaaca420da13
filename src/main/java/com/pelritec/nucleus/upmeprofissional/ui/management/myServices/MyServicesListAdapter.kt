/*
 * Binds a nullable list of services to rows, passing the premium flag to each holder and
 * forwarding row clicks to a callback. Both update methods replace the state first and only then
 * send range notifications, so the rebinds they trigger read the new values.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.myServices

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.MyService

class MyServicesListAdapter(
    var services: List<MyService>?,
    var partnerIsPremium: Boolean,
    val onItemClicked: (MyService) -> Unit
) : RecyclerView.Adapter<MyServiceViewModel>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyServiceViewModel {
        val viewInflater = LayoutInflater.from(parent.context)
        val view = viewInflater.inflate(R.layout.adapter_my_services_list, parent, false)
        return MyServiceViewModel(view)
    }

    override fun onBindViewHolder(holder: MyServiceViewModel, position: Int) {
        services?.let {
            val service = it[position]
            holder.setUp(service, partnerIsPremium)
            holder.itemView.setOnClickListener { onItemClicked(service) }
        }
    }

    override fun getItemCount() = services?.size ?: 0

    fun updateAdapterForPartnerIsPremium(isPremium: Boolean) {
        partnerIsPremium = isPremium
        // Only a rebind is needed here, because the item count does not change.
        notifyItemRangeChanged(0, services?.size ?: 0)
    }

    fun updateServicesList(services: List<MyService>) {

        val currentListSize = this.services?.size ?: 0
        val newListSize = services.size
        this.services = services

        // Positions present in both lists are marked as changed, and the size difference is
        // reported as an insertion or removal at the end; for example, going from 5 to 3 items
        // removes positions 3 and 4 and rebinds 0 to 2.
        when {
            currentListSize < newListSize -> {
                notifyItemRangeChanged(0, currentListSize)
                notifyItemRangeInserted(currentListSize, newListSize - currentListSize)
            }

            currentListSize > newListSize -> {
                notifyItemRangeRemoved(newListSize, currentListSize - newListSize)
                notifyItemRangeChanged(0, newListSize)
            }

            else -> notifyItemRangeChanged(0, newListSize)
        }
    }
}
