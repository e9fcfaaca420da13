/*
 * Shows a four-field screen for entering an account activation code, with title and message worded
 * for the transport passed in the navigation arguments. onViewCreated saves the confirm button's
 * initial state, fills the texts, wires the buttons and adds watchers that move focus from field
 * to field. Confirm joins the fields into one code and sends it through a view model owned by the
 * grandparent AccountActivationBaseFragment. The fragment then observes the resulting flow: it
 * toggles the button's loading animation, shows a snackbar on error, and on success logs an
 * analytics event and closes the bottom sheet through the grandparent.
 */
package com.pelritec.nucleus.upmeprofissional.ui.accountActivation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.repository.AccountActivationTransport
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.pelritec.nucleus.upmeprofissional.tools.NetworkHelper
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics

class AccountActivationCodeFragment : Fragment() {

    private val args: AccountActivationCodeFragmentArgs by navArgs()
    /**
     * The view model is scoped to the grandparent fragment, so it is shared with the other screens
     * under it. The non-null cast means this fragment must sit exactly two levels below an
     * AccountActivationBaseFragment, or the first access throws.
     */
    private val viewModel: AccountActivationViewModel by viewModels(
        ownerProducer = {
            parentFragment?.parentFragment as AccountActivationBaseFragment
        }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account_activation_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The initial state is saved before any startAnimation call, so that revertAnimation in
        // the observer has a state to return the button to.
        requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.saveInitialState()
        setUpUI()
        setUpOnClickListeners()
        setUpEditTexts()
    }

    private fun setUpUI() {
        // Every transport other than Sms gets the email wording here and on the next line.
        val sendCodeMethod = if(args.transport == AccountActivationTransport.Sms) "SMS" else "email"
        val userMethodType = if(args.transport == AccountActivationTransport.Sms) "celular" else "email"

        // Set UI content
        val title = getString(R.string.verify_x_with_code, sendCodeMethod)
        // The string resource takes two arguments: the method name ("SMS" or "email") and the kind
        // of contact ("celular" or "email").
        val message = getString(R.string.we_sent_x_with_code_to_your_y_added, sendCodeMethod, userMethodType)
        requireView().findViewById<TextView>(R.id.titleTextView)?.text = title
        requireView().findViewById<TextView>(R.id.messageTextView)?.text = message
    }

    private fun setUpOnClickListeners() {
        // Bottom buttons clicks
        requireView().findViewById<MaterialButton>(R.id.resendCodeButton)?.setOnClickListener {
            try {
                // Forwards alternativeActivation unchanged to the send-code-mode screen. Any
                // navigation exception is printed and swallowed, so a failed navigation leaves the
                // user on this screen.
                val directions = AccountActivationCodeFragmentDirections.actionAccountActivationCodeFragmentToAccountActivationSendCodeModeFragment(args.alternativeActivation)
                it.findNavController().navigateSafe(directions)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.setOnClickListener {
            // The code is read when the button is tapped and its length is not checked, so partly
            // filled fields are sent as a shorter code.
            val code = buildCode()
            requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.startAnimation()
            // Each tap calls activateAccount again, and each call observes the new flow that call
            // returns.
            activateAccount(code)
        }
        requireView().findViewById<MaterialButton>(R.id.cancelButton)?.setOnClickListener {
            dismissActivateAccountFlow()
        }
    }

    private fun setUpEditTexts() {
        // Move focus to the next code field once a digit is typed
        requireView().findViewById<TextInputEditText>(R.id.codeOneEditText)?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                return
            }

            // When a field becomes empty, focus is requested on that same field, so deleting a
            // digit keeps the cursor where it is.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString().isEmpty()) {
                    requireView().findViewById<TextInputEditText>(R.id.codeOneEditText)?.requestFocus()
                }
            }

