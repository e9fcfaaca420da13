/*
 * Collects the establishment name during partner sign-up. The only rule is that the name is
 * non-empty, checked on every edit and on confirm. On confirm it writes the name into the sign-up
 * object from the navigation args, or into a new one when the args carry none. It then goes to the
 * review screen if args.isReviewing is set, or otherwise to the name step. The Done key triggers
 * the same confirm path.
 */
package com.pelritec.nucleus.upmeprofissional.ui.signup

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPartnerSignUp
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class SignUpEstablishmentNameFragment: Fragment() {

    val args: SignUpEstablishmentNameFragmentArgs by navArgs()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_signup_establishmentname, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpClickListeners()
        setUpEditText()
    }

    private fun setUpClickListeners() {
        requireView().findViewById<MaterialButton>(R.id.confirmButton)?.setOnClickListener {
            if (validateField()) {
                // signUpData is nullable in these args, so a first-time entry starts from an empty
                // ApiPartnerSignUp.
                val signUpData = args.signUpData ?: ApiPartnerSignUp()
                signUpData.establishmentName = requireView().findViewById<TextInputEditText>(R.id.establishmentNameEditText)?.text.toString()
                if (args.isReviewing) {
                    goToReviewInformationsFragment(signUpData)
                } else {
                    goToNameFragment(signUpData)
                }
            }
        }
    }

    private fun setUpEditText() {
        // Pre-fills the field when returning from review; with no sign-up data it starts empty.
        requireView().findViewById<TextInputEditText>(R.id.establishmentNameEditText)?.setText(args.signUpData?.establishmentName ?: "")
        requireView().findViewById<TextInputEditText>(R.id.establishmentNameEditText)?.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Reuses the confirm listener so Done applies the same validation and navigation.
                requireView().findViewById<MaterialButton>(R.id.confirmButton)?.callOnClick()
            }
            false
        }
        requireView().findViewById<TextInputEditText>(R.id.establishmentNameEditText)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Re-reads the field on every edit, so the error appears as soon as the text
                // becomes empty and clears once any character is typed.
                validateField()
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        })
    }

    private fun validateField(): Boolean {
        val text = requireView().findViewById<TextInputEditText>(R.id.establishmentNameEditText)?.text?.toString()
        // Only emptiness is rejected; text made only of spaces passes.
        val validField = !text.isNullOrEmpty()
        if (!validField) {
            requireView().findViewById<TextInputLayout>(R.id.establishmentNameInputLayout)?.error = getString(R.string.invalid_value)
        } else {
            requireView().findViewById<TextInputLayout>(R.id.establishmentNameInputLayout)?.error = null
        }
        return validField
    }

    private fun goToNameFragment(data: ApiPartnerSignUp) {
        // Passes the updated sign-up object on, so later screens add their fields to the same
        // data.
        val directions = SignUpEstablishmentNameFragmentDirections.actionSignUpEstablishmentNameFragmentToSignUpNameFragment(data)
        findNavController().navigateSafe(directions)
    }

    private fun goToReviewInformationsFragment(data: ApiPartnerSignUp) {
        val directions = SignUpEstablishmentNameFragmentDirections.goToSignUpReviewInformations(data)
        findNavController().navigateSafe(directions)
    }
}
