/*
 * Keeps the contact list and its selection state in LiveData for the chooser screen. loadContacts
 * fetches contacts from the provider, wraps each one as unselected, and publishes them. Each
 * selection change publishes a new list with copied elements. A mediator recomputes whether
 * anything is selected whenever the list changes.
 */
package com.pelritec.nucleus.upmeprofissional.ui.chooseContacts

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelritec.nucleus.upmeprofissional.services.Contact
import com.pelritec.nucleus.upmeprofissional.services.ContactsProviderFacade
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ChooseContactsViewModel(private val contactsProvider: ContactsProviderFacade) : ViewModel() {
    var contacts: MutableLiveData<MutableList<ContactData>?> = MutableLiveData(null)

    var containsAtLeastOneSelected: MediatorLiveData<Boolean> = MediatorLiveData()

    init {
        // MediatorLiveData observes its sources only while it has active observers.
        // containsAtLeastOneSelected is therefore stale unless something observes it.
        containsAtLeastOneSelected.addSource(contacts) {
            containsAtLeastOneSelected.value = containsAtLeastOneSelected(it)
        }
    }

    /**
     * Emits true when the provider returns a map, even an empty one. Emits false when it returns
     * null or throws. It sets contacts.value, so it must be collected on the main thread.
     */
    fun loadContacts(): Flow<Boolean> = flow {
        try {
            contactsProvider.loadContacts()
                ?.values
                ?.map {
                    return@map ContactData(it, false)
                }
                ?.toMutableList()
                .also { this@ChooseContactsViewModel.contacts.value = it }
                .also { emit(it != null) }
        } catch (exception: Exception) {
            emit(false)
        }
    }

    /**
     * Copies both the list and the toggled element because ContactData is mutable. Toggling in
     * place would also change the list observers already hold, so no difference would show. A null
     * list does nothing, and an invalid index throws.
     */
    fun toggleSelectionOfContactAt(index: Int) {
        contacts.value?.run {
            this
                .toMutableList()
                .apply { this[index] = this[index].copy().apply { toggleSelection() } }
                .also { contacts.value = it }
        }
    }

    private fun containsAtLeastOneSelected(contacts: List<ContactData>?): Boolean {
        // A null list maps to -1, so the result is false.
        return (contacts?.indexOfFirst { it.isSelected } ?: -1) >= 0
    }

    fun deselectAllContacts() {
        updateSelectOfAllContactsTo(false)
    }

    fun selectAllContacts() {
        updateSelectOfAllContactsTo(true)
    }

    /**
     * Replaces every element with a copy, even ones already in the target state, so the previously
     * published list is left untouched.
     */
    private fun updateSelectOfAllContactsTo(selected: Boolean) {
        contacts.value?.run {
            this
                .toMutableList()
                .apply {
                    this.forEachIndexed { index, contactData ->
                        val contactDataCopy = contactData.copy()
                        contactDataCopy.isSelected = selected
                        this[index] = contactDataCopy
                    }
                }
                .also { contacts.value = it }
        }
    }

    fun selectedContacts(): List<Contact>? {
        // Returns null before contacts are loaded and an empty list when nothing is selected.
        return contacts.value?.let { it.filter { contactData -> contactData.isSelected }.map { logoContactData -> logoContactData.contact } }
    }
}
