/*
 * Lets the user choose how to receive the recovery code: tapping the email card or the SMS card
 * goes to the matching step through navigateSafe. Each click finds the NavController from the
 * tapped card. A layout without one of the cards skips that card's listener.
 */
package com.pelritec.nucleus.upmeprofissional.ui.recoverPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.navigation.Navigation
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe

class RecoverPasswordSelectTransportFragment : RecoverPasswordStepFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_recover_password_select_transport, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<CardView>(R.id.byEmailCardView)?.also {
            it.setOnClickListener { v ->
                val directions = RecoverPasswordSelectTransportFragmentDirections.recoverByEmail()
                Navigation.findNavController(v).navigateSafe(directions)
            }
        }

        requireView().findViewById<CardView>(R.id.bySMSCardView)?.also {

            it.setOnClickListener {
                val directions = RecoverPasswordSelectTransportFragmentDirections.recoverByPhoneNumber()
                // The lambda's implicit parameter is the tapped card, so the controller lookup
                // starts from that view, as with the email card.
                Navigation.findNavController(it).navigateSafe(directions)
            }
        }

    }

}
