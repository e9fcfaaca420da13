/*
 * Shows the same four tool entries as a coming-soon screen and records which one the user taps.
 * Each layout gets a click listener that passes an AvailableSoon value to onAdvancedToolClicked.
 * That method logs the matching Firebase Analytics event. Unlike the advanced tools screen, no
 * premium check or navigation follows a tap.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Mirrors the tool list of the advanced tools screen; each value selects one analytics event.
 */
private enum class AvailableSoon {
    ProductOnSale,
    InventoryControl,
    ExpenseManagement,
    ClaimManagement
}

class AvailableSoonFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_available_soon, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpOnClickListener()
    }

    /**
     * The layout ids match those of the advanced tools screen. A missing id leaves that entry
     * without a listener instead of failing.
     */
    private fun setUpOnClickListener() {
        view?.findViewById<LinearLayout>(R.id.productOnSaleLayout)?.apply {
            setOnClickListener {
                onAdvancedToolClicked(AvailableSoon.ProductOnSale)
            }
        }
        view?.findViewById<LinearLayout>(R.id.inventoryControlLayout)?.apply {
            setOnClickListener {
                onAdvancedToolClicked(AvailableSoon.InventoryControl)
            }
        }
        view?.findViewById<LinearLayout>(R.id.expenseManagementLayout)?.apply {
            setOnClickListener {
                onAdvancedToolClicked(AvailableSoon.ExpenseManagement)
            }
        }
        view?.findViewById<LinearLayout>(R.id.claimManagementLayout)?.apply {
            setOnClickListener {
                onAdvancedToolClicked(AvailableSoon.ClaimManagement)
            }
        }
    }

    /**
     * Logging is the whole effect of a tap. For example, tapping claimManagementLayout logs
     * ver_cobrancas and the screen stays as it is.
     */
    private fun onAdvancedToolClicked(availableSoon: AvailableSoon) {
        when (availableSoon) {
            AvailableSoon.ProductOnSale -> {
                fireEventVerProdPromocoes()
            }
            AvailableSoon.InventoryControl -> {
                fireEventVerControleEstoque()
            }
            AvailableSoon.ClaimManagement -> {
                fireEventVerCobrancas()
            }
            AvailableSoon.ExpenseManagement -> {
                fireEventVerDespesas()
            }
        }
    }

    /**
     * Nothing is logged when context is null, such as after the fragment has been detached. Each
     * event is sent without parameters.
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
