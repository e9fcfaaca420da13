/*
 * Turns taps on four tool entries into analytics events and, for partners who are not premium, a
 * jump to the subscription purchase screen. onViewCreated binds one click listener per layout, and
 * each listener passes an AdvancedTools value to onAdvancedToolClicked. That method logs the
 * matching Firebase Analytics event first. It then reads the premium flag from the activity-scoped
 * AppViewModel and navigates away when the flag is false.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * One value per tappable layout; onAdvancedToolClicked maps each value to its own analytics event.
 */
private enum class AdvancedTools {
    ProductOnSale,
    InventoryControl,
    ExpenseManagement,
    ClaimManagement
}

class AdvancedToolsFragment : Fragment() {

    /**
     * Scoped to the host activity, so this instance is shared with any fragment of the same
     * activity that also uses activityViewModels.
     */
    private val appViewModel : AppViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_advanced_tools, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpOnClickListener()
    }

    /**
     * Runs from onViewCreated, where view is already set. If a layout id is missing from the
     * inflated view, findViewById returns null and that entry gets no listener.
     */
    private fun setUpOnClickListener() {
        view?.findViewById<LinearLayout>(R.id.productOnSaleLayout)?.apply {
            setOnClickListener {
                onAdvancedToolClicked(AdvancedTools.ProductOnSale)
            }
        }
        view?.findViewById<LinearLayout>(R.id.inventoryControlLayout)?.apply {
            setOnClickListener {
                onAdvancedToolClicked(AdvancedTools.InventoryControl)
            }
        }
        view?.findViewById<LinearLayout>(R.id.expenseManagementLayout)?.apply {
            setOnClickListener {
                onAdvancedToolClicked(AdvancedTools.ExpenseManagement)
            }
        }
        view?.findViewById<LinearLayout>(R.id.claimManagementLayout)?.apply {
            setOnClickListener {
                onAdvancedToolClicked(AdvancedTools.ClaimManagement)
            }
        }
    }

    private fun onAdvancedToolClicked(advancedTools: AdvancedTools) {
        when (advancedTools) {
            AdvancedTools.ProductOnSale -> {
                fireEventVerProdPromocoes()
            }
            AdvancedTools.InventoryControl -> {
                fireEventVerControleEstoque()
            }
            AdvancedTools.ClaimManagement -> {
                fireEventVerCobrancas()
            }
            AdvancedTools.ExpenseManagement -> {
                fireEventVerDespesas()
            }
        }

        // The event is logged before this point, whatever the premium state. Only an explicit
        // false navigates; true or null leave the user here. Observing with viewLifecycleOwner
        // stops updates once this view is destroyed.
        appViewModel.isPartnerPremium().asLiveData().observe(viewLifecycleOwner) { isPremium ->
            if (isPremium == false) {
                goToSubscriptionPurchaseFragment()
            }
        }
    }

    /**
     * Uses a global action, so this fragment's own destination needs no action of its own for this
     * route.
     */
    private fun goToSubscriptionPurchaseFragment() {
        val direction = ManagementFragmentDirections
            .actionGlobalSubscriptionPurchaseFragment()
        findNavController().navigateSafe(action = direction)
    }

    /**
     * If the fragment is detached, context is null and the event is silently dropped. The enum
     * constant's toString gives the event name, and the null bundle sends no parameters.
     */
    private fun fireEventVerProdPromocoes() {
        context?.apply {
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseEvents.ver_produtos_promo.toString(), null)
        }
    }

    private fun fireEventVerControleEstoque() {
        context?.apply {
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseEvents.ver_controle_estoque.toString(), null)
        }
    }

    private fun fireEventVerDespesas() {
        context?.apply {
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseEvents.ver_despesas.toString(), null)
        }
    }

    private fun fireEventVerCobrancas() {
        context?.apply {
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseEvents.ver_cobrancas.toString(), null)
        }
    }
}
