package com.pelritec.nucleus.upmeprofissional.ui.components.requestsList

import androidx.recyclerview.widget.DiffUtil
import com.pelritec.nucleus.upmeprofissional.models.RequestSend

/**
 * Requests are the same item when their ids match, and unchanged when they are equal.
 */
internal class ItemDiffCallback : DiffUtil.ItemCallback<RequestSend>() {
    /**
     * A stable _id keeps rows in place and animates changes instead of removing and re-adding
     * them.
     */
    override fun areItemsTheSame(oldItem: RequestSend, newItem: RequestSend) = oldItem._id == newItem._id

    override fun areContentsTheSame(oldItem: RequestSend, newItem: RequestSend) = oldItem == newItem
}
