/*
 * Collects a new password and its confirmation during password recovery, checks them, and submits
 * them through the shared viewModel. Each edit to the password field calls
 * validatePasswordSilently, and the score observed from viewModel.newPasswordScore is passed to
 * the child strength-indicator fragment. Each edit to the confirmation field compares it with the
 * password and sets or clears an error on the confirmation layout. Confirming requires matching
 * fields, then server-side validation; only a Valid result calls recoverPassword and dismisses the
 * bottom sheet held by the grandparent fragment. The confirm button animates during this work and
 * is reverted in a finally block.
 */
package com.pelritec.nucleus.upmeprofissional.ui.recoverPassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.findNavController
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.tools.PasswordValidationResult
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.ui.passwordStrengthIndicator.PasswordStrengthIndicatorFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

class RecoverPasswordNewPasswordFragment : RecoverPasswordStepFragment() {

    /**
     * Finds the indicator by the tag set on its container view. Any exception, such as requireView
     * throwing once the view is gone, is printed and returns null, so callers just skip the
     * update.
     */
    private fun getPasswordStrengthIndicatorFrag(): PasswordStrengthIndicatorFragment? {
        return try {
            childFragmentManager.findFragmentByTag(
                requireView().findViewById<FragmentContainerView>(R.id.passwordStrengthContainerView)?.tag as? String,
            ) as? PasswordStrengthIndicatorFragment
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_recover_password_new_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Records the button's initial appearance before any later startAnimation or
        // revertAnimation call in onConfirmButtonClick.
        requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.saveInitialState()

        setUpObservers()
        setUpClickListeners()
        setUpEditText()
    }

    private fun setUpObservers() {
        // Scores result from validatePasswordSilently in the password watcher. Observing with
        // viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.newPasswordScore.observe(viewLifecycleOwner) { score ->
            val passwordStrengthIndicatorFrag = getPasswordStrengthIndicatorFrag()
            passwordStrengthIndicatorFrag?.updatePasswordStrength(score)
        }
    }

    private fun setUpClickListeners() {
        requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.setOnClickListener {
            onConfirmButtonClick()
        }

        requireView().findViewById<MaterialButton>(R.id.backButton)?.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun setUpEditText() {
        // The keyboard's Done action reuses the confirm click path. Returning false reports the
        // action as not consumed.
        requireView().findViewById<TextInputEditText>(R.id.confirmPassEditText)
            ?.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    requireView().findViewById<CircularProgressButton>(R.id.confirmButton)
                        ?.callOnClick()
                }
                false
            }

