/*
 * Fills one client row with the name from the client's account, and the phone view with either a
 * Brazilian-formatted number or a placeholder string when no number is set.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.myClients

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.Guest
import com.pelritec.nucleus.upmeprofissional.tools.FormattersByRegex

class MyClientViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun setUpWith(client: Guest) {
        itemView.findViewById<TextView>(R.id.clientNameTextView)?.text = client.account.name

        val phoneNumberTextView = itemView.findViewById<TextView>(R.id.clientPhoneNumberTextView)

        val phoneNumber = client.account.phoneNumber
        // Null, empty and whitespace-only numbers all take the placeholder branch, so the
        // formatter only ever receives a non-blank string.
        if (phoneNumber.isNullOrBlank()) {
            phoneNumberTextView?.setText(R.string.no_phone_number)
        } else {
            phoneNumberTextView?.text = FormattersByRegex.BRPhoneNumber.applyOn(client.account.phoneNumber)
        }

    }
}
