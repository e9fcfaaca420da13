/*
 * Lets the user pick a premium plan in a nested chooser fragment, then hands that plan to the
 * purchase view model and moves on to payment. The chooser's view model is looked up through the
 * child fragment that is found by the tag of its container view, so it can only be resolved once
 * this fragment's view exists. Each non-null selection goes through the same steps in order: it is
 * stored in the purchase view model with an annual flag, cleared in the chooser, logged to
 * Firebase Analytics, and then navigation advances.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPurchase

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPlansChooser.PremiumPlansChooserViewModel
import com.google.firebase.analytics.FirebaseAnalytics

class PremiumPlanFragment : UpmeFragment() {

    /**
     * This view model is scoped to the activity, so other screens in the same activity, such as
     * the payment screen reached next, get this same instance and see the stored plan.
     */
    private val viewModel: PremiumPurchaseViewModel by activityViewModels()
    /**
     * The owner is the child chooser fragment whose tag is read from the container view. Because
     * of that, the first access must happen after the view exists, as it does in onViewCreated.
     * This reads the chooser's own view model instead of creating a separate one.
     */
    private val plansChooserViewModel: PremiumPlansChooserViewModel by viewModels(
        ownerProducer = {
            val fragmentTag = view!!.findViewById<FragmentContainerView>(R.id.premiumPlansChooserContainerView).tag as String
            childFragmentManager.findFragmentByTag(fragmentTag)!!
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_premium_plan, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpOnClickListeners()
        setUpObservers()
    }

    private fun setUpOnClickListeners() { }

    /**
     * A plan counts as annual only when its id equals the chooser's annualPlan id, and a null
     * annualPlan gives false. Clearing the selection matters because LiveData replays its last
     * value to a new observer when the view is recreated. Without it, coming back here would
     * navigate again straight away.
     */
    private fun setUpObservers() {
        // Observa uma seleção de plano
        plansChooserViewModel.selectedPlan.observe(viewLifecycleOwner) { plan ->
            plan?.let {
                // Seta plano no viewmodel da compra premium
                viewModel.setSelectedPlan(
                    plan = plan,
                    isAnnual = plan.id == plansChooserViewModel.annualPlan?.id
                )

                // Limpa a seleção atual no viewmodel do seletor de plano
                plansChooserViewModel.clearSelection()

                // Registra evento no firebase
                firebaseEventContinuarCompraPremium()

                // Avança para a tela de pagamento
                showPremiumPaymentFragment()
            }
        }
    }

    /**
     * Builds the generated directions action for the payment destination and passes it to
     * navigateSafe.
     */
    private fun showPremiumPaymentFragment() {
        PremiumPlanFragmentDirections.actionPremiumPlanFragmentToPremiumPaymentFragment().apply {
            findNavController().navigateSafe(action = this)
        }
    }

    private fun firebaseEventContinuarCompraPremium() {
        // The event is logged only while a context is available, and it carries no parameters.
        context?.let {
            FirebaseAnalytics.getInstance(it)
                .logEvent(FirebaseEvents.continuar_compra_premium.toString(), null)
        }
    }

}
