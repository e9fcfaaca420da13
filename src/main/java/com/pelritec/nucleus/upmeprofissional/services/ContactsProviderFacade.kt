/*
 * Builds contact records from two provider queries. The first reads each contact's id, name and
 * thumbnail in display-name order. The second reads every phone row and groups the numbers by
 * contact id. The two are then joined by id, so each contact carries its numbers, or an empty list
 * when it has none.
 */
package com.pelritec.nucleus.upmeprofissional.services

import android.content.Context
import android.provider.ContactsContract

/**
 * Reads the device's contacts through ContactsContract; needs the READ_CONTACTS permission.
 */
class ContactsProviderFacade(context: Context) {

    /**
     * Holding the application context's resolver keeps no Activity alive.
     */
    private val contentResolver = context.applicationContext.contentResolver

    /**
     * Contacts by id, in display-name order, each with all its phone numbers; null when the
     * provider can't be queried.
     */
    fun loadContacts(): Map<String, Contact>? {
        // The linked map keeps the cursor's name order; if an id appeared twice, the later row
        // would win.
        val names = linkedMapOf<String, Pair<String?, String?>>()
        // A null cursor here makes the whole result null. A null cursor from the phone query only
        // leaves every contact without numbers.
        contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            arrayOf(
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME_PRIMARY,
                ContactsContract.Contacts.PHOTO_THUMBNAIL_URI
            ),
            null,
            null,
            ContactsContract.Contacts.DISPLAY_NAME_PRIMARY + " ASC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                names[cursor.getString(0)] = Pair(cursor.getString(1), cursor.getString(2))
            }
        } ?: return null

        val phones = mutableMapOf<String, MutableList<Contact.PhoneNumber>>()
        contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER
            ),
            null,
            null,
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Phone rows without a contact id are skipped. Ids that match no contact from the
                // first query are dropped at the join.
                val contactId = cursor.getString(0) ?: continue
                phones.getOrPut(contactId) { mutableListOf() }.add(Contact.PhoneNumber(cursor.getString(1)))
            }
        }

        // Collecting into a linked map keeps the display-name order in the result.
        return names.mapValuesTo(linkedMapOf()) { (id, nameAndThumbnail) ->
            Contact(id, nameAndThumbnail.first, phones[id].orEmpty(), nameAndThumbnail.second)
        }
    }
}
