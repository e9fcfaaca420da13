package com.pelritec.nucleus.upmeprofissional.services

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.Phone

/**
 * Reads the phone's contacts with their numbers (needs READ_CONTACTS), keyed by contact id.
 */
class ContactsProviderFacade(private val context: Context) {

    fun loadContacts(): Map<String, Contact>? {
        val contacts = linkedMapOf<String, Contact>()
        context.contentResolver.query(
            Phone.CONTENT_URI,
            arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_THUMBNAIL_URI),
            null, null, Phone.DISPLAY_NAME
        )?.use { c ->
            while (c.moveToNext()) {
                val id = c.getString(0) ?: continue
                val contact = contacts.getOrPut(id) { Contact(c.getString(1), thumbnail = c.getString(3)) }
                contact.phoneNumbers.add(Contact.PhoneNumber(c.getString(2)))
            }
        } ?: return null
        return contacts
    }
}
