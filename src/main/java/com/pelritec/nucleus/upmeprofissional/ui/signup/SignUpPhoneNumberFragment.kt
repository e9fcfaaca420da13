/*
 * Collects a partner's phone number during sign-up, reduces it to digits with a "55" prefix,
 * checks its format locally and then asks the API whether the number is already registered before
 * moving on. The confirm button drives the flow: preparePhoneNumber feeds validateField, and only
 * a number that passes reaches verifyPhoneNumberAvailability. Its callback either forwards the
 * updated sign-up data to the next screen or records the number as taken. alreadyInUsePhoneNumbers
 * is state shared between that callback and validateField, so a number the server rejected keeps
 * showing the "registered" error whenever it is typed again.
 */
package com.pelritec.nucleus.upmeprofissional.ui.signup

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.api.ApiHelper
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
import java.net.HttpURLConnection

class SignUpPhoneNumberFragment : Fragment() {

    val args: SignUpPhoneNumberFragmentArgs by navArgs()

    /**
     * Numbers the server reported as taken during this fragment's life; validateField reads it so
     * the error reappears without another request. Entries are never removed, and the same number
     * can be added more than once.
     */
    internal var alreadyInUsePhoneNumbers = arrayListOf<String>()

    //region Android Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_signup_phonenumber, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records the button's initial shape so that revertAnimation in the request callback can
        // restore it after startAnimation.
        this.view!!.findViewById<CircularProgressButton>(R.id.confirmButton)?.saveInitialState()
        setUpClickListeners()
        setUpEditText()
    }

    //endregion

    //region Private

    private fun setUpClickListeners() {
        view!!.findViewById<CircularProgressButton>(R.id.confirmButton)?.setOnClickListener {
            val phoneNumber = view!!.findViewById<TextInputEditText>(R.id.phoneNumberEditText)?.text?.toString()
            val formattedPhoneNumber = preparePhoneNumber(phoneNumber)

            // validateField both sets the error text and gates the request, so a badly formed
            // number never reaches the API.
            if (validateField(formattedPhoneNumber)) {
                view!!.findViewById<CircularProgressButton>(R.id.confirmButton)?.startAnimation()
                // The callback runs after the request returns; it does nothing if the view
                // was destroyed meanwhile.
                verifyPhoneNumberAvailability(formattedPhoneNumber) { responseOk, isAvailable ->
                    if (view == null) return@verifyPhoneNumberAvailability
                    view!!.findViewById<CircularProgressButton>(R.id.confirmButton)?.revertAnimation()
                    if (responseOk) {
                        if (isAvailable) {
                            firebaseEventAddTelefone(formattedPhoneNumber)
                            // The phone is written onto the sign-up object taken from the
                            // navigation arguments, and that same object is passed to the next
                            // screen.
                            val newSignUpData = args.signUpData
                            newSignUpData.phoneNumber = formattedPhoneNumber
                            if (args.isReviewing) {
                                goToReviewInformationsFragment(newSignUpData)
                            } else {
                                goToPasswordFragment(newSignUpData)
                            }
                        } else {
                            alreadyInUsePhoneNumbers.add(formattedPhoneNumber)
                            // The number still passes the format check, so this call now finds it
                            // in alreadyInUsePhoneNumbers and shows the "registered" error.
                            validateField(formattedPhoneNumber)
                        }

                    } else {
                        // A false responseOk covers network failures and 400, 403 and 503
                        // responses.
                        ToastHelper.show(activity, R.string.could_not_validate_phonenumber, 1)
                    }
                }
            }
        }
    }

    private fun setUpEditText() {
        val telefone = args.signUpData.phoneNumber
        // Stored numbers carry the "55" prefix added by preparePhoneNumber, so it is stripped
        // before display; for example "5511987654321" is shown from "11987654321".
        val telefoneInput = telefone?.substring(2) ?: ""
        view!!.findViewById<TextInputEditText>(R.id.phoneNumberEditText)?.setText(PhoneNumberUtils.formatNumber(telefoneInput, "BR"))
        view!!.findViewById<TextInputEditText>(R.id.phoneNumberEditText)?.addTextChangedListener(PhoneNumberFormattingTextWatcher("BR"))
        view!!.findViewById<TextInputEditText>(R.id.phoneNumberEditText)?.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Pressing Done runs the same confirm flow; returning false leaves the default
                // editor action handling in place.
                view!!.findViewById<CircularProgressButton>(R.id.confirmButton)?.callOnClick()
            }
            return@OnEditorActionListener false
        })

        // This watcher is added after the initial setText, so a prefilled number is not validated
        // until the user edits it.
        view!!.findViewById<TextInputEditText>(R.id.phoneNumberEditText)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                validateField(preparePhoneNumber(s?.toString()))
            }
        })
    }

    private fun validateField(value: String?): Boolean {
        // Example: "(11) 98765-4321" becomes "5511987654321", 13 characters, and passes;
        // "1133334444" becomes 12 characters and fails; empty input becomes "55" and fails.
        val result = !value.isNullOrEmpty() && PhoneNumberUtils.isGlobalPhoneNumber(value) && value.length >= 13

        when (result) {
            true -> {
                // A well-formed but taken number still returns true, so pressing confirm sends the
                // request again.
                if (alreadyInUsePhoneNumbers.contains(value)) {
                    view!!.findViewById<TextInputLayout>(R.id.phoneNumberInputLayout)?.error = getString(R.string.registered_telefone)
                } else {
                    view!!.findViewById<TextInputLayout>(R.id.phoneNumberInputLayout)?.error = null
                }
            }
            false -> {
                view!!.findViewById<TextInputLayout>(R.id.phoneNumberInputLayout)?.error = getString(R.string.invalid_phone)
            }
        }
        return result
    }

    private fun verifyPhoneNumberAvailability(phoneNumber: String, completion: (success: Boolean, available: Boolean) -> Unit) {
        ApiHelper
            .upmeApiConfig()
            .verifyAccountExistenceOld(null, phoneNumber, null, null)
            .enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    // A 404 means no account owns the number, so it is available. Any code not
                    // listed here, including 200, counts as a successful response with the number
                    // taken.
                    when (response.code()) {
                        HttpURLConnection.HTTP_NOT_FOUND -> completion(true, true)
                        HttpURLConnection.HTTP_BAD_REQUEST -> completion(false, false)
                        HttpURLConnection.HTTP_UNAVAILABLE -> completion(false, false)
                        HttpURLConnection.HTTP_FORBIDDEN -> completion(false, false)
                        else -> completion(true , false)
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    // The completion runs before the stack trace is printed.
                    completion(false, false)
                    t.printStackTrace()
                }
            })
    }

    private fun goToPasswordFragment(data: ApiPartnerSignUp) {
        // The action leads to the email sign-up fragment.
        val action = SignUpPhoneNumberFragmentDirections.actionSignUpPhoneNumberFragmentToSignUpEmailFragment(data)
        view?.findNavController()?.navigateSafe(action)
    }

    private fun goToReviewInformationsFragment(data: ApiPartnerSignUp) {
        val action = SignUpPhoneNumberFragmentDirections.goToSignUpReviewInformations(data)
        findNavController().navigateSafe(action)
    }

    // Keeps only the digits and prefixes the Brazilian country code
    private fun preparePhoneNumber(formattedPhoneNumber: String?): String {
        // "\\D" removes every non-digit, such as the spaces, parentheses and dashes inserted by
        // the formatting watcher; null input yields just "55".
        val sanitizedTelefone = formattedPhoneNumber?.replace("\\D".toRegex(), "") ?: ""
        return "55$sanitizedTelefone"
    }

    //endregion

    //Firebase
    internal fun firebaseEventAddTelefone(telefone: String?) {
        // The event carries the full prefixed number as its content.
        val bundle = Bundle()
        bundle.putString("name", "telefone")
        bundle.putString("content", telefone)
        bundle.putString("contentType", "button")
        context?.let { FirebaseAnalytics.getInstance(it).logEvent(FirebaseEvents.add_telefone.toString(), bundle) }
    }
}
