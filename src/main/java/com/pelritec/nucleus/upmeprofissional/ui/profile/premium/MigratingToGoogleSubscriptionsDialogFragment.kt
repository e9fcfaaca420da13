/*
 * Shows a dialog about the move to Google subscriptions. One button opens the support chat so the
 * user can learn more. The other closes the dialog by popping it off the navigation back stack. It
 * has no other state.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.services.ThirdPartySupportChatService
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.UpmeBaseDialogFragment
import com.google.android.material.button.MaterialButton

class MigratingToGoogleSubscriptionsDialogFragment : UpmeBaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_migrating_to_google_subscription, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpOnClickListeners()
    }

    private fun setUpOnClickListeners() {
        view!!.findViewById<MaterialButton>(R.id.understandMoreButton)?.setOnClickListener {
            // Opens the support chat with no prefilled message, unlike the premium doubts sheet.
            ThirdPartySupportChatService.openChat(activity)
        }

        view!!.findViewById<MaterialButton>(R.id.cancelButton)?.setOnClickListener {
            // The dialog is a navigation destination, so popping the back stack is what closes it.
            findNavController().popBackStack()
        }
    }

}
