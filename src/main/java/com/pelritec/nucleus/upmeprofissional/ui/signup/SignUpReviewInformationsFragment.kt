/*
 * Shows the sign-up data gathered in earlier steps for a final review and submits it. Tapping a
 * detail row sends the same data back to that step's screen with the reviewing flag set, but only
 * while the host activity reports no completed sign-up. Confirm first fetches the Firebase
 * messaging token and posts the data to the sign-up API. On success it saves credentials, stores
 * the returned tokens, locks the rows, then loads the partner account on a background coroutine. A
 * successful load opens the account activation sheet, and closing that sheet starts MainActivity.
 */
package com.pelritec.nucleus.upmeprofissional.ui.signup

import android.content.Context
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.api.ApiHelper
import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiProfessionalAccount
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.services.OneTapSignInService
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.pelritec.nucleus.upmeprofissional.tools.NetworkHelper
import com.pelritec.nucleus.upmeprofissional.tools.ToastHelper
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.MainActivity
import com.pelritec.nucleus.upmeprofissional.ui.accountActivation.AccountActivationBaseFragment
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeBottomSheetDialogFragment
import com.pelritec.nucleus.upmeprofissional.ui.customViews.TitleDetailView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class SignUpReviewInformationsFragment : Fragment() {

    /**
     * Holds signUpData, the form data built up by the earlier sign-up steps; every row action
     * below forwards this same object.
     */
    val args: SignUpReviewInformationsFragmentArgs by navArgs()
    private lateinit var oneTapSignInService: OneTapSignInService

    /**
     * Read from the host activity on each use, and false when the host is not a
     * SignUpBaseActivity. It gates row navigation and decides whether confirm submits the data or
     * only reloads the account.
     */
    val isUserSignedUp get() = (activity as? SignUpBaseActivity)?.isUserSignedUp ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        oneTapSignInService = OneTapSignInService(null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_signup_review_informations, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records the button's starting look before any startAnimation or revertAnimation call
        // made by the handlers below.
        requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.saveInitialState()
        loadInformations()
        setUpOnClickListeners()
    }

    private fun loadInformations() {
        requireView().findViewById<TitleDetailView>(R.id.establishmentNameLayout)?.setDetail(args.signUpData.establishmentName)
        requireView().findViewById<TitleDetailView>(R.id.nameLayout)?.setDetail(args.signUpData.name)
        requireView().findViewById<TitleDetailView>(R.id.emailLayout)?.setDetail(args.signUpData.email)
        // The stored phone number is formatted by Brazilian numbering rules for display only;
        // signUpData itself is not changed.
        requireView().findViewById<TitleDetailView>(R.id.phoneNumberLayout)?.setDetail(
            PhoneNumberUtils.formatNumber(args.signUpData.phoneNumber, "BR")
        )
    }

    private fun setUpOnClickListeners() {
        // Row taps reopen the matching step with isReviewing set to true. Once the activity
        // reports a sign-up, taps do nothing, which matches the detail icons hidden in
        // updateForSignUpSuccessfulState.
        requireView().findViewById<TitleDetailView>(R.id.establishmentNameLayout)?.setOnClickListener {
            if (!isUserSignedUp) {
                it.findNavController().navigateSafe(
                    SignUpReviewInformationsFragmentDirections.actionSignUpReviewInformationsFragmentToSignUpEstablishmentNameFragment().apply {
                        setSignUpData(args.signUpData)
                        setIsReviewing(true)
                    }
                )
            }
        }
        requireView().findViewById<TitleDetailView>(R.id.nameLayout)?.setOnClickListener {
            if (!isUserSignedUp) {
                it.findNavController().navigateSafe(
                    SignUpReviewInformationsFragmentDirections.actionSignUpReviewInformationsFragmentToSignUpNameFragment(args.signUpData).apply {
                        setIsReviewing(true)
                    }
                )
            }
        }
        requireView().findViewById<TitleDetailView>(R.id.emailLayout)?.setOnClickListener {
            if (!isUserSignedUp) {
                it.findNavController().navigateSafe(
                    SignUpReviewInformationsFragmentDirections.actionSignUpReviewInformationsFragmentToSignUpEmailFragment(args.signUpData).apply {
                        setIsReviewing(true)
                    }
                )
            }
        }
        // loadInformations sets no detail for the password row, yet tapping it still opens the
        // password step.
        requireView().findViewById<TitleDetailView>(R.id.passwordLayout)?.setOnClickListener {
            if (!isUserSignedUp) {
                it.findNavController().navigateSafe(
                    SignUpReviewInformationsFragmentDirections.actionSignUpReviewInformationsFragmentToSignUpPasswordFragment(args.signUpData).apply {
                        setIsReviewing(true)
                    }
                )
            }
        }
        requireView().findViewById<TitleDetailView>(R.id.phoneNumberLayout)?.setOnClickListener {
            if (!isUserSignedUp) {
                it.findNavController().navigateSafe(
                    SignUpReviewInformationsFragmentDirections.actionSignUpReviewInformationsFragmentToSignUpPhoneNumberFragment(args.signUpData).apply {
                        setIsReviewing(true)
                    }
                )
            }
        }
        // Once isUserSignedUp is true, a repeat tap skips the sign-up call and only retries
        // loading the account, so the same data is not posted twice.
        requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.setOnClickListener {
            if (isUserSignedUp) {
                loadUserAccountAndProfile()
            } else {
                requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.startAnimation()
                // The token is requested first because executeSignUp sends it along with the data;
                // a failed token task still leads to the sign-up call.
                FirebaseMessaging.getInstance().token.addOnCompleteListener { tokenTask ->
                    val firebaseToken = if (tokenTask.isComplete && tokenTask.isSuccessful) {
                        tokenTask.result.toString()
                    } else {
                        // Placeholder token when Firebase token is unavailable
                        "adasdasd_token_fake"
                    }
                    // Order matters on success: credentials are offered for saving, then the
                    // activity is marked signed up so the rows and confirm button change
                    // behaviour, then the account is loaded. On failure only the spinner is
                    // reverted, which leaves the form editable.
                    executeSignUp(firebaseToken) { success ->
                        if (success) {
                            tryToSaveCredentials()
                            updateForSignUpSuccessfulState()
                            loadUserAccountAndProfile()
                        } else {
                            view?.findViewById<CircularProgressButton>(R.id.confirmButton)?.revertAnimation()
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes email and password to oneTapSignInService only when both are present; otherwise
     * nothing is saved and no error is shown.
     */
    internal fun tryToSaveCredentials() {
        if (args.signUpData.email != null && args.signUpData.password != null) {
            oneTapSignInService.saveCredentials(context, args.signUpData.email!!, args.signUpData.password!!)
        }
    }

    /**
     * Marks the host activity as signed up, which flips isUserSignedUp, and hides the detail icon
     * on every review row, including password.
     */
    internal fun updateForSignUpSuccessfulState() {
        (activity as? SignUpBaseActivity)?.updateForUserSignedUpState()
        view?.findViewById<TitleDetailView>(R.id.nameLayout)?.showDetailIcon(false)
        view?.findViewById<TitleDetailView>(R.id.emailLayout)?.showDetailIcon(false)
        view?.findViewById<TitleDetailView>(R.id.establishmentNameLayout)?.showDetailIcon(false)
        view?.findViewById<TitleDetailView>(R.id.phoneNumberLayout)?.showDetailIcon(false)
        view?.findViewById<TitleDetailView>(R.id.passwordLayout)?.showDetailIcon(false)
    }

    /**
     * Any exception from showing the sheet is printed and swallowed. In that case the dismiss
     * listener never runs, so MainActivity is not started and the user stays on this screen.
     */
    private fun showActivateAccountBottomSheet() {
        try {
            UpmeBottomSheetDialogFragment.show(
                parentFragmentManager,
                AccountActivationBaseFragment(),
                null,
                onDismissListener = { goToMainActivity() }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when the fragment is detached. MainActivity is started from the application
     * context, and the current activity is finished right after.
     */
    internal fun goToMainActivity() {
        activity?.applicationContext?.let {
            val extra = Bundle()
            extra.putBoolean("showSignUpSuccess", true)
            // clearTask drops the sign-up screens from the back stack. The extra tells
            // MainActivity to show the success message.
            MainActivity.start(it, extra, null, clearTask = true)
            activity?.finish()
        }
    }

    /**
     * Only finishes the host activity; it starts no other screen itself.
     */
    internal fun goToLoginActivity() {
        activity?.finish()
    }

    /**
     * Skipped when the fragment has no context. The repository call runs on Dispatchers.Default
     * using the token preferences that executeSignUp writes, and the result is handled back on
     * Dispatchers.Main.
     */
    internal fun loadUserAccountAndProfile() {
        context?.let { context ->
            requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.startAnimation()
            CoroutineScope(Dispatchers.Default).launch {
                val sharedPreferences = SharedPreferencesHelper.tokenPreferences(context)

                val partnerLoadResponse =
                    PartnerRepository(sharedPreferences).loadPartnerAccountAndProfile()

                CoroutineScope(Dispatchers.Main).launch {
                    // The view may be gone by the time loading ends, and without this check
                    // requireView would throw.
                    if (view == null) return@launch
                    // An error sends the user out by finishing this activity. Success asks for the
                    // code the sign-up sent, and MainActivity opens when that sheet closes. Any
                    // other status only leaves the button animating.
                    if (partnerLoadResponse.executionStatus.hasError) {
                        requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.revertAnimation()
                        goToLoginActivity()
                    } else if (partnerLoadResponse.executionStatus == ExecutionStatus.Success) {
                        requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.revertAnimation()
                        showActivateAccountBottomSheet()
                    }
                }
            }
        }
    }

    /**
     * Posts signUpData with the messaging token and reports the outcome through completion once
     * per call, from either onResponse or onFailure.
     */
    private fun executeSignUp(token: String, completion: (Boolean) -> Unit) {
        val upmeApi = ApiHelper.upmeApiConfig()
        upmeApi.partnerSignup(args.signUpData, token, "sms").enqueue(object : Callback<ApiProfessionalAccount> {
            override fun onResponse(
                call: Call<ApiProfessionalAccount>,
                response: Response<ApiProfessionalAccount>
            ) {
                Timber.tag("response").d(response.headers().toString())

                // Only 201 with a body counts as success. A 422 with an error body reports the
                // name in use, and any other status reports the API as unavailable.
                if (response.code() == UpmeApi.ACCOUNT_CREATED.toInt() && response.body() != null) {
                    // Tokens come from the response headers, not the body. Both must be present
                    // for either to be stored, and a 201 without them still counts as success.
                    val jwt = response.headers()["JWT"]
                    val refreshToken = response.headers()["refreshToken"]
                    context?.let { context ->
                        if (jwt != null && refreshToken != null) {
                            SharedPreferencesHelper.setTokens(SharedPreferencesHelper.tokenPreferences(context), jwt, refreshToken)
                        }
                    }
                    // The body was checked for null above, so its _id is logged as the new
                    // professional's id.
                    fireEventCadastroInicial(response.body()!!._id)
                    completion(true)
                } else if (response.code() == UpmeApi.DUPLICATED_VALUES.toInt() && response.errorBody() != null) {
                    ToastHelper.show(activity, R.string.este_nome_ja_esta_em_uso, 1)
                    completion(false)
                } else {
                    ToastHelper.show(activity, R.string.API_UNAVAILABLE, 1)
                    completion(false)
                }
            }

            override fun onFailure(call: Call<ApiProfessionalAccount>, t: Throwable) {
                t.printStackTrace()
                // With a reachable network the failure is reported as the API being unavailable,
                // otherwise as a connectivity problem. A detached fragment also gets the
                // connectivity message, because the comparison with true fails on null.
                ToastHelper.show(
                    activity,
                    if (activity?.let { NetworkHelper.isNetworkAvailable(it) } == true) R.string.API_UNAVAILABLE else R.string.INTERNET,
                    1
                )
                completion(false)
            }
        })
    }

    /**
     * Logs the initial sign-up event with the new id as its content; nothing is logged when the
     * fragment has no context.
     */
    private fun fireEventCadastroInicial(professionalId: String) {
        val bundle = Bundle()
        bundle.putString("name", "confirmar_cadastro")
        bundle.putString("content", professionalId)
        bundle.putString("contentType", "button")
        context?.let {
            FirebaseAnalytics.getInstance(it)
                .logEvent(FirebaseEvents.cadastro_inicial.toString(), bundle)
        }
    }
}
