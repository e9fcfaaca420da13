package com.pelritec.nucleus.upmeprofissional.services

import java.io.Serializable

/**
<<<<<<< HEAD
 * A phone contact, as read by ContactsProviderFacade.
 */
class Contact(
    val displayName: String?,
    val phoneNumbers: MutableList<PhoneNumber> = mutableListOf(),
    val thumbnail: String? = null
) : Serializable {
    class PhoneNumber(val number: String?) : Serializable
=======
 * A contact read from the device's address book, with its phone numbers; sent between screens as
 * a Serializable extra.
 */
data class Contact(
    val id: String,
    val displayName: String?,
    val phoneNumbers: List<PhoneNumber>,
    val thumbnail: String?
) : Serializable {

    data class PhoneNumber(val number: String?) : Serializable
>>>>>>> area-catalog
}
