/*
 * Shows a list of MyService rows in a RecyclerView and binds each through AddServToReqViewHolder
 * with the premium flag, the local string and a selection state. The selection state comes from a
 * callback installed by setUpWith. Until setUpWith runs, every row binds unselected and clicks
 * return false, so no row toggles. updateWith replaces the list and local together, and
 * updateAdapterForPartnerIsPremium rebinds rows after the flag changes.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.addServToReq

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.MyService

class AddServToReqAdapter(
    private var serviceList: List<MyService>?,
    var partnerIsPremium: Boolean,
    private var local: String? = null
) : RecyclerView.Adapter<AddServToReqViewHolder>() {

    fun updateWith(serviceList: List<MyService>, local: String) {
        this.serviceList = serviceList
        this.local = local
        // The whole list is replaced at once, so every row is rebound.
        this.notifyDataSetChanged()
    }

    private var isSelectedAction: ((MyService) -> Boolean)? = null
    private var onClickListener: ((MyService) -> Boolean)? = null

    fun setUpWith(
        isSelectedAction: (MyService) -> Boolean,
        onClickListener: (MyService) -> Boolean
    ) {
        this.isSelectedAction = isSelectedAction
        this.onClickListener = onClickListener
    }

    override fun getItemCount(): Int {
        return serviceList?.size ?: 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AddServToReqViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_add_service_to_req, parent, false)
        return AddServToReqViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: AddServToReqViewHolder, position: Int) {
        getServiceAt(position)?.let { service ->
            val isSelected = isSelectedAction?.invoke(service) ?: false
            holder.setUpWith(
                service,
                partnerIsPremium,
                isSelected,
                local
            )
            // The holder flips the row only when this returns true.
            holder.setUpListener(service.isVisible) { onClickListener?.invoke(service) ?: false }
        }
    }

    fun updateAdapterForPartnerIsPremium(isPremium: Boolean) {
        this.partnerIsPremium = isPremium
        // A null list gives a range of 0, so nothing is rebound.
        notifyItemRangeChanged(0, serviceList?.size ?: 0)
    }

    private fun getServiceAt(position: Int): MyService? {
        // A position at or past the end gives null, so onBindViewHolder skips the bind. For
        // example, position 3 in a list of size 3 gives null.
        return serviceList?.let { list ->
            if (list.size > position) list[position] else null
        }
    }
}
