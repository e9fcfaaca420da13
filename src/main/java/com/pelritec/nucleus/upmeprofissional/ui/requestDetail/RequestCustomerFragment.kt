/*
 * Shows and edits a request's customer through a name field that suggests guests fetched by the
 * view model, and a phone field that is formatted as the user types. Typing a name while editing
 * fetches one guest list, caches it in clients and fills the adapter with it. Picking a suggestion
 * stores that guest on the request data and copies its phone number into the phone field. updateUI
 * fills only empty fields from the request, and updateForEditMode enables the fields only when the
 * customer data may change. The validity getters and buildGuest read the fields back, and the
 * members that read fields call requireView, so the view must exist.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import androidx.lifecycle.asLiveData
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.RequestDataDTO
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPageResult
import com.pelritec.nucleus.upmeprofissional.models.Guest
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.tools.CustomValidators
import com.pelritec.nucleus.upmeprofissional.tools.FormattersByRegex
import com.pelritec.nucleus.upmeprofissional.tools.ModelsUtils
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ValidationResult
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class RequestCustomerFragment : RequestDetailChildFragment() {

    // Properties
    private var adapter: ClientsArrayAdapter? = null
    /**
     * Cached result of the last guest search; null means nothing is stored, and that is what
     * triggers a new fetch.
     */
    private var clients: ArrayList<Guest>? = null
    /**
     * Blocks a second search while one is running; loadClients sets it and the response stream
     * clears it.
     */
    private var isLoading = false
    private val needLoadClients: Boolean get() = this.clients == null
    /**
     * Customer fields can change only for a guest client or for a request being created.
     */
    private val customerDataIsEditable: Boolean get() = this.viewModel.isGuestClient || this.viewModel.isCreating
    val hasValidCustomerName: Boolean get() {

        // Check if it is valid
        val requestIsEmpty = this.viewModel.isEditing.value == true && !this.viewModel.isCreating
        val customerNameEditText = this.requireView().findViewById<AutoCompleteTextView>(R.id.customerNameEditText)
        val customerName = (customerNameEditText?.text?.toString()) ?: ""
        val validName = !customerName.isBlank() && CustomValidators.name(customerName) == ValidationResult.Valid

        // Return
        return requestIsEmpty || validName
    }
    val hasValidPhoneNumber: Boolean get() {

        // Get the phone number
        val phoneNumberEditText = this.requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText)
        // Keeps digits only, so "(11) 98765-4321" becomes "11987654321" before it is prepared with
        // "55".
        val phoneNumberCleared = phoneNumberEditText?.text?.toString()?.let { """\D""".toRegex().replace(it, "") } ?: ""
        // An empty result counts as valid in the return below, so the phone is optional.
        val phoneNumber = ModelsUtils.prepareForServerPhoneNumber(phoneNumberCleared, "55") ?: ""

        // Return
        return phoneNumber.isBlank() || CustomValidators.phoneNumber(phoneNumber, true) == ValidationResult.Valid
    }

    // Life cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.context?.let {
            // Created once here with no items; setUpEditTexts attaches it and
            // updateAutocompleteOptions fills it.
            adapter = ClientsArrayAdapter(it, arrayOf())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_request_customer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpEditTexts()
    }

    // EditTexts
    private fun setUpEditTexts() {

        // Phone number formats
        val fullMatcher = "BR"
        val phoneNumberEditText = this.requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText)
        // Formats the number for the "BR" region while it is typed.
        phoneNumberEditText?.addTextChangedListener(PhoneNumberFormattingTextWatcher(fullMatcher))

        // Add adapter
        if (this.context != null) {
            val customerNameEditText = this.requireView().findViewById<AutoCompleteTextView>(R.id.customerNameEditText)
            customerNameEditText?.setAdapter(adapter)
        }

        // Set listeners
        val customerNameEditText = this.requireView().findViewById<AutoCompleteTextView>(R.id.customerNameEditText)
        // Picking a suggestion sets the request's guest, then overwrites the phone field if that
        // guest has a number.
        customerNameEditText?.setOnItemClickListener { _, _, position, _ ->
            val clickedGuest = (this.adapter?.getItem(position))
            if (clickedGuest != null) {
                updateRequestWithSelectedGuest(clickedGuest.guest)
                updatePhoneNumberEditTextValueForSelectedGuest(clickedGuest.guest)
            }
        }
        customerNameEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun afterTextChanged(fieldTyped: Editable?) {
                // Text changes outside edit mode, including those made by updateUI, never start a
                // search.
                if (viewModel.isEditing.value == true) {
                    if (fieldTyped == null || fieldTyped.isBlank()) {
                        // Clearing the field drops the cached list, so the next typed text fetches
                        // a fresh one.
                        this@RequestCustomerFragment.clients = null
                    }
                    // A fetch starts only when no list is cached, so later keystrokes reuse the
                    // loaded list until the field is cleared.
                    if (needLoadClients) {
                        loadClientsIfPossible(fieldTyped?.toString()) {
                            updateAutocompleteOptions(fieldTyped?.toString())
                        }
                    }
                }
            }
        })
    }

    // UI
    override fun updateUI(request: RequestDataDTO?) {

        // Update name
        val customerNameEditText = this.requireView().findViewById<AutoCompleteTextView>(R.id.customerNameEditText)
        // Only empty fields are filled, so repeated updates keep what the user typed.
        if (customerNameEditText?.text.isNullOrBlank()) {
            customerNameEditText?.setText(request?.clientName(), false)
        }

        // Update phone number
        val phoneNumberEditText = this.requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText)
        if (phoneNumberEditText?.text.isNullOrBlank()) {
            phoneNumberEditText?.setText(FormattersByRegex.BRPhoneNumber.applyOn(request?.clientPhoneNumber()))
        }

        // Edit mode
        updateForEditMode(viewModel.isEditing.value == true)
    }

    override fun updateForEditMode(isEditing: Boolean) {
        val customerNameInputLayout = this.requireView().findViewById<TextInputLayout>(R.id.customerNameInputLayout)
        // Both layouts follow one rule: they are enabled only when editing and the customer data
        // is editable.
        customerNameInputLayout?.isEnabled = isEditing && this.customerDataIsEditable
        val phoneNumberInputLayout = this.requireView().findViewById<TextInputLayout>(R.id.phoneNumberInputLayout)
        phoneNumberInputLayout?.isEnabled = isEditing && this.customerDataIsEditable
    }

    private fun updatePhoneNumberEditTextValueForSelectedGuest(selectedGuest: Guest) {

        // Only update if guest has a phone number
        selectedGuest.account.phoneNumber?.let { phoneNumber ->
            val phoneNumberEditText = this.requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText)
            phoneNumberEditText?.setText(FormattersByRegex.BRPhoneNumber.applyOn(phoneNumber))
        }
    }

    // Set adapter options from the loaded clients
    internal fun updateAutocompleteOptions(newText: String?) {
        // Blank text leaves the previous suggestions in place.
        if (newText != null && newText.isNotBlank()) {
            try {
                // Notifications are paused for the clear, so the list changes once, when addAll
                // notifies after setNotifyOnChange(true).
                this.adapter?.setNotifyOnChange(false)
                this.adapter?.clear()
                this.adapter?.setNotifyOnChange(true)
                // A null cache, as after a failed fetch, gives an empty list.
                this.adapter?.addAll((this.clients ?: arrayListOf()).map { FilterableGuest(it) }.toList())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Synchronized
    private fun loadClientsIfPossible(filterBy: String?, completion: (() -> Unit)?) {
        // Skips when a search is running or the filter is shorter than two characters; for example
        // "a" does nothing and completion is not called.
        if (!this.isLoading) {
            if (filterBy != null && filterBy.length >= 2) {
                loadClients(filterBy, completion)
            }
        }
    }

    private fun loadClients(filterBy: String, completion: (() -> Unit)?) {

        // Load
        this.isLoading = true
        // Observes the guest stream for the view's lifetime; each emission reports an error,
        // success or still executing.
        this.viewModel.loadGuests(filterBy).asLiveData().observe(viewLifecycleOwner, { response ->

            // Error
            if (response.executionStatus.hasError) {
                view?.let {
                    RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, it)
                }
                // Completion still runs on error, so suggestions are rebuilt from whatever is
                // cached.
                completion?.invoke()
            } else if (response.executionStatus == ExecutionStatus.Success) {

                // Success
                (response.data as ApiPageResult<*>?)?.let {
                    // A null results list is stored as empty, so clients is no longer null and no
                    // refetch happens until the field is cleared.
                    this.clients = it.results as ArrayList<Guest>? ?: ArrayList()
                }
                // After every emission, loading stays on only while the stream reports that it is
                // still executing.
                completion?.invoke()
            }

            // Stop loading
            this.isLoading = response.executionStatus.isExecuting
        })
    }

    // Guest
    fun buildGuest(): Guest? {
        // Returns null when there is no context; otherwise reads both fields, which must exist in
        // the view.
        this.context?.let {
            val name = this.requireView().findViewById<AutoCompleteTextView>(R.id.customerNameEditText)!!.text.toString()
            val phoneNumberText = this.requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText)!!.text.toString()
            // Blank text becomes null; other text is passed as typed, formatting included, while
            // hasValidPhoneNumber strips non-digits first.
            val phoneNumber = if (TextUtils.isEmpty(phoneNumberText.trim())) null else ModelsUtils.prepareForServerPhoneNumber(phoneNumberText, "55")
            return Guest(
                null,
                Guest.Account(name, phoneNumber)
            )
        }
        return null
    }

    private fun updateRequestWithSelectedGuest(selectedGuest: Guest) {
        // Does nothing when the request data holds no value.
        this.viewModel.requestData.mutation {
            it.value?.apply {
                this.guest = selectedGuest
            }
        }
    }
}
