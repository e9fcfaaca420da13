/*
 * RecyclerView adapter over a mutable discount list that inflates one row per item and reports
 * remove clicks to its owner through removeItemClickListener. Clicking does not remove anything
 * here; removeDiscountAt changes the list and notifies the removal.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.discounts

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.Discount

class DiscountsAdapter(
    var discounts: MutableList<Discount>,
    val removeItemClickListener: (Int) -> Unit
) : RecyclerView.Adapter<DiscountViewHolder>() {

    fun removeDiscountAt(position: Int){
        discounts.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscountViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return DiscountViewHolder(inflater.inflate(R.layout.adapter_discount, parent, false))
    }

    override fun onBindViewHolder(holder: DiscountViewHolder, position: Int) {
        val discount = discounts[position]
        holder.setUp(discount)
        holder.itemView.findViewById<ImageButton>(R.id.removeButton)?.setOnClickListener {
            // The index is looked up at click time because earlier removals shift positions
            // without rebinding this row; -1 means the item is gone, so the click is ignored.
            val index = discounts.indexOf(discount)
            if (index >= 0) removeItemClickListener(index)
        }
    }

    override fun getItemCount(): Int = discounts.size
}
