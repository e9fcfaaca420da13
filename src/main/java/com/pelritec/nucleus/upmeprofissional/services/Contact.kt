package com.pelritec.nucleus.upmeprofissional.services

import java.io.Serializable

/**
 * A phone contact, as read by ContactsProviderFacade.
 */
class Contact(
    val displayName: String?,
    val phoneNumbers: MutableList<PhoneNumber> = mutableListOf(),
    val thumbnail: String? = null
) : Serializable {
    class PhoneNumber(val number: String?) : Serializable
}
