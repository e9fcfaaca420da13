/*
 * Shows a card that opens the premium-doubts bottom sheet when tapped. The listener is attached
 * once in onViewCreated. Visibility is decided again on every onResume from a flag in shared
 * preferences, so a change to that flag made while this screen was away takes effect when the user
 * returns.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeBottomSheetDialogFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.DoubtsAboutPremiumFragment

class HaveDoubtsAboutPremiumNoficationFragment : Fragment() {

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View = inflater.inflate(R.layout.fragment_havedoubts_about_premium_notification, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setUpOnClickListeners()
	}

    override fun onResume() {
        super.onResume()
        presentNotificationIfNecessary()
    }

	private fun setUpOnClickListeners() {
		requireView().findViewById<CardView>(R.id.cardLayout)?.setOnClickListener {
			UpmeBottomSheetDialogFragment.show(parentFragmentManager, DoubtsAboutPremiumFragment(), null)
		}
	}

    private fun presentNotificationIfNecessary() {
        requireView().findViewById<CardView>(R.id.cardLayout)?.apply {
            // Reads the preference each time instead of caching it; the card is visible only while
            // the flag is true.
            visibility = if (SharedPreferencesHelper.getShowDoubtPremiumNotif(context)) View.VISIBLE else View.GONE
        }
    }
}
