/*
 * Lets a signed-in user change their password. Text watchers send each edit of the new password to
 * the view model for a silent check, whose score LiveData drives a child strength-indicator
 * fragment, and they flag a mismatch in the confirmation field as the user types. On confirm, the
 * code rejects a new password equal to the current one and checks the confirmation. It then asks
 * the view model to validate the new password, and only a Valid result leads to collecting the
 * update flow. Outcomes are reported as snackbars, and the forgot-password dialog leads to logout
 * and the login screen's recovery mode.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.PasswordValidationResult
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.QuestionDialog
import com.pelritec.nucleus.upmeprofissional.ui.login.LoginActivity
import com.pelritec.nucleus.upmeprofissional.ui.passwordStrengthIndicator.PasswordStrengthIndicatorFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.launch

class UpdatePasswordFragment : UpmeFragment() {

    private val appViewModel : AppViewModel by activityViewModels()
    /**
     * Scoped to this fragment and built through a factory that receives the token preferences,
     * while appViewModel is shared with the hosting activity.
     */
    private val viewModel : UpdatePasswordViewModel by viewModels {
        val preferences = SharedPreferencesHelper.tokenPreferences(requireContext())
        ViewModelWithTokenFactory(preferences)
    }

    /**
     * Finds the indicator through the tag set on its container view. It returns null when the view
     * is gone (requireView throws and the catch prints it) or when the tag or fragment is missing,
     * so a score update is then dropped.
     */
    private fun getPasswordStrengthIndicatorFrag() : PasswordStrengthIndicatorFragment? = try {
        val view = requireView()
        val container = view.findViewById<View>(R.id.passwordStrengthContainerView) as? FragmentContainerView
        val tag = container?.tag as? String
        childFragmentManager.findFragmentByTag(tag) as? PasswordStrengthIndicatorFragment
    } catch (e : Exception){
        e.printStackTrace()
        null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_alterar_senha, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpObservers()
        setUpOnClickListeners()
        setUpEditTexts()
    }

    private fun setUpObservers(){
        // Tied to viewLifecycleOwner, so scores stop arriving once the view is destroyed.
        viewModel.score.observe(viewLifecycleOwner){
            getPasswordStrengthIndicatorFrag()?.updatePasswordStrength(it)
        }
    }

    private fun setUpEditTexts() {
        requireView().findViewById<TextInputEditText>(R.id.newPasswordEditText)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs on every edit. This path only feeds the strength score and never shows a
            // snackbar.
            override fun afterTextChanged(s: Editable?) {
                validatePassword(s?.toString())
            }
        })
        requireView().findViewById<TextInputEditText>(R.id.confirmNewPasswordEditText)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Reads the new password field again on each confirmation edit, so the mismatch error
            // follows the confirmation as it is typed.
            override fun afterTextChanged(s: Editable?) {
                val newPass = requireView().findViewById<TextInputEditText>(R.id.newPasswordEditText)?.text?.toString()
                validateConfirmPassFormat(newPass, s?.toString())
            }
        })
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<CircularProgressButton>(R.id.changePasswordButton)?.setOnClickListener {
            onConfirmButtonClick()
        }
        requireView().findViewById<MaterialButton>(R.id.forgotPasswordButton)?.setOnClickListener {
            onForgotPasswordButtonClick()
        }
        requireView().findViewById<ImageButton>(R.id.backButton)?.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun onForgotPasswordButtonClick(){
        val dialog = QuestionDialog()
        dialog.setHeader(getString(R.string.do_not_have_password))
        dialog.setMessage(getString(R.string.do_not_have_password_message))
        dialog.setConfirm(getString(R.string.yes))
        dialog.setDenial(getString(R.string.no))
        // Called for either dialog button. Only the yes id starts recovery, and both buttons
        // dismiss the dialog.
        dialog.setListener { v ->
            if (v.id == R.id.yes) {
                goToRecoverPasswordFlow()
            }
            dialog.dismiss()
        }
        // If show throws, the exception is printed and no dialog appears.
        try {
            dialog.show(parentFragmentManager,"QuestionDialog")
        } catch (e : Exception){
            e.printStackTrace()
        }
    }

    private fun onConfirmButtonClick() {

        val currentPassword = requireView().findViewById<TextInputEditText>(R.id.currentPasswordEditText)?.text.toString()
        val newPassword = requireView().findViewById<TextInputEditText>(R.id.newPasswordEditText)?.text.toString()
        val confirmNewPassword = requireView().findViewById<TextInputEditText>(R.id.confirmNewPasswordEditText)?.text.toString()

        // Example: current "abc123" and new "abc123" show this snackbar, and no validation or
        // update call is made.
        if(currentPassword == newPassword){
            showSnackbar(R.string.password_equals_actual)
        }else if(validateConfirmPassFormat(newPassword,confirmNewPassword)){
            // Launched in the view's lifecycle scope, so the request is cancelled if the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    // The button animation covers both validation and update. The finally block
                    // reverts it on every outcome and uses view? because the view may be gone by
                    // then.
                    requireView().findViewById<CircularProgressButton>(R.id.changePasswordButton).startAnimation()
                    val response = viewModel.validatePassword(newPassword)
                    // A successful call whose data is not Valid gives a rule-specific snackbar. A
                    // failed call goes to the generic feedback helper.
                    if(response.executionStatus == ExecutionStatus.Success){
                        if (response.data == PasswordValidationResult.Valid) {
                            updatePassword(currentPassword, newPassword)
                        } else {
                            processPasswordValidationResult(response.data)
                        }
                    }else{
                        RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response,view)
                    }
                } catch (e: Exception) {
                    // Wraps the exception in a response whose status comes from the exception, so
                    // thrown errors reach the same generic snackbar as failed responses.
                    RepositoryResponse<Any>(null, ExecutionStatus.fromException(e)).also { r ->
                        RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(r,view)
                    }
                } finally {
                    view?.findViewById<CircularProgressButton>(R.id.changePasswordButton)?.revertAnimation()
                }
            }
        }
    }

    /**
     * Only called from inside the confirm coroutine, which still holds the button animation while
     * this runs.
     */
    private suspend fun updatePassword(currentPassword: String, newPassword: String){
        try{
            // last suspends until the flow completes and acts on its final emission only, ignoring
            // any earlier ones. An exception here is caught below.
            val response = viewModel.updatePassword(currentPassword, newPassword).last()
            if(response.executionStatus == ExecutionStatus.Success){
                    showSnackbar(R.string.password_change_successful)
                    // On success the screen pops back, and the return skips the error handling.
                    findNavController().popBackStack()
                    return
            }
            // A status that is neither Success nor an error produces no message.
            if(response.executionStatus.hasError){
                when(response.executionStatus){
                    // Unauthorized is taken to mean the current password was wrong.
                    ExecutionStatus.Unauthorized -> showSnackbar(R.string.current_password_not_valid)
                    ExecutionStatus.Failed -> showSnackbar(R.string.password_change_error)
                    else -> {
                        RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response,view)
                    }
                }
            }
        }catch (ex : Exception){
            RepositoryResponse<Any>(null, ExecutionStatus.fromException(ex)).also { r ->
                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(r,view)
            }
        }
    }

    private fun processPasswordValidationResult(result: PasswordValidationResult?){
        when(result){
            // Null, empty and blank all share the generic format message. Any other value, such as
            // Valid, shows nothing.
            null,PasswordValidationResult.NullOrEmpty, PasswordValidationResult.Blank -> showSnackbar(R.string.password_invalid_format)
            PasswordValidationResult.InvalidFormat -> showSnackbar(R.string.password_must_contain_letters_and_numbers)
            PasswordValidationResult.TooWeak ->  showSnackbar(R.string.password_weak_avoid_name)
            else -> {}
        }
    }

    /**
     * Exceptions are printed and swallowed so typing cannot crash the screen, and the result is
     * not used.
     */
    private fun validatePassword(value: String?) = try{ viewModel.validatePasswordSilently(value) } catch (e : Exception) { e.printStackTrace() }

    private fun validateConfirmPassFormat(value: String?, confirmValue: String?) : Boolean
    {
        // Kotlin's nullable equals treats two nulls as equal. Example: "a1" against "a2" is false
        // and sets the error, while "a1" against "a1" clears it.
        val isValid = value.equals(confirmValue)
        requireView().findViewById<TextInputLayout>(R.id.confirmPasswordInputLayout)?.error = if(!isValid) getString(R.string.password_mismatch) else null
        return isValid
    }

    private fun goToRecoverPasswordFlow(){
        // Logs out first, then opens login in forgot-password mode and finishes this activity, so
        // pressing back does not return to this screen.
        appViewModel.logout(activity)
        LoginActivity.startForForgotPassword(activity)
        activity?.finish()
    }

    private fun showSnackbar(messageRes: Int) {
        // Skips the snackbar when the view has already been destroyed.
        view?.let {
            Snackbar.make(it,messageRes, Snackbar.LENGTH_LONG).show()
        }
    }
}
