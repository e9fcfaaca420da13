/*
 * Non-cancellable result dialog that ends the purchase flow. show stores in the arguments whether
 * payment was by boleto, and onViewCreated uses that flag to choose the boleto message or the card
 * message. The OK button dismisses the dialog and finishes the hosting activity.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPurchase.PremiumPurchaseBaseActivity
import com.google.android.material.button.MaterialButton

/**
 * Result of the card/boleto purchase: tells the partner the subscription was made (or waits for the
 * boleto) and closes the purchase flow.
 */
class PremiumResultFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_premium_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments, or a missing key, count as a card payment.
        val paidWithBoleto = arguments?.getBoolean(PremiumPurchaseBaseActivity.BundleKeysPaidWithBoleto) ?: false
        view.findViewById<TextView>(R.id.resultMessageTextView)?.setText(
            if (paidWithBoleto) R.string.premium_result_boleto else R.string.premium_result_card
        )
        view.findViewById<MaterialButton>(R.id.okButton)?.setOnClickListener {
            dismiss()
            // Finishing the activity closes the purchase flow it hosts; since the dialog is not
            // cancellable, OK is the only way out.
            activity?.finish()
        }
    }

    companion object {
        fun show(didPayWithBoleto: Boolean, fragmentManager: FragmentManager) {
            PremiumResultFragment().apply {
                // The flag travels in the arguments Bundle rather than in a field, so it survives
                // the dialog being recreated.
                arguments = bundleOf(PremiumPurchaseBaseActivity.BundleKeysPaidWithBoleto to didPayWithBoleto)
                isCancelable = false
            }.show(fragmentManager, "PremiumResultFragment")
        }
    }
}
