/*
 * Lists services for selection and inflates one row layout per item. Whether a row is selected,
 * and what a tap does, both come from the two lambdas the caller supplies, so the selection state
 * lives outside the adapter. updateUpmeServicesList swaps in a new list and picks its range
 * notifications by comparing the old and new sizes.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService.chooseUpmeService

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.MyService

class ChooseServicesForComboAdapter(

    var myServices: List<MyService>?,
    val onClickListener: (myService: MyService) -> Unit,
    val isItemSelected: (myService: MyService) -> Boolean
) : RecyclerView.Adapter<ChooseServiceForComboViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : ChooseServiceForComboViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.adapter_choose_upme_service,
                parent,
                false
            )
        return ChooseServiceForComboViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChooseServiceForComboViewHolder, position: Int) {
        // A null list binds nothing, which matches getItemCount returning 0.
        myServices?.get(position)?.let { upmeService ->
            holder.setUp(upmeService, isItemSelected(upmeService))
            holder.setUpListener {
                onClickListener(upmeService)
            }
        }
    }

    override fun getItemCount(): Int = myServices?.size ?: 0

    fun updateUpmeServicesList(items: List<MyService>) {
        // The old size must be read before myServices is replaced, because itemCount is derived
        // from that list.
        val oldSize = itemCount
        val newSize = items.size
        this.myServices = items

        // Example: going from 3 to 5 items rebinds rows 0 to 2, then inserts 2 rows at position 3.
        if (oldSize < newSize) {
            notifyItemRangeChanged(0, oldSize)
            notifyItemRangeInserted(oldSize, newSize - oldSize)
        } else if (oldSize > newSize) {
            // Example: going from 5 to 2 items rebinds rows 0 and 1, then removes 3 rows starting
            // at position 2.
            notifyItemRangeChanged(0, newSize)
            notifyItemRangeRemoved(newSize, oldSize - newSize)
        } else {
            notifyItemRangeChanged(0, newSize)
        }
    }
}
