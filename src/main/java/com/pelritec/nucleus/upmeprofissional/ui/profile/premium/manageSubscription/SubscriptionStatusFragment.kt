/*
 * Shows one status label for the partner's current subscription, plus a button that opens the
 * status explanation screen. It uses the same ManageSubscriptionViewModel instance as its parent
 * fragment, so it reads the same partner LiveData. Each partner emission redraws the labels, and a
 * missing partner or subscription maps to PagarmeStatus.none. Observers and listeners are attached
 * in onViewCreated because both use requireView.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.manageSubscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.PagarmeStatus
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.google.android.material.button.MaterialButton

class SubscriptionStatusFragment : Fragment() {

    /**
     * Scoped to the parent fragment, so this fragment must be hosted as a child fragment;
     * otherwise requireParentFragment throws.
     */
    private val viewModel: ManageSubscriptionViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_subscription_status, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpObservers()
        setUpOnClickListeners()
    }

    private fun setUpObservers() {
        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed, where
        // requireView in updateUIForStatus would throw.
        viewModel.partner.observe(viewLifecycleOwner) { partner ->
            updateUIForStatus(partner?.account?.subscription?.pagarme?.status ?: PagarmeStatus.none)
        }
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<MaterialButton>(R.id.informationButton)?.setOnClickListener {
            findNavController().navigateSafe(
                ManageSubscriptionFragmentDirections.actionManageSubscriptionFragmentToSubscriptionStatusListInfoFragment()
            )
        }
    }

    /**
     * At most one label is visible, the one matching the status. Statuses with no label, such as
     * none, leave all of them hidden. INVISIBLE keeps each label's layout space, so the layout
     * does not shift between statuses.
     */
    private fun updateUIForStatus(status: PagarmeStatus) {
        requireView().findViewById<TextView>(R.id.trialingStatusTV)?.visibility =
            if (status == PagarmeStatus.trialing) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<TextView>(R.id.paidStatusTV)?.visibility =
            if (status == PagarmeStatus.paid) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<TextView>(R.id.unpaidStatusTV)?.visibility =
            if (status == PagarmeStatus.unpaid) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<TextView>(R.id.endedStatusTV)?.visibility =
            if (status == PagarmeStatus.ended) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<TextView>(R.id.cancelledStatusTV)?.visibility =
            if (status == PagarmeStatus.canceled) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<TextView>(R.id.pendingPaymentStatusTV)?.visibility =
            if (status == PagarmeStatus.pending_payment) View.VISIBLE else View.INVISIBLE
    }
}
