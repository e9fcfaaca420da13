/*
 * Runs the password step of partner sign-up. Each edit of the password field goes to the view
 * model for a silent check, whose score drives a child strength-indicator fragment. Each edit of
 * the confirmation field checks again that the two fields match. On confirm, matching fields start
 * a view-model validation flow that drives the button animation. A null or Valid result stores the
 * password in the sign-up arguments, logs an analytics event and moves to the review screen. In
 * onViewCreated the watchers are set up before the saved password is put back, so that text is
 * checked too.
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
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPartnerSignUp
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.pelritec.nucleus.upmeprofissional.tools.PasswordValidationResult
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.ui.passwordStrengthIndicator.PasswordStrengthIndicatorFragment
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics

class SignUpPasswordFragment : Fragment() {

    /**
     * Holds the sign-up data that this screen updates with the accepted password and passes on to
     * the review screen.
     */
    val args : SignUpPasswordFragmentArgs by navArgs()

    /**
     * The factory is built lazily with the token preferences, so the first access needs an
     * attached context.
     */
    private val viewModel: SignUpPasswordViewModel by viewModels {
        ViewModelWithTokenFactory(SharedPreferencesHelper.tokenPreferences(requireContext()))
    }

    /**
     * Finds the indicator by the tag on its container view. The nullable type check lets a missing
     * fragment come back as null. Any exception, such as calling requireView with no view, is
     * printed and also gives null.
     */
    private fun getPasswordStrengthIndicatorFrag(): PasswordStrengthIndicatorFragment? {
        return try {
            val childFragmentManager = childFragmentManager
            val passwordStrengthContainerView: FragmentContainerView? =
                requireView().findViewById(R.id.passwordStrengthContainerView)
            val fragmentTag = passwordStrengthContainerView?.tag as? String

            when (val fragment: Fragment? = childFragmentManager.findFragmentByTag(fragmentTag)) {
                is PasswordStrengthIndicatorFragment? -> fragment
                else -> null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? { return inflater.inflate(R.layout.fragment_signup_password, container, false) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpObservers()
        setUpClickListeners()
        setUpEditText()
    }

    private fun setUpObservers() {
        // If the indicator can't be found, that score is dropped and nothing is updated.
        viewModel.score.observe(viewLifecycleOwner) { score ->
            getPasswordStrengthIndicatorFrag()?.updatePasswordStrength(score)
        }
    }

    private fun setUpClickListeners() {
        requireView().findViewById<CircularProgressButton?>(R.id.confirmButton)?.setOnClickListener{
            onConfirmButtonClick()
        }
    }

    private fun setUpEditText() {
        // Pressing Done on the confirmation field runs the same path as tapping the confirm
        // button. Returning false leaves the keyboard's default handling in place.
        requireView().findViewById<TextInputEditText?>(R.id.confirmPassEditText)?.setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                requireView().findViewById<CircularProgressButton?>(R.id.confirmButton)?.callOnClick()
            }
            false
        }

        requireView().findViewById<TextInputEditText?>(R.id.passwordEditText)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                validatePassword(editable?.toString())
            }
        })

        requireView().findViewById<TextInputEditText?>(R.id.confirmPassEditText)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // The password field is read again on each confirmation edit, so the mismatch
                // error follows the confirmation text as the user types.
                val password = requireView().findViewById<TextInputEditText?>(R.id.passwordEditText)?.text?.toString()
                validateConfirmPassFormat(password, editable?.toString())
            }
        })

        // The watchers above are already attached, so this restored text also runs the silent
        // strength check.
        requireView().findViewById<TextInputEditText?>(R.id.passwordEditText)?.setText(args.signUpData.password)
    }

    private fun onConfirmButtonClick() {
        val password = requireView().findViewById<TextInputEditText?>(R.id.passwordEditText)?.text?.toString()
        val confirmPass = requireView().findViewById<TextInputEditText?>(R.id.confirmPassEditText)?.text?.toString()
        // Validation only starts when the two fields match, so a mismatch stops at the inline
        // error.
        if(validateConfirmPassFormat(password, confirmPass)) {
            viewModel.validatePassword(password).asLiveData().observe(viewLifecycleOwner) { repositoryResponse ->
                // starts progress bar
                if(repositoryResponse.executionStatus.isExecuting) {
                    requireView().findViewById<CircularProgressButton?>(R.id.confirmButton)?.startAnimation()
                } else {
                    requireView().findViewById<CircularProgressButton?>(R.id.confirmButton)?.revertAnimation()
                }

                // success on api call
                when(repositoryResponse.executionStatus) {
                    // Any status other than Success is passed with the view to the generic
                    // feedback helper.
                    ExecutionStatus.Success -> {
                        // A null result counts as valid. A result such as TooWeak keeps the user
                        // here and shows the message for that case.
                        if(repositoryResponse.data == null || repositoryResponse.data == PasswordValidationResult.Valid) {
                            args.signUpData.password = password
                            firebaseEventAddSenha()
                            goToReviewInformationsFragment(args.signUpData)
                        } else {
                           processPasswordValidationResult(repositoryResponse.data)
                        }
                    }
                    else -> RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(repositoryResponse, view)
                }
            }
        }
    }

    /**
     * Errors from the silent check are printed and swallowed, so typing can't crash the screen.
     */
    private fun validatePassword(password: String?) {
        try {
            viewModel.validatePasswordSilently(password)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * NullOrEmpty and Blank share one message. Valid, null and any other result fall to the else
     * branch and show nothing.
     */
    private fun processPasswordValidationResult(passwordValidationResult: PasswordValidationResult?) {
        when (passwordValidationResult) {
            PasswordValidationResult.NullOrEmpty,
            PasswordValidationResult.Blank -> {
                showSnackbar(R.string.password_invalid_format)
            }

            PasswordValidationResult.InvalidFormat -> {
                showSnackbar(R.string.password_must_contain_letters_and_numbers)
            }

            PasswordValidationResult.TooWeak -> {
                showSnackbar(R.string.password_weak_avoid_name)
            }

            else -> {}
        }
    }

    private fun validateConfirmPassFormat(password: String?, confirmPass: String?) : Boolean {

        // Kotlin's equals on a nullable String is null-safe and case-sensitive. Two nulls match,
        // "abc" and "abc" match, and "abc" against "abcD" fails, which sets the error on the
        // confirmation layout.
        val format = password.equals(confirmPass)
        if(!format) {
            requireView().findViewById<TextInputLayout?>(R.id.confirmPassInputLayout)?.error = getString(R.string.password_mismatch)
        } else {
            requireView().findViewById<TextInputLayout?>(R.id.confirmPassInputLayout)?.error = null
        }
        return format
    }

    private fun showSnackbar(messageResourceId: Int) {
        // Uses the nullable view, so nothing is shown once the view is gone.
        this.view?.let { Snackbar.make(it, messageResourceId, Snackbar.LENGTH_LONG).show() }
    }

    private fun goToReviewInformationsFragment(signUpPartnerDetailedData: ApiPartnerSignUp) {
        try {
            val action = SignUpPasswordFragmentDirections
                .actionSignUpPasswordFragmentToSignUpReviewInformationsFragment(signUpPartnerDetailedData)
            // Any exception while building or running the navigation is printed and ignored, which
            // leaves the user on this screen.
            view?.findNavController()?.navigate(action)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs the event with no parameters, and is skipped when the fragment has no context.
     */
    private fun firebaseEventAddSenha() { context?.let { FirebaseAnalytics.getInstance(it).logEvent(FirebaseEvents.add_senha.toString(), null) } }
}
