package com.pelritec.nucleus.upmeprofissional.ui.requestDetail

import com.pelritec.nucleus.upmeprofissional.models.Guest

/**
 * Contract used to get a searchable [Guest].
 */
internal class FilterableGuest(val guest: Guest) {

    /**
     * Overridden so when filtering data, the search will be based on the user name.
     * @return Name, from the base [Guest.account], of this user.
     */
    override fun toString(): String {
        // ArrayAdapter filtering matches on toString, so search matches the guest's account name.
        return guest.account.name
    }

}
