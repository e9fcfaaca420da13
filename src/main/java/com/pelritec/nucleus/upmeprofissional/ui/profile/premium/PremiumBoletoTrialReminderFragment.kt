/*
 * Bottom-sheet content with one button. The button fetches the partner's boleto from the hosting
 * activity's pagarmeSubsViewModel, opens the boleto URL and closes the sheet.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.AndroidHelper
import com.pelritec.nucleus.upmeprofissional.ui.AppBaseActivity
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeBottomSheetContentFragment
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch

/**
 * Reminds a partner on a boleto trial that it is about to end and opens the boleto to pay.
 */
class PremiumBoletoTrialReminderFragment : UpmeBottomSheetContentFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_premium_boleto_trial_reminder, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialButton>(R.id.seeBoletoButton)?.setOnClickListener {
            // partnerPagarmeBoleto is awaited here, so the work runs in the fragment's lifecycle
            // scope and is cancelled if the fragment is destroyed first.
            lifecycleScope.launch {
                // Null when the host is not an AppBaseActivity or when no boleto comes back; in
                // either case openUrl receives a null URL.
                val boleto = (activity as? AppBaseActivity)?.pagarmeSubsViewModel?.partnerPagarmeBoleto()
                context?.let { AndroidHelper.openUrl(it, boleto?.boletoUrl) }
                // Closes the sheet once the open attempt has returned.
                dismissBottomSheet()
            }
        }
    }
}
