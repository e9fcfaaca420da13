/*
 * Collects a two-part phone number, checks that no account already uses it, and asks the server to
 * send a change code before moving on to the code-entry screen. The area-code field moves focus to
 * the number field once it is full, and the keyboard's Go action triggers the confirm button.
 * Confirming runs two view-model requests in order inside one coroutine, each reduced to a
 * Boolean, and both must succeed before navigation. The password received through navigation
 * arguments is sent with the code request and passed forward with the number.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.phoneNumber

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiChangePhoneNumber
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.CustomValidators
import com.pelritec.nucleus.upmeprofissional.tools.ModelsUtils
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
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

class ChangePhoneNumberFragment : UpmeFragment() {

    private val args: ChangePhoneNumberFragmentArgs by navArgs()
    /**
     * The viewModels delegate is lazy, so the factory and its token preferences are only built on
     * the first access, which happens inside the confirm coroutine.
     */
    private val viewModel by viewModels<ChangePhoneNumberViewModel> {
        val tokenPreferences = SharedPreferencesHelper.tokenPreferences(requireContext())
        ViewModelWithTokenFactory(tokenPreferences)
    }

    private val password: String
        get() = args.confirmPassword

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_alterar_phone_number, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpEditTexts()
        setUpOnClickListeners()
    }

    private fun setUpEditTexts() {
        requireView().findViewById<TextInputEditText>(R.id.dddEditText)
            ?.addTextChangedListener(object : TextWatcher {
                // Runs after every edit, so while the field holds DDD_SIZE or more characters each
                // further change requests focus on the number field again; typing "11" reaches
                // length 2 and moves focus.
                override fun afterTextChanged(s: Editable) {
                    // Jump to the number field once the area code is complete
                    if (requireView().findViewById<TextInputEditText>(R.id.dddEditText)?.text
                            .toString().length >= DDD_SIZE
                    )
                        requireView().findViewById<TextInputEditText>(R.id.numberEditText)
                            ?.requestFocus()
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            })
        requireView().findViewById<TextInputEditText>(R.id.numberEditText)
            ?.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    // Returning true consumes the Go action after clicking confirm; any other
                    // action returns false so the default editor handling still applies.
                    EditorInfo.IME_ACTION_GO -> {
                        requireView().findViewById<CircularProgressButton>(R.id.confirmButton)
                            ?.callOnClick()
                        true
                    }

                    else -> false
                }
            }
    }


    private fun setUpOnClickListeners() {
        requireView().findViewById<CircularProgressButton>(R.id.confirmButton)
            ?.setOnClickListener { onConfirmButtonClick() }

        requireView().findViewById<ImageButton>(R.id.backButton)
            ?.setOnClickListener { findNavController().popBackStack() }
    }

    private fun onConfirmButtonClick() {
        // Area code and number are joined with no separator, e.g. "11" and "912345678" become
        // "11912345678", before being normalised with the "55" argument.
        val phoneNumber = requireView().findViewById<TextInputEditText>(R.id.dddEditText)?.text
            .toString() + requireView().findViewById<TextInputEditText>(R.id.numberEditText)?.text
            .toString()
        val apiPhoneNumber = ModelsUtils.prepareForServerPhoneNumber(phoneNumber, "55")

        // A null from the normaliser or any non-Valid result shows the invalid-phone message and
        // sends no request.
        if (apiPhoneNumber != null && CustomValidators.phoneNumber(apiPhoneNumber, true) == ValidationResult.Valid) {
            // The scope is tied to the view lifecycle, so the requests are cancelled when the
            // view is destroyed before they finish.
            viewLifecycleOwner.lifecycleScope.launch {
                requireView().findViewById<CircularProgressButton>(R.id.confirmButton)
                    ?.startAnimation()

                // The && short-circuits, so a code is only requested once the number is confirmed
                // free, and the snackbar and navigation need both calls to return true.
                if (verifyPhoneNumberAvailability(apiPhoneNumber) && requestCodeFor(apiPhoneNumber)) {
                    showSnackbar(R.string.you_will_receive_sms_with_activation_code)
                    goToChangePhoneNumberCodeFragment(apiPhoneNumber)
                }

                // Uses the nullable view rather than requireView() so restoring the button does
                // not throw if the view is no longer present.
                view?.findViewById<CircularProgressButton>(R.id.confirmButton)
                    ?.revertAnimation()
            }

        } else {
            showSnackbar(R.string.invalid_phone)
        }
    }

    /**
     * Returns true only for a Success response whose data is exactly false; data of true or null
     * counts as taken and shows the registered-number message.
     */
    private suspend fun verifyPhoneNumberAvailability(phoneNumber: String): Boolean {
        var isAvailable = false

        try {
            // last() waits for the flow to complete and keeps its final emission; an empty flow
            // makes last() throw, which the catch below turns into generic feedback.
            val response = viewModel.verifyAccountExistence(phoneNumber).last()
            when (response.executionStatus) {
                ExecutionStatus.Success -> {
                    isAvailable = response.data == false
                    if (isAvailable.not()) showSnackbar(R.string.registered_telefone)
                }

                ExecutionStatus.BadRequest -> {
                    showSnackbar(R.string.invalid_phone)
                }

                else -> response.executionStatus.hasError.let {
                    if (it) RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, view)
                }
            }

        } catch (e: Exception) {
            // Converting the exception into a RepositoryResponse lets the same generic feedback
            // helper report network or flow failures.
            val repositoryResponse: RepositoryResponse<Boolean> = RepositoryResponse.fromException(e)
            RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(repositoryResponse, view)
        }

        return isAvailable
    }

    /**
     * Sends the number with the password from the arguments; Unauthorized and Failed get specific
     * messages, while other error statuses use generic feedback.
     */
    private suspend fun requestCodeFor(phoneNumber: String): Boolean {
        var hasSuccess = false

        try {
            val response = viewModel.requestChangePhoneNumberCode(phoneNumber, password).last()

            if (response.executionStatus.hasError) {
                when (response.executionStatus) {
                    ExecutionStatus.Unauthorized -> showSnackbar(R.string.informed_password_not_valid)

                    ExecutionStatus.Failed -> showSnackbar(R.string.request_code_error)

                    else -> RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, view)
                }
            }

            // Only an exact Success counts, so a status that is neither Success nor an error
            // returns false silently.
            hasSuccess = response.executionStatus == ExecutionStatus.Success

        } catch (e: Exception) {
            val repositoryResponse: RepositoryResponse<Boolean> = RepositoryResponse.fromException(e)
            RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(repositoryResponse, view)
        }

        return hasSuccess
    }

    private fun showSnackbar(@StringRes messageRes: Int) {
        // Does nothing when the view is gone, so it can be called from the coroutine after the
        // view is destroyed.
        view?.let { Snackbar.make(it, messageRes, Snackbar.LENGTH_LONG).show() }
    }

    private fun goToChangePhoneNumberCodeFragment(phoneNumber: String) {
        // The number and password travel together to the code screen, which needs both to finish
        // the change.
        val action = ChangePhoneNumberFragmentDirections
            .actionChangePhoneNumberFragmentToChangePhoneNumberCodeFragment(
                ApiChangePhoneNumber(phoneNumber, password)
            )

        findNavController().navigateSafe(action)
    }

    companion object {
        /**
         * Compared against the area-code text length, so this is the character count that triggers
         * the focus jump.
         */
        private const val DDD_SIZE: Short = 2
    }
}
