/*
 * Turns the whole fragment view into a button that logs an analytics event and opens the system
 * share chooser with a fixed link as plain text. The sharing logic sits in the companion object,
 * so any caller with a Context can use it without an instance of this fragment.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.google.firebase.analytics.FirebaseAnalytics

class InvitePartnerFragment : Fragment() {

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View = inflater.inflate(R.layout.fragment_invite_partner, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setUpOnClickListeners()
	}

	private fun setUpOnClickListeners() {
		// view is non-null here because onViewCreated runs after onCreateView has returned it.
		view?.setOnClickListener {
			invitePartner(context)
		}
	}

	companion object {
        private fun fireEventInvitePartner(context: Context?) {
            val firebaseEvent = FirebaseEvents.parceiro_convida_parceiro
            // The elvis return exits this function, so nothing is logged when context is null.
            FirebaseAnalytics.getInstance(context ?: return).logEvent(firebaseEvent.toString(), null)
        }

        fun invitePartner(context: Context?) {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                fireEventInvitePartner(context)
                putExtra(Intent.EXTRA_TEXT, "https://app.example/share")
            }
            val shareIntent = Intent.createChooser(sendIntent, "")
            // With a null context, both the analytics event and the chooser are skipped.
            context?.startActivity(shareIntent)
        }
	}
}
