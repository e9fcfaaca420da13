/*
 * Collects an email address as one step of password recovery, validating it on every edit and
 * again on confirm. Confirm, by button tap or the keyboard's done action, validates the field and
 * starts a background request for a recovery code through the inherited viewModel. It then moves
 * straight to the code step without waiting for that request. The back button pops this step off
 * the navigation stack.
 */
package com.pelritec.nucleus.upmeprofissional.ui.recoverPassword

import android.os.Bundle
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
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class RecoverPasswordEmailFragment : RecoverPasswordStepFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_recover_password_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpEditText()

        this.view!!.findViewById<MaterialButton>(R.id.confirmButton)?.setOnClickListener {
            onConfirmButtonClick()
        }

        this.view!!.findViewById<MaterialButton>(R.id.backButton)?.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun setUpEditText() {
        // The done action goes through callOnClick so there is one confirm path, and returning
        // false leaves the keyboard's default handling of the action in place.
        view!!.findViewById<TextInputEditText>(R.id.emailEditText)?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val button = view!!.findViewById<MaterialButton>(R.id.confirmButton)
                button?.callOnClick()
            }

            false
        }
        view!!.findViewById<TextInputEditText>(R.id.emailEditText)?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Validating after every edit makes the error appear or clear while the user
                // types.
                validateField(p0?.toString())
            }

        })
    }

    private fun validateField(value: String?) : Boolean {
        // Only ValidationResult.Valid counts as valid, and any other result sets the invalid_email
        // error on the layout.
        val isValid = CustomValidators.email(value) == ValidationResult.Valid
        if (!isValid) {
            view!!.findViewById<TextInputLayout>(R.id.emailInputLayout)?.error =
                getString(R.string.invalid_email)
        } else {
            view!!.findViewById<TextInputLayout>(R.id.emailInputLayout)?.error = null
        }

        return isValid
    }

    private fun onConfirmButtonClick() {
        val email = view!!.findViewById<TextInputEditText>(R.id.emailEditText)?.text?.toString()

        // A missing field or an invalid address stops here, so the error set by validateField
        // stays shown and no request is sent.
        if (email == null ||!validateField(email)) return

        requestRecoveryCodeForEmail(email)

        // Navigation runs right after the request is launched, not after it finishes.
        goToRecoverPasswordCodeFragment()
    }

    private fun requestRecoveryCodeForEmail(email: String) {
        // The request runs on the IO dispatcher in a new scope not bound to this fragment, so it
        // keeps running after navigation, and collect() drains the flow and discards its values.
        CoroutineScope(Dispatchers.IO).launch {
            viewModel.requestCodeByEmail(email).collect()
        }
    }

    private fun goToRecoverPasswordCodeFragment() {
        val direction = RecoverPasswordEmailFragmentDirections.emailRecoverAddCode()
        findNavController().navigateSafe(direction)
    }

}
