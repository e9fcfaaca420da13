/*
 * Static information screen. It inflates the status list layout and wires its back button to pop
 * the navigation back stack, which returns to whichever screen opened it. It keeps no state and
 * reads no arguments.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.manageSubscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R

/**
 * What each card/boleto subscription status means.
 */
class SubscriptionStatusListInfoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_subscription_status_list_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageButton>(R.id.backButton)?.setOnClickListener { findNavController().popBackStack() }
    }
}
