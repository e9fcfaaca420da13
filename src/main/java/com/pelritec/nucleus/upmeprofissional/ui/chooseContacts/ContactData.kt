/*
 * Pairs a contact with a mutable selection flag that the view model flips on copies.
 */
package com.pelritec.nucleus.upmeprofissional.ui.chooseContacts

import com.pelritec.nucleus.upmeprofissional.services.Contact

data class ContactData constructor(
    val contact: Contact,
    var isSelected: Boolean
) {
    fun toggleSelection() {
        isSelected = !isSelected
    }
}
