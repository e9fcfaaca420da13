/*
 * A fragment for buying a subscription that inflates its layout and wires only the back button,
 * which pops the navigation back stack. The AppViewModel it declares is scoped to the host
 * activity, so it shares state with the other screens in that activity.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.subscription.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment

class SubscriptionPurchaseFragment : UpmeFragment() {

    val appViewModel: AppViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_subscription_purchase, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpOnClickListeners()
    }

    private fun setUpOnClickListeners() {
        // The ?. call skips the listener if the layout has no backButton, so back navigation is
        // then left to the system.
        requireView().findViewById<ImageButton>(R.id.backButton)?.setOnClickListener { findNavController().popBackStack() }
    }
}
