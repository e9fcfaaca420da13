/*
 * Adapter for the shortcut grid that can put a premium-purchase tile at position 0, ahead of the
 * shortcut items. While the tile is shown, every adapter position is one past its index in items;
 * the item count, the view type and the binding all apply this offset. Clicks go to the two
 * callbacks passed in the constructor.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.shortcuts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R

class ShortcutsAdapter(
    var items: ArrayList<ShortcutItemType>,
    private var showPremiumShortcut: Boolean,
    private val onClickListener: (ShortcutItemType) -> Unit,
    private val onPremiumShortcutClickListener: () -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The two view type values must differ, since onCreateViewHolder picks the layout by comparing
     * against premiumViewType.
     */
    private var premiumViewType = 0
    private val shortcutViewType = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == premiumViewType) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_shortcut_item_premiumpurchase, parent, false)
            return PremiumPurchaseShortcutViewHoder(itemView)
        }
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_shortcut_item, parent, false)
        return ShortcutsViewHoder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With the tile shown, position 3 maps to items[2]; the premium holder never uses this
        // index.
        val adjustedPosition = position - if (showPremiumShortcut) 1 else 0

        (holder as? ShortcutsViewHoder)?.let {
            val shortcutItem = items[adjustedPosition]
            it.setUpFor(shortcutItem)
            it.itemView.setOnClickListener { onClickListener(shortcutItem) }

        } ?: run {
            (holder as? PremiumPurchaseShortcutViewHoder)?.let {
                it.itemView.setOnClickListener { onPremiumShortcutClickListener() }
            }
        }
    }

    override fun getItemCount(): Int {
        // One extra slot is counted for the premium tile.
        return if (showPremiumShortcut) items.size + 1 else items.size
    }

    override fun getItemViewType(position: Int): Int {
        if (!showPremiumShortcut) {
            return shortcutViewType
        }

        if (position == 0) {
            return premiumViewType
        }

        return shortcutViewType
    }

    fun updateShowPremiumShortcut(show: Boolean) {
        // Returning early when nothing changes avoids sending a notify that would not match
        // getItemCount.
        if (showPremiumShortcut == show) return

        showPremiumShortcut = show

        // The insert or remove at 0 matches the one-slot shift in getItemCount, so RecyclerView's
        // view stays consistent with the data.
        if (show) {
            notifyItemInserted(0)
        } else {
            notifyItemRemoved(0)
        }
    }
}
