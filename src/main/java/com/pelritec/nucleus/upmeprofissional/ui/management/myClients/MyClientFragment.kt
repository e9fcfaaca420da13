/*
 * Shows a client form with name, email and phone fields, used both to create a client and to edit
 * the one passed in the navigation arguments. onViewCreated sets the title, attaches live
 * validators to each field, wires the back and save buttons, and pre-fills the fields from the
 * argument client. Save re-reads the fields, validates all three, then starts the view model's
 * create or update flow. It observes that flow's responses to animate the save button and show a
 * snackbar on error. On success it posts a "reloadGuests" fragment result and pops back.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.myClients

import android.content.Context
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.Guest
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.CustomValidators
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.pelritec.nucleus.upmeprofissional.tools.FormattersByRegex
import com.pelritec.nucleus.upmeprofissional.tools.MyClientViewModelFactory
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ValidationResult
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics

class MyClientFragment : UpmeFragment() {

    /**
     * Built lazily from the argument client and the token preferences; requireContext means it
     * must first be touched only once the fragment is attached, which onViewCreated guarantees.
     */
    private val viewModel: MyClientViewModel by viewModels {
        MyClientViewModelFactory(args.client, SharedPreferencesHelper.tokenPreferences(requireContext()))
    }

    val args: MyClientFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_client, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpToolbar()
        setUpEditTexts()
        setUpOnClickListeners()
        loadClientInformations()
    }

    private fun setUpToolbar() {
        // The title depends on viewModel.creatingClient, so the same screen reads as new-client or
        // my-client.
        requireView().findViewById<TextView>(R.id.fragmentTitleTextView)?.setText(
            if (viewModel.creatingClient) R.string.new_client
            else R.string.my_client
        )
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<ImageButton>(R.id.backButton)?.setOnClickListener {
            findNavController().popBackStack()
        }

        requireView().findViewById<CircularProgressButton>(R.id.saveButton)?.setOnClickListener {
            // Focus is cleared before the field values are read.
            clearEditTextsFocus()

            val phoneNumber = typedPhoneNumber
            val email = typedEmail
            val name = typedName

            // validateAll short-circuits with &&, so a failing email skips the name and phone
            // checks on this click, though their live validators have already set their errors;
            // name is force-unwrapped only after every check has returned true.
            if (validateAll(phoneNumber = phoneNumber, email = email, name = name)) { saveChanges(name = name!!, email = email, phoneNumber = phoneNumber) }
        }
    }

    private fun setUpEditTexts() {
        // Registered before the phone validator on the same field, so on each edit formatting runs
        // first and the validator sees the formatted text.
        requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText)?.addTextChangedListener(PhoneNumberFormattingTextWatcher("BR"))

        // Each validator runs on every text change and sets or clears the inline error of its
        // TextInputLayout, giving feedback before save.
        requireView().findViewById<TextInputEditText>(R.id.nameEditText)?.addTextChangedListener(
            afterTextChanged = { name: Editable? ->
                validateName(name.toString())
            }
        )

        requireView().findViewById<TextInputEditText>(R.id.emailEditText)?.addTextChangedListener(
            afterTextChanged = { email: Editable? ->
                validateEmail(email?.toString())
            }
        )

        requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText)?.addTextChangedListener(
            afterTextChanged = { phoneNumber: Editable? ->
                validatePhoneNumber(phoneNumber.toString())
            }
        )
    }

    private fun clearEditTextsFocus() {
        requireView().findViewById<TextInputEditText>(R.id.nameEditText)?.clearFocus()
        requireView().findViewById<TextInputEditText>(R.id.emailEditText)?.clearFocus()
        requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText)?.clearFocus()
    }

    private fun loadClientInformations() {
        // Only runs when a client was passed; with a null argument the fields stay empty for
        // creation.
        args.client?.let {
            requireView().findViewById<TextInputEditText>(R.id.nameEditText)?.setText(it.account.name)
            requireView().findViewById<TextInputEditText>(R.id.emailEditText)?.setText(it.account.email)
            // The stored phone is reformatted for display; the same setText also triggers the
            // formatting watcher and phone validator.
            requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText)?.setText(FormattersByRegex.BRPhoneNumber.applyOn(it.account.phoneNumber))
        }
    }

    private fun validateAll(email: String?, name: String?, phoneNumber: String?): Boolean {
        return validateEmail(email) && validateName(name) && validatePhoneNumber(phoneNumber)
    }

    private fun validateEmail(email: String?): Boolean {
        val emailValidation = CustomValidators.email(email)
        // Only InvalidFormat and TooSmall count as errors here, so any other ValidationResult is
        // accepted, unlike the name check, which requires exactly Valid.
        val hasError = emailValidation in arrayOf(ValidationResult.InvalidFormat, ValidationResult.TooSmall)

        requireView().findViewById<TextInputLayout>(R.id.emailInputLayout)?.error =
            if (hasError) getString(R.string.invalid_email)
            else null

        return !hasError
    }

    private fun validateName(name: String?): Boolean {
        val hasError = CustomValidators.name(name) != ValidationResult.Valid

        requireView().findViewById<TextInputLayout>(R.id.nameInputLayout)?.error =
            if (hasError) getString(R.string.invalid_name)
            else null

        return !hasError
    }

    private fun validatePhoneNumber(phoneNumber: String?): Boolean {
        // \D matches any non-digit, so "(11) 98765-4321" becomes "11987654321" before validation;
        // a null phone stays null.
        val onlyNumbersRegex = Regex("\\D")
        val filteredPhoneNumber = phoneNumber?.replace(onlyNumbersRegex, "")

        val phoneNumberValidation = CustomValidators.phoneNumber(filteredPhoneNumber)
        val hasError = phoneNumberValidation in arrayOf(ValidationResult.InvalidFormat, ValidationResult.TooSmall)

        requireView().findViewById<TextInputLayout>(R.id.phoneNumberInputLayout)?.error =
            if (hasError) getString(R.string.invalid_phone)
            else null

        return !hasError
    }

    private fun saveChanges(name: String, email: String?, phoneNumber: String?) {
        if (viewModel.creatingClient) createClient(name, email, phoneNumber)
        else updateClient(name, email, phoneNumber)
    }

    private fun createClient(name: String, email: String?, phoneNumber: String?) {
        // A new observer is attached on each save click, scoped to the view lifecycle so it stops
        // when the view is destroyed.
        viewModel.createClient(name = name, phoneNumber = phoneNumber, email = email).asLiveData().observe(
            viewLifecycleOwner,
            { response ->
                if (response.executionStatus == ExecutionStatus.Success) fireEventAddCliente(context)
                onRequestResponse(response)
            }
        )
    }

    private fun updateClient(name: String, email: String?, phoneNumber: String?) {
        viewModel.updateClient(name, email, phoneNumber).asLiveData().observe(
            viewLifecycleOwner,
            ::onRequestResponse
        )
    }

    private fun onRequestResponse(response: RepositoryResponse<Guest>) {
        // The button spins while the status reports executing and reverts for every other status,
        // including errors and success.
        if (response.executionStatus.isExecuting) requireView().findViewById<CircularProgressButton>(R.id.saveButton)?.startAnimation()
        else requireView().findViewById<CircularProgressButton>(R.id.saveButton)?.revertAnimation()

        // The snackbar needs a live view, so it is skipped if the view is already gone; Success
        // posts the reload result before popping so the previous screen can receive it.
        if (response.executionStatus.hasError) view?.let { RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, it) }
        else if (response.executionStatus == ExecutionStatus.Success) {
            setResultToMyClientsFragmentReloadClients()
            findNavController().popBackStack()
        }
    }

    private fun setResultToMyClientsFragmentReloadClients() {
        val bundle = Bundle()
        // The bundle is empty; the "reloadGuests" key alone is the signal to whichever fragment
        // listens for it.
        setFragmentResult("reloadGuests", bundle)
    }

    val typedName: String?
        get() = requireView().findViewById<TextInputEditText>(R.id.nameEditText)?.text?.toString()

    val typedEmail: String?
        get() = requireView().findViewById<TextInputEditText>(R.id.emailEditText)?.text?.toString()?.takeIf { ! it.isNullOrBlank() }

    val typedPhoneNumber: String?
        get() = requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText)?.text?.toString()?.takeIf { ! it.isNullOrBlank() }

    companion object {
        fun fireEventAddCliente(context: Context?) {
            // Without a context nothing is logged; the event carries no parameters.
            FirebaseAnalytics.getInstance(context ?: return).logEvent(FirebaseEvents.add_cliente.toString(), null)
        }
    }
}
