/*
 * Shows contacts as selectable rows in a RecyclerView and reports every row or checkbox tap to the
 * caller as a list position. buildNameInitials derives the initials that ContactDataViewHolder
 * draws when a contact has no thumbnail.
 */
package com.pelritec.nucleus.upmeprofissional.ui.chooseContacts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.pelritec.nucleus.upmeprofissional.R
import com.google.android.material.checkbox.MaterialCheckBox

class ChooseContactsAdapter(private val onItemClick: (Int) -> Unit) :
    ListAdapter<ContactData, ContactDataViewHolder>(ContactDataDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactDataViewHolder {
        return ContactDataViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_contacts_list_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ContactDataViewHolder, position: Int) {
        holder.setUp(currentList[position])
        // The position is captured when the row is bound. The row and its checkbox both report the
        // same index, which the caller uses as an index into its own contact list.
        holder.itemView.setOnClickListener { onItemClick(position) }
        holder.itemView.findViewById<MaterialCheckBox>(R.id.checkbox)?.setOnClickListener {
            onItemClick(position)
        }
    }
}

/**
 * Splits on single spaces and takes the first character of the first two pieces: "Ana Maria Silva"
 * gives "AM", " Ana" gives "A" because the first piece is empty, and null gives "".
 */
internal fun buildNameInitials(name: String?): String {
    return name?.split(" ")?.let {
        if (it.isEmpty()) {
            ""
        } else {
            it.first().trim().firstOrNull()?.toString().orEmpty() + if (it.size > 1) {
                it[1].trim().firstOrNull()?.toString().orEmpty()
            } else {
                ""
            }
        }
    } ?: ""
}
