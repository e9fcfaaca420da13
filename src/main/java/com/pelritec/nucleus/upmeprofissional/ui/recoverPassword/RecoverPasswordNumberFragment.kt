/*
 * Collects a phone number for password recovery, checks it, asks the shared view model to send a
 * code by SMS and moves on to the code step. Typed text goes through preparePhoneNumber, which
 * keeps only digits and adds the 55 prefix, and then through validateField, which sets or clears
 * the layout's error and returns the result. Validation runs on every text change and again on
 * confirm. The keyboard's Done key just clicks the confirm button, so both paths share the same
 * checks.
 */
package com.pelritec.nucleus.upmeprofissional.ui.recoverPassword

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.CustomValidators
import com.pelritec.nucleus.upmeprofissional.tools.ValidationResult
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

class RecoverPasswordNumberFragment : RecoverPasswordStepFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_recover_password_phonenumber,
            container,
            false
        )
    }

    /**
     * The setup methods reach widgets through requireView(), which throws before onCreateView has
     * returned a view, so they must run here and not earlier.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpClickListeners()
        setUpEditText()
    }

    private fun setUpClickListeners() {
        requireView().findViewById<MaterialButton>(R.id.confirmButton).also {
            it?.setOnClickListener {
                // A missing field or null text still reaches preparePhoneNumber, which turns it
                // into just the prefix, so the validator decides on that value.
                val phoneNumber =
                    requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText)?.text?.toString()
                val phoneOnlyNumber = preparePhoneNumber(phoneNumber)

                // Only a valid number starts the request; an invalid one leaves the error from
                // validateField showing and stays on this screen.
                if(validateField(phoneOnlyNumber))
                    requestCodeForPhoneNumberAndContinue(phoneOnlyNumber)
            }
        }

        requireView().findViewById<MaterialButton>(R.id.backButton).also {
            it?.setOnClickListener {
                findNavController().popBackStack()
            }
        }

    }

    private fun setUpEditText() {
        requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText).also {
            // Groups the digits in Brazilian format as the user types; preparePhoneNumber strips
            // this formatting again before the number is used.
            it?.addTextChangedListener(PhoneNumberFormattingTextWatcher("BR"))
        }
        requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText).also {
            it?.setOnEditorActionListener { _, i, _ ->
                if(i == EditorInfo.IME_ACTION_DONE){
                    requireView().findViewById<MaterialButton>(R.id.confirmButton)?.callOnClick()
                }
                // Returning false lets the keyboard's default Done handling run after the click.
                false
            }
        }
        requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText).also { input ->
            input?.addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Runs on each edit, so the error appears or clears live, for example
                    // vanishing as soon as the last digit makes the number valid.
                    validateField(preparePhoneNumber(s?.toString()))
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
        }
    }

    private fun validateField(value: String?): Boolean {
        var hasError = false

        if (CustomValidators.phoneNumber(value, true) != ValidationResult.Valid) {
            hasError = true
        }

        if (hasError) {
            requireView().findViewById<TextInputLayout>(R.id.phoneNumberInputLayout).also {
                it?.error = getString(R.string.invalid_phone)
            }
        } else {
            requireView().findViewById<TextInputLayout>(R.id.phoneNumberInputLayout).also {
                it?.error = null
            }
        }

        return !hasError
    }

    private fun requestCodeForPhoneNumberAndContinue(phone: String){
        // The request runs in its own IO scope and is not awaited, so navigation happens at once;
        // collect() drops every emitted value, so this screen never sees the result.
        requestRecoveryCodeForNumber(phone)
        goToRecoverPasswordCodeFragment()
    }

    private fun requestRecoveryCodeForNumber(number: String) {
        CoroutineScope(Dispatchers.IO).launch {
            viewModel.requestCodeBySMS(number).collect()
        }
    }

    private fun preparePhoneNumber(formattedPhoneNumber: String?): String {
        // For example "(11) 98765-4321" becomes "11987654321", which gives "5511987654321"; null
        // gives just "55".
        val onlyDigits = formattedPhoneNumber?.replace("\\D".toRegex(), "")
        return "55${onlyDigits ?: ""}" // prefixa o código do país (55)
    }

    private fun goToRecoverPasswordCodeFragment() {
        val directions = RecoverPasswordNumberFragmentDirections.phoneNumberRecoverAddCode()
        findNavController().navigateSafe(directions)
    }
}
