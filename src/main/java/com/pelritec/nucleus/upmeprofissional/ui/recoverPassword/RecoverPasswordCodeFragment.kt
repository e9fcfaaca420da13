/*
 * Drives the password-recovery step where the user enters a four-digit code, either typed into
 * four single-character fields or filled in automatically from an incoming SMS. On view creation
 * it sets the explanatory text, wires the buttons and the field-to-field focus movement, and
 * starts the SMS retriever only when the shared view model's transport is "sms". Confirming
 * concatenates the four fields, stores the result in the view model with defineToken and navigates
 * to the new-password step. Resending asks the view model for a new code and reports the outcome
 * in a Snackbar.
 */
package com.pelritec.nucleus.upmeprofissional.ui.recoverPassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.SMSBroadcastReceiver
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import timber.log.Timber

class RecoverPasswordCodeFragment : RecoverPasswordStepFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_recover_password_code, container, false)

    /**
     * Order matters here: the field watchers and the confirm click listener must be in place
     * before the SMS listener can fill the fields and trigger the click.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.saveInitialState()
        setUpUI()
        setUpOnClickListeners()
        setUpEditTexts()
        // Any transport value other than exactly "sms" skips automatic SMS reading, so the user
        // must type the code by hand.
        if (viewModel.transport == "sms") {
            setUpSMSListener()
        }
    }

    /**
     * Only "sms" selects the SMS wording; every other transport value, including an unexpected
     * one, gets the email wording in both format arguments.
     */
    private fun setUpUI() {
        val transport = viewModel.transport
        val message = getString(
            R.string.recover_password_code_info,
            if (transport == "sms") "SMS" else "email",
            if (transport == "sms") "celular" else "email"
        )
        requireView().findViewById<TextView>(R.id.messageTextView)?.text = message
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<MaterialButton>(R.id.resendCodeButton)?.setOnClickListener {
            requestNewCode()
        }

        requireView().findViewById<MaterialButton>(R.id.backButton)?.setOnClickListener {
            findNavController().popBackStack()
        }

        // Autofilled SMS codes also pass through this listener, because the SMS success handler
        // calls callOnClick on this button.
        requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.setOnClickListener {
            val token = buildCode()

            // The code is only checked for length here; the view model receives whatever the
            // fields contain once it is at least four characters long.
            if (token.isEmpty() || token.length < 4) {
                showSnackbar(R.string.invalid_code)
                return@setOnClickListener
            }

            // The token must be stored before navigating so that the next step can read it from
            // the shared view model.
            viewModel.defineToken(token)
            goToRecoverPasswordNewPasswordFragment()
        }
    }

    /**
     * Chains the first three fields so that entering a character moves focus to the next one; the
     * fourth field has no watcher, so focus stays there once it is filled.
     */
    private fun setUpEditTexts() {
        requireView().findViewById<TextInputEditText>(R.id.codeOneEditText)?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                // When this field becomes empty, for example after a deletion, focus is requested
                // on this same field rather than moving backwards.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.toString().isEmpty()) {
                        requireView().findViewById<TextInputEditText>(R.id.codeOneEditText)
                            ?.requestFocus()
                    }
                }

                // afterTextChanged runs after the edit has been applied, so a non-empty value
                // means a digit was just entered and focus can move to the second field.
                override fun afterTextChanged(s: Editable) {
                    if (s.toString().isNotEmpty()) {
                        requireView().findViewById<TextInputEditText>(R.id.codeTwoEditText)
                            ?.requestFocus()
                    }
                }
            })

        requireView().findViewById<TextInputEditText>(R.id.codeTwoEditText)?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.toString().isEmpty()) {
                        requireView().findViewById<TextInputEditText>(R.id.codeTwoEditText)
                            ?.requestFocus()
                    }
                }

                override fun afterTextChanged(s: Editable) {
                    if (s.toString().isNotEmpty()) {
                        requireView().findViewById<TextInputEditText>(R.id.codeThreeEditText)
                            ?.requestFocus()
                    }
                }
            })

        requireView().findViewById<TextInputEditText>(R.id.codeThreeEditText)?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.toString().isEmpty()) {
                        requireView().findViewById<TextInputEditText>(R.id.codeThreeEditText)
                            ?.requestFocus()
                    }
                }

                override fun afterTextChanged(s: Editable) {
                    if (s.toString().isNotEmpty()) {
                        requireView().findViewById<TextInputEditText>(R.id.codeFourEditText)
                            ?.requestFocus()
                    }
                }
            })
    }

    /**
     * Concatenates the four fields in order, using an empty string for any missing field or text.
     * For example, fields 4, 8, empty and 1 give "481", which the confirm check rejects as shorter
     * than four characters.
     */
    private fun buildCode(): String {
        return (requireView().findViewById<TextInputEditText>(R.id.codeOneEditText)
            ?.text?.toString() ?: "") +
            (requireView().findViewById<TextInputEditText>(R.id.codeTwoEditText)
                ?.text?.toString() ?: "") +
            (requireView().findViewById<TextInputEditText>(R.id.codeThreeEditText)
                ?.text?.toString() ?: "") +
            (requireView().findViewById<TextInputEditText>(R.id.codeFourEditText)
                ?.text?.toString() ?: "")
    }

    /**
     * The SMS listener is registered only after startSmsRetriever reports success, so no receiver
     * callback is wired up if the retriever fails to start.
     */
    private fun setUpSMSListener() {
        context?.let { context ->
            SmsRetriever.getClient(context)?.let { client ->
                client.startSmsRetriever()?.let { task ->
                    task.addOnSuccessListener {
                        SMSBroadcastReceiver.setListener(object : SMSBroadcastReceiver.CodeSMSListener {
                            // The pattern captures exactly four consecutive digits, which matches
                            // the four input fields.
                            override val codePattern: Regex
                                get() = Regex("(\\d{4})")
                            // oneTime is true, so the listener is meant to handle a single
                            // matching message.
                            override val oneTime = true

                            override fun onTimeout() {
                                Timber.tag("ERROR").d("TIMEOUT")
                            }

                            override fun onPatternError(error: Error) {
                                Timber.tag("ERROR").d(error)
                            }

                            override fun onError(error: Int?) {
                                Timber.tag("ERROR").d("error")
                            }

                            // Handles a matched code by writing one character into each field and
                            // then pressing confirm.
                            override fun onSuccess(code: String) {
                                activity?.let { activity ->
                                    if (!this@RecoverPasswordCodeFragment.isStateSaved) {
                                        activity.runOnUiThread {
                                            // The UI-thread task can run after the view has been
                                            // destroyed, so it returns early instead of letting
                                            // requireView throw.
                                            if (this@RecoverPasswordCodeFragment.view == null) return@runOnUiThread
                                            // OTP
                                            this@RecoverPasswordCodeFragment.requireView()
                                                .findViewById<TextInputEditText>(R.id.codeOneEditText)
                                                ?.setText(
                                                    code.substring(
                                                        0,
                                                        1
                                                    )
                                                )
                                            // Each setText also fires that field's watcher, so
                                            // focus moves along the fields as they are filled. For
                                            // example, the code "4821" sets the fields to 4, 8, 2
                                            // and 1 in turn.
                                            this@RecoverPasswordCodeFragment.requireView()
                                                .findViewById<TextInputEditText>(R.id.codeTwoEditText)
                                                ?.setText(
                                                    code.substring(
                                                        1,
                                                        2
                                                    )
                                                )
                                            this@RecoverPasswordCodeFragment.requireView()
                                                .findViewById<TextInputEditText>(R.id.codeThreeEditText)
                                                ?.setText(
                                                    code.substring(
                                                        2,
                                                        3
                                                    )
                                                )
                                            this@RecoverPasswordCodeFragment.requireView()
                                                .findViewById<TextInputEditText>(R.id.codeFourEditText)
                                                ?.setText(
                                                    code.substring(
                                                        3,
                                                        4
                                                    )
                                                )


                                            // Going through callOnClick reuses the same
                                            // validation, defineToken and navigation path as a
                                            // manual confirm.
                                            this@RecoverPasswordCodeFragment.requireView()
                                                .findViewById<CircularProgressButton>(R.id.confirmButton)
                                                ?.callOnClick()
                                        }
                                    }
                                }
                            }
                        })
                    }

                    // A failure to start the retriever is only logged; the user can still type the
                    // code manually.
                    task.addOnFailureListener { exception ->
                        Timber.tag("ERROR").e(exception)
                    }
                }
            }
        }
    }

    /**
     * Every tap attaches a new observer to a fresh LiveData built from the view model's flow, tied
     * to the view lifecycle so that it stops when the view is destroyed.
     */
    private fun requestNewCode() {
        viewModel.requestNewCode().asLiveData().observe(viewLifecycleOwner) { response ->
            if (response.executionStatus == ExecutionStatus.Success) {
                showSnackbar(
                    getString(
                        R.string.you_will_receive_new_code_by,
                        viewModel.transport
                    )
                )
            } else if (response.executionStatus == ExecutionStatus.NotFound) {
                showSnackbar(R.string.could_not_request_new_code_try_again)
            } else if (response.executionStatus.hasError) {
                // Errors other than NotFound are passed to the shared helper, which picks the
                // message from the response.
                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(
                    response,
                    view?.rootView
                )
            }
        }
    }

    private fun showSnackbar(@StringRes message: Int) {
        showSnackbar(getString(message))
    }

    /**
     * Uses the root view as the Snackbar anchor; if the fragment has no view, no message is shown.
     */
    private fun showSnackbar(message: String) {
        view?.rootView?.let { view ->
            Snackbar.make(
                view,
                message,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Uses the action generated for this fragment's navigation graph, routed through the project's
     * navigateSafe extension.
     */
    private fun goToRecoverPasswordNewPasswordFragment() {
        val action =
            RecoverPasswordCodeFragmentDirections.addNewPassword()
        findNavController().navigateSafe(action)
    }
}
