/*
 * Collects the partner's email during sign-up. It checks the address's format as the user types,
 * asks the server whether an account already uses it, and then passes the sign-up data on to the
 * next screen. A tap on confirm, or the Done key, runs validateField and then
 * verifyEmailAvailability. That call's callback either navigates (to the review screen when
 * args.isReviewing, otherwise to the next step) or adds the address to alreadyInUseEmails and
 * validates again. That list is the state shared between the callback and validateField, so the
 * field keeps showing the registered-email error while it holds a rejected address.
 */
package com.pelritec.nucleus.upmeprofissional.ui.signup

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.api.ApiHelper
import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPartnerSignUp
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.pelritec.nucleus.upmeprofissional.tools.ToastHelper
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignUpEmailFragment: Fragment() {

    /**
     * Supplies the sign-up data gathered on earlier screens and whether the user came here from
     * the review screen.
     */
    val args: SignUpEmailFragmentArgs by navArgs()

    /**
     * Addresses the server reported as taken during this fragment's life; validateField uses it to
     * pick the registered-email error over clearing the error.
     */
    private var alreadyInUseEmails = arrayListOf<String>()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_signup_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records the button's initial state before any animation starts, so the revertAnimation
        // call in the request callback has a state to return to.
        requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.saveInitialState()
        setUpClickListeners()
        setUpEditText()
    }

    private fun setUpClickListeners() {
        requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.setOnClickListener {
            val email = requireView().findViewById<TextInputEditText>(R.id.emailEditText)?.text?.toString()
            if (validateField(email)) {
                requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.startAnimation()
                // validateField returns true only for a non-empty string, so email is non-null
                // here.
                verifyEmailAvailability(email!!) { networkRequestSuccess, isAvailable ->
                    if (view == null) return@verifyEmailAvailability
                    // Returns early because the reply can arrive after the view is destroyed, and
                    // requireView would then throw.
                    requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.revertAnimation()
                    if (networkRequestSuccess) {
                        if (isAvailable) {
                            // Email disponível
                            firebaseEventAddEmail(email)
                            // Writes the email into the same sign-up object received in args and
                            // forwards that object to the next screen.
                            val signUpData = args.signUpData.apply {
                                this.email = email
                            }
                            if (args.isReviewing) {
                                goToReviewInformationsFragment(signUpData)
                            } else {
                                goToPhoneNumberFragment(signUpData)
                            }
                        } else {
                            // email já está registado
                            alreadyInUseEmails.add(email)
                            validateField(email)
                        }
                    } else {
                        // não conseguiu verificar o email
                        ToastHelper.show(activity, R.string.could_not_validate_email, Toast.LENGTH_LONG)
                    }
                }
            }
        }
    }

    private fun setUpEditText() {
        requireView().findViewById<TextInputEditText>(R.id.emailEditText)?.setText(args.signUpData.email)
        requireView().findViewById<TextInputEditText>(R.id.emailEditText)?.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The Done key goes through the same validation and request path as tapping
                // confirm.
                requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.callOnClick()
            }
            // Returning false leaves the event unconsumed, so the editor's default Done handling
            // still runs.
            false
        }
        requireView().findViewById<TextInputEditText>(R.id.emailEditText)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Validates on every edit, so an error appears or clears as the user types, and
                // editing back to a rejected address shows the registered-email error again.
                validateField(editable?.toString())
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        })
    }

    fun validateField(value: String?): Boolean {
        val isValid = !value.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(value).matches()
        if (!isValid) {
            requireView().findViewById<TextInputLayout>(R.id.emailInputLayout)?.error = getString(R.string.invalid_email)
        } else if (alreadyInUseEmails.contains(value)) {
            requireView().findViewById<TextInputLayout>(R.id.emailInputLayout)?.error = getString(R.string.registered_email)
        } else {
            requireView().findViewById<TextInputLayout>(R.id.emailInputLayout)?.error = null
        }
        return isValid
    }

    private fun verifyEmailAvailability(email: String, completion: (networkRequestSuccess: Boolean, isAvailable: Boolean) -> (Unit)) {
        ApiHelper.upmeApiConfig().verifyAccountExistenceOld(email, null, null, null).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                // Maps status codes to (networkRequestSuccess, isAvailable). NOT_FOUND means no
                // account exists, so (true, true). INVALID_REQUEST, SERVICE_UNAVAILABLE or 403
                // give (false, false), which leads to the could-not-validate toast. Any other
                // code, success included, gives (true, false), meaning the email is taken.
                if (response.code() == UpmeApi.NOT_FOUND.toInt()) {
                    // Conta não existe, e pode utilizar este email
                    completion(true, true)
                } else if (response.code() == UpmeApi.INVALID_REQUEST.toInt() || response.code() == UpmeApi.SERVICE_UNAVAILABLE.toInt() || response.code() == 403) {
                    completion(false, false)
                } else {
                    completion(true, false)
                }
            }
            override fun onFailure(call: Call<Void>, t: Throwable) {
                // A transport failure is reported the same way as the unverifiable status codes.
                completion(false, false)
                t.printStackTrace()
            }
        })
    }

    internal fun goToPhoneNumberFragment(data: ApiPartnerSignUp) {
        // Navigation exceptions are caught and printed, so a failed navigate leaves the user on
        // this screen without a crash.
        try {
            val directions =
                SignUpEmailFragmentDirections.actionSignUpEmailFragmentToSignUpPasswordFragment(data)
            view?.findNavController()?.navigate(directions)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun goToReviewInformationsFragment(data: ApiPartnerSignUp) {
        val directions = SignUpEmailFragmentDirections.goToSignUpReviewInformations(data)
        findNavController().navigateSafe(directions)
    }

    /**
     * Logs an add_email event whose content is the entered address; nothing is logged when the
     * fragment has no context.
     */
    internal fun firebaseEventAddEmail(email: String) {
        val bundle = Bundle().apply {
            putString("name", "email")
            putString("content", email)
            putString("contentType", "button")
        }
        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent(FirebaseEvents.add_email.toString(), bundle)
        }
    }
}
