/*
 * Lets RecyclerView's diff match rows by contact id and redraw a row only when the whole
 * ContactData differs by equals.
 */
package com.pelritec.nucleus.upmeprofissional.ui.chooseContacts

import androidx.recyclerview.widget.DiffUtil

class ContactDataDiffUtil : DiffUtil.ItemCallback<ContactData>() {
    override fun areItemsTheSame(oldItem: ContactData, newItem: ContactData): Boolean =
        oldItem.contact.id == newItem.contact.id

    override fun areContentsTheSame(oldItem: ContactData, newItem: ContactData): Boolean =
        oldItem == newItem
}