        requireView().findViewById<TextInputEditText>(R.id.passwordEditText)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    validatePassword(s?.toString())
                }
            })

        requireView().findViewById<TextInputEditText>(R.id.confirmPassEditText)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Rereads the password field on every change to the confirmation, so the
                    // mismatch error tracks each keystroke there.
                    validateConfirmPassFormat(
                        requireView().findViewById<TextInputEditText>(R.id.passwordEditText)?.text?.toString(),
                        s?.toString(),
                    )
                }
            })
    }

    private fun onConfirmButtonClick() {
        val newPassword: String? = requireView().findViewById<TextInputEditText>(R.id.passwordEditText)?.text?.toString()
        val confirmPassword: String? = requireView().findViewById<TextInputEditText>(R.id.confirmPassEditText)?.text?.toString()
        // Example: "abc1" against "abc2" makes validateConfirmPassFormat show the mismatch error
        // and return false, so nothing is launched. A missing password field (null) also stops
        // here.
        if (newPassword != null && validateConfirmPassFormat(newPassword, confirmPassword)) {
            // Runs on the main dispatcher because the coroutine touches views between suspension
            // points.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val confirmButton = requireView().findViewById<CircularProgressButton>(R.id.confirmButton)
                    confirmButton?.startAnimation()
                    // A Success status with Valid data goes on to updatePassword. A Success status
                    // with any other result is turned into a specific message. A non-success
                    // status gets the generic snackbar.
                    val response = viewModel.validatePassword(newPassword)
                    if (response.executionStatus == ExecutionStatus.Success) {
                        if (response.data == PasswordValidationResult.Valid) {
                            updatePassword(newPassword)
                        } else {
                            processPasswordValidationResult(response.data)
                        }
                    } else {
                        RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(
                            response,
                            view?.rootView,
                        )
                    }
                } catch (e: Exception) {
                    // Exceptions, including requireView failing mid-call, are wrapped with
                    // ExecutionStatus.fromException so the same feedback helper reports them.
                    val response = RepositoryResponse(null, ExecutionStatus.fromException(e))
                    RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, view?.rootView)
                } finally {
                    // Uses view? rather than requireView so this finally block cannot throw after
                    // the view is destroyed.
                    val confirmButton = view?.findViewById<CircularProgressButton>(R.id.confirmButton)
                    confirmButton?.revertAnimation()
                }
            }
        }
    }

    private fun validatePassword(value: String?) {
        try {
            // `?: return` skips validation when the text is null. Failures are only printed, so
            // typing never crashes the screen.
            viewModel.validatePasswordSilently(value ?: return)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Returns true only when both strings are equal, including when both are null. The error is
     * set or cleared on every call, so a stale mismatch message disappears once the fields match.
     */
    private fun validateConfirmPassFormat(value: String?, confirmValue: String?): Boolean {
        val isValid = value == confirmValue
        if (!isValid) {
            val confirmPassInputLayout = requireView().findViewById<TextInputLayout>(R.id.confirmPassInputLayout)
            confirmPassInputLayout?.error = getString(R.string.password_mismatch)
        } else {
            val confirmPassInputLayout = requireView().findViewById<TextInputLayout>(R.id.confirmPassInputLayout)
            confirmPassInputLayout?.error = null
        }

        return isValid
    }

    private suspend fun updatePassword(newPassword: String) {
        try {
            // last() waits for the flow to complete and keeps only its final emission. If the flow
            // completes without emitting, it throws NoSuchElementException, which the catch below
            // reports.
            val response = viewModel.recoverPassword(newPassword).last()
            if (response.executionStatus == ExecutionStatus.Success) {
                // Dismisses the sheet first, then shows the success message.
                closeRecoverPasswordFlow()
                showSnackbarBehindBottomSheet(R.string.password_recover_success)
            } else if (response.executionStatus.hasError) {
                // The "AUT-005" error code shows the invalid-code message and pops one destination
                // off the back stack. Other errors go to the generic helper.
                if (response.errorMessage?.errorCode == "AUT-005") {
                    showSnackbar(R.string.invalid_code)
                    findNavController().popBackStack()
                } else {
                    RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(
                        response,
                        view?.rootView,
                    )
                }
            }
        } catch (e: Exception) {
            // Exceptions from the flow or navigation become a RepositoryResponse so they produce
            // the same snackbar as repository failures.
            val response = RepositoryResponse(null, ExecutionStatus.fromException(e))
            RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, view?.rootView)
        }
    }

    /**
     * null, Blank and NullOrEmpty share the generic invalid-format message. InvalidFormat and
     * TooWeak each get their own message, and any other value, such as Valid, shows nothing.
     */
    private fun processPasswordValidationResult(result: PasswordValidationResult?) {
        when (result) {
            null,
            PasswordValidationResult.Blank,
            PasswordValidationResult.NullOrEmpty,
            -> showSnackbar(R.string.password_invalid_format)

            PasswordValidationResult.InvalidFormat -> showSnackbar(R.string.password_must_contain_letters_and_numbers)
            PasswordValidationResult.TooWeak -> showSnackbar(R.string.password_weak_avoid_name)

            else -> {
                // do nothing
            }
        }
    }

    private fun showSnackbarBehindBottomSheet(message: Int) {
        // using view instead of rootView puts the snack behind the bottom sheet
        view?.let { view -> Snackbar.make(view, message, Snackbar.LENGTH_LONG).show() }
    }

    private fun showSnackbar(message: Int) {
        // Anchors to the root view, unlike showSnackbarBehindBottomSheet. It does nothing when the
        // fragment has no view.
        view?.rootView?.let { view -> Snackbar.make(view, message, Snackbar.LENGTH_LONG).show() }
    }

    /**
     * Climbs two fragment levels to reach the base fragment. If either parent is absent or has
     * another type, nothing is dismissed.
     */
    private fun closeRecoverPasswordFlow() {
        (parentFragment?.parentFragment as? RecoverPasswordBaseFragment)?.dismissBottomSheet()
    }
}
