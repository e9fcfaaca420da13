/*
 * Shows each RequestService as a row. Binding passes the service and local to
 * RequestServiceViewHolder.setUp and sends row clicks to the callback with the service and its
 * index. The services list is public and is edited in place by EditReqServiceFragment, which must
 * notify the adapter itself.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.editReqService

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.RequestService

class EditRequestServAdapter(
    var services: MutableList<RequestService>,
    private var local: String? = null,
    private val onItemClickListener: (RequestService, Int) -> Unit
) : RecyclerView.Adapter<RequestServiceViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RequestServiceViewHolder {
        return RequestServiceViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.adapter_edit_req_service, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RequestServiceViewHolder, position: Int) {
        val service = services[position]
        holder.setUp(service, local)

        holder.itemView.setOnClickListener {
            // The service and position are captured at bind time; they remain valid because the
            // list is only changed by in-place replacement followed by notifyItemChanged.
            onItemClickListener(service, position)
        }
    }

    override fun getItemCount(): Int {
        return services.count()
    }
}
