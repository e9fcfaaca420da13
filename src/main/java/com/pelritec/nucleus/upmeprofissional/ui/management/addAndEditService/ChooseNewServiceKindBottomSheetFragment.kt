/*
 * Shows a bottom sheet where the user picks a simple or a combo service, then opens the service
 * editing graph with the matching isCombo flag. The combo choice is gated by the premium flag in
 * the activity-scoped AppViewModel. Users without that flag are sent to the subscription purchase
 * screen instead. Both paths into the editor log the same analytics event before navigating. Click
 * listeners are attached in onViewCreated, once the layout from onCreateView exists.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics

class ChooseNewServiceKindBottomSheetFragment() :
    BottomSheetDialogFragment() {
    /**
     * Scoped to the hosting activity, so the premium flag is read from the same AppViewModel
     * instance that other screens of that activity use.
     */
    private val appViewModel: AppViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_choose_new_service_kind, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpOnClickListeners()
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<CardView>(R.id.simpleServiceCardView)?.setOnClickListener {
            firebaseEventCriaServico()
            goToAddAndEditServiceFragment(isCombo = false)
        }
        requireView().findViewById<CardView>(R.id.comboServiceCardView)?.setOnClickListener {
            // A null value counts as not premium, so an unset flag sends the user to the purchase
            // screen.
            val partnerIsPremium = appViewModel.partnerIsPremium.value == true
            if (partnerIsPremium) {
                firebaseEventCriaServico()
                goToAddAndEditServiceFragment(isCombo = true)
            } else {
                goToSubscriptionPurchaseFragment()
            }
        }
    }

    private fun goToAddAndEditServiceFragment(isCombo: Boolean) {
        val navigationDirections = ChooseNewServiceKindBottomSheetFragmentDirections
            .actionChooseNewServiceKindBottomSheetFragmentToNavGraphEditService(isCombo, null)

        findNavController().navigateSafe(navigationDirections)
    }

    private fun goToSubscriptionPurchaseFragment() {
        findNavController().navigateSafe(
            ChooseNewServiceKindBottomSheetFragmentDirections
                .actionChooseNewServiceKindBottomSheetFragmentToSubscriptionPurchaseFragment()
        )
    }

    private fun firebaseEventCriaServico() {
        // Analytics
        val params = Bundle()
        // The name and contentType parameters are the same for simple and combo choices, so the
        // event does not tell them apart.
        params.putString("name", "adicionar_servicos")
        params.putString("contentType", "button")
        // Logging is skipped when the fragment has no context, for example after it is detached,
        // instead of throwing.
        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent(FirebaseEvents.cria_servico.toString(), params)
        }
    }
}
