/*
 * Shows the shortcut list in the edit layout, with one holder per item and a single view type. The
 * public items list is changed in place by the drag callback in EditShortcutsFragment, so its
 * order is the order shown and later saved.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.shortcuts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R

class EditShortcutsAdapter(var items: ArrayList<ShortcutItemType>) :
    RecyclerView.Adapter<ShortcutsViewHoder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortcutsViewHoder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_edit_shortcut_item, parent, false)
        return ShortcutsViewHoder(itemView)
    }

    override fun onBindViewHolder(holder: ShortcutsViewHoder, position: Int) {
        holder.setUpFor(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }
    override fun getItemViewType(position: Int): Int {
        return 0
    }
}
