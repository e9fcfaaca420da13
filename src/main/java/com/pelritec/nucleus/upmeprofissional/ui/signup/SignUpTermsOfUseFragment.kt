/*
 * Bottom sheet shown before sign-up starts. The two cards open the terms of use and privacy policy
 * pages through AndroidHelper.openUrl. The accept button logs an analytics event, starts
 * SignUpBaseActivity and closes the sheet, in that order.
 */
package com.pelritec.nucleus.upmeprofissional.ui.signup

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.AndroidHelper
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics

class SignUpTermsOfUseFragment : BottomSheetDialogFragment() {

    //region Android Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_signup_terms_of_use, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnClickListeners()
    }

    //endregion

    //region Private

    private fun setOnClickListeners() {
        view!!.findViewById<CardView>(R.id.termsOfUseCardView)?.setOnClickListener {
            // If the sheet is no longer attached to an activity, the tap does nothing.
            activity?.let{
                AndroidHelper.openUrl(it, "https://signup-app.example/termos-de-uso")
            }
        }

        view!!.findViewById<CardView>(R.id.privacyPoliceCardView)?.setOnClickListener {
            activity?.let {
                AndroidHelper.openUrl(it, "https://signup-app.example/nossas-politicas")
            }
        }

        view!!.findViewById<MaterialButton>(R.id.acceptTermsButton)?.setOnClickListener {
            // The event is logged and the activity started before dismiss(), while the fragment is
            // still attached and its context and activity are available.
            firebaseEventAceitaTermos()
            goToSignUpActivity()
            dismiss()
        }
    }

    private fun goToSignUpActivity() {
        activity?.let {
            val intent = Intent(it, SignUpBaseActivity::class.java)
            startActivity(intent)
        }
    }

    //endregion

    //Firebase
    private fun firebaseEventAceitaTermos() {
        val bundle = Bundle()
        bundle.putString("name", "li_e_concordo")
        bundle.putString("content", "aceito")
        bundle.putString("contentType", "button")
        // Without a context the event is skipped, but the accept flow still continues.
        context?.let { FirebaseAnalytics.getInstance(it).logEvent(FirebaseEvents.aceita_termos.toString(), bundle) }
    }
}
