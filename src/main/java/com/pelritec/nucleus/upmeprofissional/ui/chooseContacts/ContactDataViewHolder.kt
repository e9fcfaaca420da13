/*
 * Fills one contact row with the name, the first phone number or a fallback text, and the checkbox
 * state. It also sets the avatar: the thumbnail URI when one exists, otherwise a rounded drawable
 * of initials. Every view lookup tolerates a missing view and skips it.
 */
package com.pelritec.nucleus.upmeprofissional.ui.chooseContacts

import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.pelritec.nucleus.upmeprofissional.R
import com.google.android.material.checkbox.MaterialCheckBox

class ContactDataViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun setUp(item: ContactData) {
        itemView.findViewById<TextView?>(R.id.contactNameTextView)?.run { this.text = item.contact.displayName }
        itemView.findViewById<TextView?>(R.id.contactPhoneNumberTextView)?.run { this.text = item.contact.phoneNumbers.firstOrNull()?.number ?: itemView.context.getString(R.string.no_phone_number) }
        // Only shows the state. Clicks on the checkbox are handled by the adapter.
        itemView.findViewById<MaterialCheckBox>(R.id.checkbox)?.isChecked = item.isSelected

        // Both branches set the image, so a recycled holder never keeps the previous contact's
        // avatar.
        if (item.contact.thumbnail != null) {
            itemView
                .findViewById<ImageView>(R.id.contactImageView)
                ?.run { setImageURI(Uri.parse(item.contact.thumbnail)) }
        } else {
            // The color is picked from the palette by the name, so the same name always gets the
            // same color. Contacts without a name get light gray.
            val color = item.contact.displayName?.let { ColorGenerator.MATERIAL.getColor(it) } ?: Color.LTGRAY
            // toUpperCase makes "ana silva" appear as "AS".
            val buildRoundRect = TextDrawable
                .builder()
                .beginConfig()
                .textColor(Color.WHITE)
                .toUpperCase()
                .endConfig()
                .buildRoundRect(buildNameInitials(item.contact.displayName), color, 200)
            itemView
                .findViewById<ImageView>(R.id.contactImageView)
                ?.run { setImageDrawable(buildRoundRect) }
        }
    }
}
