/*
 * Lists the services chosen for a combo, and each row's delete button passes its position to
 * onRemoveButtonClickedAtIndex. The adapter never removes rows itself. The list changes only
 * through updateUpmeServicesList, which swaps the whole list and sends range notifications based
 * on the size difference.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService.addAndEditServiceChoosedCombo

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.UpmeServiceDataDTO
import com.google.android.material.button.MaterialButton

class AddAndEditServiceChoosedComboAdapter(private var choosedUpmeServices: List<UpmeServiceDataDTO>?, val onRemoveButtonClickedAtIndex: (position: Int) -> Unit): RecyclerView.Adapter<ChoosedUpmeServiceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoosedUpmeServiceViewHolder {
        val rootView = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_add_edit_service_choosed_combo, parent, false)
        return ChoosedUpmeServiceViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: ChoosedUpmeServiceViewHolder, position: Int) {
        choosedUpmeServices?.let {
            val dto = it[position] ?: return
            holder.setUp(
                dto
            )
            holder.itemView.findViewById<MaterialButton>(R.id.deleteButton)?.setOnClickListener {
                // The position is read when the button is tapped, not captured at bind time, so it
                // stays correct after earlier rows shift.
                val adapterPosition = holder.absoluteAdapterPosition
                onRemoveButtonClickedAtIndex(adapterPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return choosedUpmeServices?.size ?: 0
    }

    fun updateUpmeServicesList(items: List<UpmeServiceDataDTO>) {
        val oldItemsSize = choosedUpmeServices?.size ?: 0
        val newItems = items.size
        choosedUpmeServices = items

        // Going from 3 to 5 items rebinds rows 0 to 2 and inserts 2 rows starting at index 3.
        if (oldItemsSize < newItems) {
            val difference = newItems - oldItemsSize
            notifyItemRangeChanged(0, oldItemsSize)
            notifyItemRangeInserted(oldItemsSize, difference)
        } else if (oldItemsSize > newItems) {
            val difference = oldItemsSize - newItems
            notifyItemRangeChanged(0, newItems)
            notifyItemRangeRemoved(newItems, difference)
        } else {
            // Equal sizes rebind every row, because the contents may differ even when the count
            // does not.
            notifyItemRangeChanged(0, newItems)
        }
    }
}
