/*
 * Lets the user replace the account email with a new one. It checks the address locally, asks the
 * server whether it is already registered, and then requests a confirmation code using the
 * password from the navigation arguments. The confirm button launches a coroutine that runs the
 * availability check and the code request in that order, showing a snackbar for each failure. Only
 * when both steps succeed does it move to the code-entry screen, passing the email and password
 * forward.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.email

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiChangeEmail
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.CustomValidators
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ToastHelper
import com.pelritec.nucleus.upmeprofissional.tools.ValidationResult
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.launch

class ChangeEmailFragment: UpmeFragment() {

    /**
     * Supplies confirmPassword, which was entered on the previous screen and is needed for the
     * code request and the next destination.
     */
    private val args: ChangeEmailFragmentArgs by navArgs()

    /**
     * Lazy delegate: the factory runs on first access, which happens in onViewCreated through the
     * observer. By then requireContext() is valid, and the token preferences give the view model
     * its credentials.
     */
    private val viewModel: ChangeEmailViewModel by viewModels {
        ViewModelWithTokenFactory(SharedPreferencesHelper.tokenPreferences(requireContext()))
    }

    /**
     * Getter with no backing field: reads the navigation argument again on every access instead of
     * caching it.
     */
    private val password: String get() = args.confirmPassword

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_atualizar_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpObservers()
        setUpEditText()
        setUpOnClickListeners()
    }

    private fun setUpObservers() {
        // Fills the field with the current email each time partner emits. A null professional or
        // account sets the text to null, which clears the field.
        viewModel.partner.observe (viewLifecycleOwner) { professional ->
            view?.findViewById<TextInputEditText>(R.id.editText)
                ?.setText(professional?.account?.email)
        }
    }

    private fun setUpOnClickListeners() {
        view?.findViewById<CircularProgressButton>(R.id.cadastrarEmailButton)?.setOnClickListener {
            onConfirmButtonClick()
        }

        view?.findViewById<ImageButton>(R.id.backButton)?.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun setUpEditText() {
        activity?.let {
            (it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(view?.findViewById(R.id.editText), 1)
        }
        // Returns true for every editor action, so all actions are consumed. Only GO acts, by
        // clicking the confirm button so both paths share one handler.
        view?.findViewById<TextInputEditText>(R.id.editText)?.setOnEditorActionListener { _, id, _ ->
            if (id == EditorInfo.IME_ACTION_GO) {
                view?.findViewById<CircularProgressButton>(R.id.cadastrarEmailButton)?.callOnClick()
            }
            true
        }
    }

    private fun onConfirmButtonClick() {
        // Null when the view is gone or the field is missing, which falls through to the
        // invalid-email toast.
        val email = view?.findViewById<TextInputEditText>(R.id.editText)?.text?.toString()

        if (email != null && CustomValidators.email(email) == ValidationResult.Valid) {
            // Tied to the view lifecycle, so destroying the view cancels the pending requests with
            // it.
            viewLifecycleOwner.lifecycleScope.launch {
                view?.findViewById<CircularProgressButton>(R.id.cadastrarEmailButton)?.startAnimation()

                // Sequential: a code is requested only for an address the server reports as free,
                // so a taken email never triggers a code.
                if (verifyEmailAvailability(email)) {
                    if (requestCodeFor(email)) {
                        showSnackbar(R.string.you_will_receive_email_with_activation_code)
                        goToChangeEmailCodeFragment(email)
                    }
                }

                // Runs after every non-throwing outcome, so the button stops spinning whether the
                // steps succeeded or failed.
                view?.findViewById<CircularProgressButton>(R.id.cadastrarEmailButton)?.revertAnimation()
            }

        } else {
            ToastHelper.show(activity, R.string.invalid_email, Toast.LENGTH_SHORT)
        }
    }

    private suspend fun verifyEmailAvailability(email: String): Boolean {
        try {
            viewModel
                .verifyAccountExistence(email)
                .last()
                .apply {
                    when (executionStatus) {
                        ExecutionStatus.Success -> {
                            // Availability requires data to be exactly false: true means the email
                            // is taken, and null also counts as unavailable. For example, data =
                            // true shows the registered message and returns false.
                            val isAvailable = data == false

                            if (!isAvailable) {
                                showSnackbar(R.string.registered_email)
                            }

                            return isAvailable
                        }

                        ExecutionStatus.BadRequest -> {
                            showSnackbar(R.string.invalid_email)
                        }

                        else -> {
                            // Statuses other than Success and BadRequest show generic feedback
                            // only when flagged as errors. All of them end at the final return
                            // false.
                            if (executionStatus.hasError) {
                                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(
                                    this,
                                    view
                                )
                            }
                        }
                    }
                }

        } catch (e: Exception) {
            // Wraps the exception as a response so the same snackbar helper reports network and
            // parsing failures.
            RepositoryResponse
                .fromException<Boolean>(e)
                .also { response ->
                    RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, view)
                }
        }

        // Reached on every non-Success result and on exceptions.
        return false
    }

    private suspend fun requestCodeFor(email: String): Boolean {
        try {
            viewModel
                .requestChangeEmailCode(email, password)
                .last()
                .apply {
                    if (executionStatus.hasError) {
                        // Unauthorized is reported as a wrong password because this request sends
                        // the confirmed password.
                        when (executionStatus) {
                            ExecutionStatus.Unauthorized -> {
                                showSnackbar(R.string.informed_password_not_valid)
                            }

                            ExecutionStatus.Failed -> {
                                showSnackbar(R.string.request_code_error)
                            }

                            else -> {
                                RepositoryResponseGenericFeedbackHelper
                                    .showSnackbarForResponse(this, view)
                            }
                        }
                    }

                    // Only Success continues. A status that is neither Success nor an error
                    // returns false without any message.
                    return executionStatus == ExecutionStatus.Success
                }

        } catch (e: Exception) {
            RepositoryResponse
                .fromException<Boolean>(e)
                .also { response ->
                    RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, view)
                }
        }

        return false
    }

    private fun showSnackbar(@StringRes message: Int) {
        // Does nothing if the view was already destroyed.
        view?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun goToChangeEmailCodeFragment(email: String) {
        // Bundles the email and password into ApiChangeEmail so the code screen can complete the
        // change without asking again.
        ChangeEmailFragmentDirections
            .actionChangeEmailFragmentToChangeEmailCodeFragment(
                ApiChangeEmail(
                    email,
                    password
                )
            )
            .also {
                findNavController().navigateSafe(it)
            }
    }
}
