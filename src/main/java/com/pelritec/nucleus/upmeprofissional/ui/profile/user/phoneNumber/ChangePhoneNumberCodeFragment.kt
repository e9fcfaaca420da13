/*
 * A screen that confirms a phone number change with a four-digit code typed one digit per field.
 * It sets the texts, chains focus across the fields, wires the buttons and starts the SMS
 * Retriever, so that a matching SMS can fill the fields and press confirm by itself. Both network
 * actions go through the view model, which is built from the navigation argument and the token
 * preferences. Their flows are observed as LiveData tied to the view lifecycle; each emission
 * toggles the confirm button's progress animation and picks a snackbar by ExecutionStatus. A
 * successful update pops back to perfilFragment.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.phoneNumber

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.ChangePhoneNumberCodeViewModelFactory
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.SMSBroadcastReceiver
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.QuestionDialog
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import timber.log.Timber

class ChangePhoneNumberCodeFragment : UpmeFragment() {

    private val args: ChangePhoneNumberCodeFragmentArgs by navArgs()
    /**
     * Created lazily on first access, which happens in a click handler. The factory calls
     * requireContext, so that first access must come while the fragment is attached.
     */
    private val viewModel: ChangePhoneNumberCodeViewModel by viewModels {
        ChangePhoneNumberCodeViewModelFactory(
            args.apiChangePhoneNumber, SharedPreferencesHelper.tokenPreferences(
                requireContext()
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_change_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: the SMS callback calls callOnClick on the confirm button, so the click
        // listeners must already be set when setUpSMSListener runs.
        init()
        setUpEditTexts()
        setUpOnClickListeners()
        setUpSMSListener()
    }


    private fun init() {
        // The ?. calls skip a step if the layout has no view with that id.
        requireView().findViewById<TextView>(R.id.titleTextView)?.setText(R.string.update_phone_number_flow_title)
        requireView().findViewById<TextView>(R.id.infoTextView)
            ?.setText(getString(R.string.confirmation_code_sent_to_, args.apiChangePhoneNumber.newNumber))
    }

    /**
     * Once a field holds a character, focus moves to the next field, so "7" typed in the first
     * field sends focus to the second. The fourth field has no watcher, so focus stays there.
     */
    private fun setUpEditTexts(){
        requireView().findViewById<TextInputEditText>(R.id.codeOneEditText)
            ?.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // When the field becomes empty, for example after a delete, focus is requested
                    // on this same field rather than the previous one.
                    if (s.toString().isEmpty()) requireView().findViewById<TextInputEditText>(R.id.codeOneEditText)?.requestFocus()
                }

                override fun afterTextChanged(s: Editable) {
                    if (s.toString().isNotEmpty()) requireView().findViewById<TextInputEditText>(R.id.codeTwoEditText)?.requestFocus()
                }
            })
        requireView().findViewById<TextInputEditText>(R.id.codeTwoEditText)
            ?.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.toString().isEmpty()) requireView().findViewById<TextInputEditText>(R.id.codeTwoEditText)?.requestFocus()
                }

                override fun afterTextChanged(s: Editable) {
                    if (s.toString().isNotEmpty()) requireView().findViewById<TextInputEditText>(R.id.codeThreeEditText)?.requestFocus()
                }
            })
        requireView().findViewById<TextInputEditText>(R.id.codeThreeEditText)
            ?.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.toString().isEmpty()) requireView().findViewById<TextInputEditText>(R.id.codeThreeEditText)?.requestFocus()
                }

                override fun afterTextChanged(s: Editable) {
                    if (s.toString().isNotEmpty()) requireView().findViewById<TextInputEditText>(R.id.codeFourEditText)?.requestFocus()
                }
            })
    }

    private fun setUpOnClickListeners(){
        requireView().findViewById<MaterialButton>(R.id.requestCodeButton)
            ?.setOnClickListener {
                // A new dialog is built on each tap. Only the R.id.yes button triggers a resend,
                // and any other view id is ignored.
                val dialog = QuestionDialog()
                dialog.setHeader(getString(R.string.resend_code))
                dialog.setMessage(getString(R.string.want_to_receive_new_code))
                dialog.setConfirm(getString(R.string.yes))
                dialog.setDenial(getString(R.string.no))
                try{
                    // If show throws, the stack trace is printed and the listener below is still
                    // attached.
                    dialog.show(parentFragmentManager, null)
                } catch (exception: Exception){
                    exception.printStackTrace()
                }
                dialog.setListener { view ->
                    when(view.id) {
                        R.id.yes -> requestNewCode()
                    }
                }
            }
        requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.setOnClickListener { updatePhoneNumber() }
        requireView().findViewById<ImageButton>(R.id.backButton)?.setOnClickListener { findNavController().popBackStack() }
    }

    private fun requestNewCode(){
        // The resend's progress drives the confirm button's animation, not the resend button's.
        viewModel.requestChangePhoneNumberCode().asLiveData().observe(viewLifecycleOwner, {
            if (it.executionStatus.isExecuting) requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.startAnimation()
            else
                requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.revertAnimation()

            // Success shows the SMS notice. An error that is Unauthorized shows the password
            // message, and other errors go to the generic helper. Any status that is neither
            // success nor error shows nothing.
            if (it.executionStatus == ExecutionStatus.Success){
                showSnackbar(R.string.you_will_receive_sms_with_activation_code)
            }
            else
                if (it.executionStatus.hasError)
                    if (it.executionStatus == ExecutionStatus.Unauthorized)
                        showSnackbar(R.string.informed_password_not_valid)
                    else RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(it, view)
        })
    }

    private fun updatePhoneNumber(){
        // Builds the code by joining the four field texts in order, so 4, 8, 2 and 1 become
        // "4821". The joined text is passed to the view model as it is.
        val code = "${requireView().findViewById<TextInputEditText>(R.id.codeOneEditText)?.text}" +
                "${requireView().findViewById<TextInputEditText>(R.id.codeTwoEditText)?.text}" +
                "${requireView().findViewById<TextInputEditText>(R.id.codeThreeEditText)?.text}" +
                "${requireView().findViewById<TextInputEditText>(R.id.codeFourEditText)?.text}"

        viewModel.updatePhoneNumber(code).asLiveData().observe(viewLifecycleOwner, {
            if (it.executionStatus.isExecuting) requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.startAnimation()
            else
                requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.revertAnimation()

            // Forbidden means the code was rejected and Failed asks the user to retry. Every other
            // status goes to the generic helper.
            when(it.executionStatus){
                ExecutionStatus.Success -> {
                    showSnackbar(R.string.phonenumber_update_success)
                    // The snackbar is made on the current view before the back stack is popped.
                    popBackToProfileFragment()
                }
                ExecutionStatus.Forbidden -> showSnackbar(R.string.invalid_code)
                ExecutionStatus.Failed -> showSnackbar(R.string.could_not_update_phonenumber_try_again)
                else -> RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(it, view)
            }
        })
    }

    private fun setUpSMSListener(){
        // Returns early when there is no context, so no SMS listener is registered.
        val client = context?.let { SmsRetriever.getClient(it) } ?: return

        val task = client.startSmsRetriever()
        task.addOnSuccessListener {
            // The listener is registered only after the retriever has started successfully.
            SMSBroadcastReceiver.setListener(object : SMSBroadcastReceiver.CodeSMSListener {

                override val oneTime: Boolean = true
                // Four consecutive digits. The first match found by the receiver is handed to
                // onSuccess.
                override val codePattern: Regex = Regex("(\\d{4})")

                override fun onSuccess(code: String) {
                    // Skips filling after the state has been saved, so no view changes or clicks
                    // happen then.
                    if (!isStateSaved)
                        activity?.runOnUiThread{
                            // The view is checked again inside the runnable, because it may be
                            // destroyed by the time the UI thread runs it.
                            if (view == null) return@runOnUiThread
                            // Characters 0 to 3 go one per field, so "4821" fills 4, 8, 2 and 1.
                            requireView().findViewById<TextInputEditText>(R.id.codeOneEditText)?.setText(code.substring(0,1))
                            requireView().findViewById<TextInputEditText>(R.id.codeTwoEditText)?.setText(code.substring(1,2))
                            requireView().findViewById<TextInputEditText>(R.id.codeThreeEditText)?.setText(code.substring(2,3))
                            requireView().findViewById<TextInputEditText>(R.id.codeFourEditText)?.setText(code.substring(3,4))
                            // Runs the confirm click, which calls updatePhoneNumber with the
                            // filled code.
                            requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.callOnClick()
                        }
                }
                // Timeouts and errors are only logged, and the user can still type the code by
                // hand.
                override fun onTimeout() = Timber.tag("ERROR").d("TIMEOUT")
                override fun onPatternError(error: Error) = Timber.tag("ERROR").d(error)
                override fun onError(error: Int?) = Timber.tag("ERROR").d("error")
            })
        }
        // A failure to start the retriever is only logged.
        task.addOnFailureListener { Timber.tag("error").d(it) }
    }

    private fun showSnackbar(message: Int) {
        // Nothing is shown when the fragment has no view.
        val view = view ?: return
        Snackbar.make(view, message, Snackbar.LENGTH_LONG)
            .show()
    }

    private fun popBackToProfileFragment(){
        try{
            // Pops every destination above perfilFragment and keeps perfilFragment itself. An
            // exception from navigation is printed instead of propagating.
            findNavController().popBackStack(R.id.perfilFragment, false)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

}
