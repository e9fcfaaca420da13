/*
 * Lets the user confirm an email change by typing a code split across four fields, and lets them
 * ask for a new code. The navigation arguments carry the pending change into the view model
 * factory, so both the resend request and the update request work on the same change. Each request
 * returns a flow that is turned into LiveData and observed against the view lifecycle. Both
 * requests animate confirmButton while running and report results through snackbars. A successful
 * update pops back to the profile destination.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.email

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.ChangeEmailCodeViewModelFactory
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.QuestionDialog
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.fragment_change_code.*

class ChangeEmailCodeFragment : UpmeFragment() {

    // Read lazily from the fragment arguments, so it is only valid once the fragment has been
    // given its navigation arguments.
    private val args by navArgs<ChangeEmailCodeFragmentArgs>()

    // The factory runs on first access and calls requireContext, so the view model must not be
    // touched before the fragment is attached.
    private val viewModel by viewModels<ChangeEmailCodeViewModel> {
        ChangeEmailCodeViewModelFactory(
            args.apiChangeEmail,
            SharedPreferencesHelper.tokenPreferences(requireContext())
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_change_code, container, false)

    // The title and info text, the focus chaining and the click handlers only need the inflated
    // view, so they are set up here, after the layout exists.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        setUpEditTexts()
        setUpOnClickListeners()
    }

    private fun init() {
        titleTextView?.setText(R.string.update_email_flow_title)
        // The new address from the navigation arguments is placed into the formatted message so
        // the user sees where the code went.
        infoTextView?.text = getString(R.string.confirmation_code_sent_to_, args.apiChangeEmail.newEmail)
    }

    // Only the first three fields get watchers, because the fourth has no next field to pass focus
    // to.
    private fun setUpEditTexts() {
        codeOneEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Once a character is entered, focus moves forward; typing in field one puts the
                // cursor in field two.
                if (s.toString().isNotEmpty()) codeTwoEditText?.requestFocus()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // When this field becomes empty, focus is requested on the same field, so deleting
                // does not move the cursor back.
                if (s.toString().isEmpty()) codeOneEditText?.requestFocus()
            }

        })
        codeTwoEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isNotEmpty()) codeThreeEditText?.requestFocus()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString().isEmpty()) codeTwoEditText?.requestFocus()
            }

        })
        codeThreeEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isNotEmpty()) codeFourEditText?.requestFocus()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString().isEmpty()) codeThreeEditText?.requestFocus()
            }

        })
    }

    private fun setUpOnClickListeners() {

        requestCodeButton?.setOnClickListener {
            val dialog = QuestionDialog()

            dialog.setHeader(getString(R.string.resend_code))
            dialog.setMessage(getString(R.string.want_to_receive_new_code))
            dialog.setConfirm(getString(R.string.yes))
            dialog.setDenial(getString(R.string.no))
            // DialogFragment.show can throw, for example after the state has been saved; the error
            // is printed and the listener below is still attached.
            try {
                dialog.show(parentFragmentManager, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Only a click on the yes button starts a new request; any other button does nothing
            // here.
            dialog.setListener { v ->
                if (v.id == R.id.yes) {
                    requestNewCode()
                }
            }
        }

        confirmButton?.setOnClickListener {
            updateEmail()
        }

        backButton?.setOnClickListener { findNavController().popBackStack() }
    }

    // Every call adds a new observer tied to viewLifecycleOwner, so results stop arriving once the
    // view is destroyed.
    private fun requestNewCode() {
        viewModel.requestChangeEmailCode().asLiveData()
            .observe(viewLifecycleOwner) { repositoryResponse ->

                if (repositoryResponse.executionStatus.isExecuting) {
                    // The spinner is shown on confirmButton even though this request comes from
                    // the resend button.
                    confirmButton?.startAnimation()
                } else {
                    confirmButton?.revertAnimation()
                }

                if (repositoryResponse.executionStatus == ExecutionStatus.Success) {
                    showSnackbar(R.string.you_will_receive_email_with_activation_code)
                } else if (repositoryResponse.executionStatus.hasError) {
                    // Unauthorized gets its own password message; every other error goes to the
                    // shared helper.
                    if (repositoryResponse.executionStatus == ExecutionStatus.Unauthorized) {
                        showSnackbar(R.string.informed_password_not_valid)
                    } else RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(
                        repositoryResponse, view
                    )
                }
            }
    }

    private fun updateEmail() {
        // The code is the four fields joined in order; entries 1, 2, 3 and 4 give "1234", and an
        // empty field adds nothing, which makes the code shorter.
        val code = "${codeOneEditText?.text}${codeTwoEditText?.text}${codeThreeEditText?.text}${codeFourEditText?.text}"

        viewModel.updateEmail(code).asLiveData()
            .observe(viewLifecycleOwner) { repositoryResponse ->

                if (repositoryResponse.executionStatus.isExecuting) {
                    confirmButton?.startAnimation()
                } else {
                    confirmButton?.revertAnimation()
                }

                // Forbidden means the code was rejected and Failed means the update did not
                // succeed; any status not named here, including the running one, goes to the
                // generic helper.
                when (repositoryResponse.executionStatus) {
                    ExecutionStatus.Success -> {
                        showSnackbar(R.string.email_update_success)
                        popBackToProfileFragment()
                    }
                    ExecutionStatus.Forbidden -> {
                        showSnackbar(R.string.invalid_code)
                    }
                    ExecutionStatus.Failed -> {
                        showSnackbar(R.string.could_not_update_email_try_again)
                    }
                    else -> {
                        RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(
                            repositoryResponse, view
                        )
                    }
                }
            }
    }

    private fun showSnackbar(message: Int) {
        // Copied into a local value so the null check holds, because view returns null once the
        // fragment's view is gone.
        val view = view
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun popBackToProfileFragment() {
        try {
            // With inclusive set to false, the profile destination stays on the stack and becomes
            // the visible screen; a navigation error is printed instead of crashing.
            findNavController().popBackStack(R.id.perfilFragment, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
