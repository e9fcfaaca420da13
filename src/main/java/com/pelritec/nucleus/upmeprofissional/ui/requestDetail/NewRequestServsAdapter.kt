/*
 * Lists a request's services in a RecyclerView and draws each row through ReqServiceViewHolder
 * with the shared location and edit flag. Removal changes the held list in place, and after
 * updateItems that is the caller's own list. The callback then receives that same list.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.RequestService

class NewRequestServsAdapter(
    private var services: MutableList<RequestService>,
    var local: String,
    var canEdit: Boolean,
    val didRemoveItemCallback: (List<RequestService>) -> Unit
) : RecyclerView.Adapter<ReqServiceViewHolder>() {

    fun updateItems(services: MutableList<RequestService>, local: String, canEdit: Boolean) {
        this.services = services
        this.local = local
        this.canEdit = canEdit
        notifyDataSetChanged()
    }

    fun updateForCanEdit(canEdit: Boolean) {
        this.canEdit = canEdit
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReqServiceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.adapter_new_request_service, parent, false)
        return ReqServiceViewHolder(view)
    }

    override fun onBindViewHolder(holder: ReqServiceViewHolder, position: Int) {
        holder.setUp(services[position], local, canEdit) {
            // The position is looked up by object at click time, because the position captured at
            // bind time can be stale after earlier removals. A service that is no longer in the
            // list is ignored.
            val it = services.indexOf(it)
            if (it < 0) return@setUp
            services.removeAt(it)
            notifyItemRemoved(it)
            didRemoveItemCallback(services)
        }
    }

    override fun getItemCount(): Int {
        return services.size
    }
}