            // Any non-empty content moves focus to the next field, including a pasted value longer
            // than one character.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isNotEmpty()) {
                    requireView().findViewById<TextInputEditText>(R.id.codeTwoEditText)?.requestFocus()
                }
            }
        })

        requireView().findViewById<TextInputEditText>(R.id.codeTwoEditText)?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                return
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString().isEmpty()) {
                    requireView().findViewById<TextInputEditText>(R.id.codeTwoEditText)?.requestFocus()
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (s.toString().isNotEmpty()) {
                    requireView().findViewById<TextInputEditText>(R.id.codeThreeEditText)?.requestFocus()
                }
            }
        })

        // Only the first three fields get watchers. The fourth has none, so focus stays in it
        // after the last digit.
        requireView().findViewById<TextInputEditText>(R.id.codeThreeEditText)?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                return
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString().isEmpty()) {
                    requireView().findViewById<TextInputEditText>(R.id.codeThreeEditText)?.requestFocus()
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (s.toString().isNotEmpty()) {
                    requireView().findViewById<TextInputEditText>(R.id.codeFourEditText)?.requestFocus()
                }
            }
        })
    }

    /**
     * Concatenates the four fields in order. A missing view or null text adds an empty string. For
     * example, "1", "2", "" and "4" yield "124".
     */
    private fun buildCode(): String {
        val builder = StringBuilder()
        val codeOne = "${requireView().findViewById<TextInputEditText>(R.id.codeOneEditText)?.text ?: ""}"
        builder.append(codeOne)
        val codeTwo = "${requireView().findViewById<TextInputEditText>(R.id.codeTwoEditText)?.text ?: ""}"
        builder.append(codeTwo)
        val codeThree = "${requireView().findViewById<TextInputEditText>(R.id.codeThreeEditText)?.text ?: ""}"
        builder.append(codeThree)
        val codeFour = "${requireView().findViewById<TextInputEditText>(R.id.codeFourEditText)?.text ?: ""}"
        builder.append(codeFour)

        return builder.toString()
    }

    private fun activateAccount(code: String) {
        // The observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        // The button animation follows isExecuting on every emission.
        viewModel.activateAccount(code).asLiveData().observe(viewLifecycleOwner) { repositoryResponse ->
            if (repositoryResponse.executionStatus.isExecuting) {
                // Loading
                requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.startAnimation()
            } else {
                // Stop loading
                requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.revertAnimation()
            }

            // Forbidden is treated as a wrong code. Any other error picks its message by
            // connectivity: with a network the API is reported unavailable, and without one the
            // internet message is shown.
            if (repositoryResponse.executionStatus.hasError) {
                view?.let { rootView ->
                    when(repositoryResponse.executionStatus) {
                        ExecutionStatus.Forbidden -> {
                            Snackbar.make(rootView, R.string.invalid_code, Snackbar.LENGTH_LONG).show()
                        }
                        else -> {
                            val errorMessage = if(NetworkHelper.isNetworkAvailable(activity)) R.string.API_UNAVAILABLE else R.string.INTERNET
                            Snackbar.make(rootView, errorMessage, Snackbar.LENGTH_LONG).show()
                        }
                    }
                }
            } else if (repositoryResponse.executionStatus == ExecutionStatus.Success) {
                // Success
                firebaseEventCadastroCodigo(code)
                // The analytics event is logged before the flow is dismissed, so the entered code
                // is recorded only after success.
                dismissActivateAccountFlow()
            }
        }
    }

    /**
     * Uses as?, so if the fragment is not under an AccountActivationBaseFragment this does nothing
     * instead of throwing like the view model owner cast.
     */
    private fun dismissActivateAccountFlow() {
        (parentFragment?.parentFragment as? AccountActivationBaseFragment)?.dismissBottomSheet()
    }

    /**
     * Logs the ativa_conta event with the entered code as its content, and only while the fragment
     * still has a context.
     */
    private fun firebaseEventCadastroCodigo(code: String?) {
        val params = Bundle()
        params.putString("name", "cadastro_ativado")
        params.putString("content", code)
        params.putString("contentType", "button")

        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent(FirebaseEvents.ativa_conta.toString(), params)
        }
    }
}
