/*
 * Collects the partner's name during sign-up. The screen reads an ApiPartnerSignUp and an
 * isReviewing flag from its navigation arguments, prefills the name field, and checks that the
 * field is non-empty after every edit and again on confirm. A valid confirm writes the name into
 * that same argument object and logs an analytics event. It then goes back to the review screen
 * when reviewing, or forward to the next step otherwise, carrying the object along so earlier
 * entries travel with it.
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
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPartnerSignUp
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics

class SignUpNameFragment : Fragment() {


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_signup_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpClickListeners()
        setUpEditText()
    }

    private fun setUpClickListeners() {
        view!!.findViewById<MaterialButton>(R.id.confirmButton)?.setOnClickListener {
            // Only a non-empty field lets the name be stored and navigation happen. An empty field
            // leaves the error shown by validateField.
            if (validateField()) {
                // The argument object is changed in place and passed to the next destination, so
                // later screens receive every field filled so far.
                args.signUpData.also { signUpData ->
                    signUpData.name = view!!.findViewById<TextInputEditText>(R.id.nameEditText)?.text.toString()
                    // name is nullable on the data object, so the event falls back to an empty
                    // string.
                    firebaseEventAddNome(signUpData.name ?: "")
                    // When the user came from the review screen, confirming returns there instead
                    // of restarting the remaining steps.
                    if (args.isReviewing){
                        goToReviewInformationsFragment(signUpData)
                    }else{
                        goToEmailFragment(signUpData)
                    }
                }
            }
        }
    }

    private fun setUpEditText() {
        // Prefilling from the arguments shows a previously entered name again, for example when
        // editing from review.
        view!!.findViewById<TextInputEditText>(R.id.nameEditText)?.setText(args.signUpData.name)

        // Pressing Done runs the same path as tapping confirm. Returning false leaves the
        // keyboard's default Done handling in place.
        view!!.findViewById<TextInputEditText>(R.id.nameEditText)?.setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                view!!.findViewById<MaterialButton>(R.id.confirmButton)?.callOnClick()
            }
            false
        }

        view!!.findViewById<TextInputEditText>(R.id.nameEditText)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Re-validating on each change shows or clears the error while the user types.
                validateField()
            }
        })
    }

    /**
     * Only emptiness is checked, so a value of " " counts as valid. The layout's error is set when
     * the value is invalid and cleared when it is valid, and the result is returned to the caller.
     */
    fun validateField(): Boolean {
        val name = view!!.findViewById<TextInputEditText>(R.id.nameEditText)?.text?.toString()

        val valueIsValid = !name.isNullOrEmpty()

        if (!valueIsValid) {
            view!!.findViewById<TextInputLayout>(R.id.nameInputLayout)?.error = getString(R.string.invalid_value)
        } else {
            view!!.findViewById<TextInputLayout>(R.id.nameInputLayout)?.error = null
        }
        return valueIsValid
    }

    private fun goToEmailFragment(data: ApiPartnerSignUp) {
        // The generated action leads to the phone number destination, whatever this method's name
        // says.
        SignUpNameFragmentDirections.actionSignUpNameFragmentToSignUpPhoneNumberFragment(data).also {
            view?.findNavController()?.navigateSafe(it)
        }
    }

    private fun goToReviewInformationsFragment(data: ApiPartnerSignUp) {
        SignUpNameFragmentDirections.goToSignUpReviewInformations(data).also {
            findNavController().navigateSafe(it)
        }
    }

    /**
     * Sends the typed name as "content" under the add_nome event, tagged with a fixed "name" and
     * "contentType". Nothing is logged if the fragment has no context.
     */
    private fun firebaseEventAddNome(name: String){
        val params = Bundle()
        params.putString("name","nome")
        params.putString("content", name)
        params.putString("contentType", "button")

        context?.also {
            FirebaseAnalytics.getInstance(it).logEvent(FirebaseEvents.add_nome.toString(), params)
        }

    }

    /**
     * Resolved lazily from the fragment's arguments on first use, so it is read only from
     * listeners set up after the view exists.
     */
    private val args by navArgs<SignUpNameFragmentArgs>()

}
