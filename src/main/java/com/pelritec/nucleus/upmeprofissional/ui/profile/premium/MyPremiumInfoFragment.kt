/*
 * Shows the user's premium info screen. Its two buttons either go to the subscription management
 * screen through the navigation graph's generated direction, or return to the previous destination
 * by popping the back stack.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.google.android.material.button.MaterialButton

class MyPremiumInfoFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_premium_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpOnClickListeners()
    }

    /**
     * Relies on view!!, so it must only be called once the view exists, as it is from
     * onViewCreated.
     */
    fun setUpOnClickListeners() {
        view!!.findViewById<MaterialButton>(R.id.manageSubscriptionButton)?.setOnClickListener {
            // The direction comes from the class that Safe Args generates for this fragment's
            // action in the navigation graph.
            findNavController().navigateSafe(
                MyPremiumInfoFragmentDirections.actionMyPremiumInfoFragmentToManageSubscriptionFragment(),
            )
        }

        view!!.findViewById<MaterialButton>(R.id.backButton)?.setOnClickListener {
            // Goes back to whichever destination opened this screen.
            findNavController().popBackStack()
        }
    }
}
