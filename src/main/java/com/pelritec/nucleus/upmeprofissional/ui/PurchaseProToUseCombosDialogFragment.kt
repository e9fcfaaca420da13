/*
 * A dialog offering a premium purchase. Its purchase button navigates to the subscription purchase
 * screen, and its cancel button closes the dialog. The listeners are wired in onViewCreated, after
 * the view exists, because setting them up calls requireView.
 */
package com.pelritec.nucleus.upmeprofissional.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.UpmeBaseDialogFragment
import com.google.android.material.button.MaterialButton

class PurchaseProToUseCombosDialogFragment: UpmeBaseDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_purchase_premium_to_use_combos, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpOnClickListeners()
    }

    private fun setUpOnClickListeners() {
        // The lookups are nullable, so if the layout lacks a button, its listener is skipped
        // instead of crashing.
        requireView().findViewById<MaterialButton?>(R.id.purchaseButton)?.setOnClickListener {
            goToSubscriptionPurchaseFragment()
        }

        requireView().findViewById<MaterialButton?>(R.id.cancelButton)?.setOnClickListener {
            dismiss()
        }

    }

    private fun goToSubscriptionPurchaseFragment() {
        val action = PurchaseProToUseCombosDialogFragmentDirections.actionGlobalSubscriptionPurchaseFragmentFromRequest()
        findNavController().navigateSafe(action)
    }
}
