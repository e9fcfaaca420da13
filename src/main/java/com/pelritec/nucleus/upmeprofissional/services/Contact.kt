package com.pelritec.nucleus.upmeprofissional.services

import java.io.Serializable

/**
 * A contact read from the device's address book, with its phone numbers; sent between screens as
 * a Serializable extra.
 */
data class Contact(
    val id: String,
    val displayName: String?,
    val phoneNumbers: List<PhoneNumber>,
    val thumbnail: String?
) : Serializable {

    /**
     * Nested types must stay Serializable too, or sending a Contact fails.
     */
    data class PhoneNumber(val number: String?) : Serializable
}
