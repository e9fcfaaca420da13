/*
 * Hosts a premium purchase flow in a navigation host and keeps a step title and step indicators in
 * step with the current destination. It builds the purchase view model through a factory fed with
 * token and app preferences, so fragments that use activityViewModels share that instance. The
 * currentIndex field is the shared state: destination changes set it, the UI shows it, and the
 * back button reads it to choose between popping a destination and finishing. On the way out, it
 * stores whether the Doubt premium notification should be shown, based on the partner's premium
 * flag.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPurchase

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenAndAppSharedPreferencesFactory
import com.google.android.material.button.MaterialButton

@Deprecated("Subscription purchase from Pagame is not available anymore")
class PremiumPurchaseBaseActivity : AppCompatActivity(), NavController.OnDestinationChangedListener {

    companion object {
        const val BundleKeysPaidWithBoleto = "paidWithBoleto"

        fun start(context: Context) {
            Intent(context, PremiumPurchaseBaseActivity::class.java).apply {
                context.startActivity(this)
            }
        }
    }

    private lateinit var viewModel: PremiumPurchaseViewModel
    /**
     * Holds the step number: 1 is plan choice and 2 is payment. It starts at 1 so the first render
     * shows plan choice.
     */
    var currentIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, which can recreate saved fragments, so the database is set
        // up before they start.
        UpmeDatabase.setUp(this)
        super.onCreate(savedInstanceState)
        // A factory is needed because this view model takes preferences in its constructor. It is
        // registered before the layout inflates the nav host, so child fragments receive this
        // instance.
        viewModel = ViewModelProvider(
            this,
            ViewModelWithTokenAndAppSharedPreferencesFactory(
                SharedPreferencesHelper.tokenPreferences(this),
                SharedPreferencesHelper.appPreferences(this)
            )
        ).get(PremiumPurchaseViewModel::class.java)
        setContentView(R.layout.activity_premium_purchase_base)
        setUpOnClickListeners()
        updateUIForCurrentStep(currentIndex)
    }

    override fun onResume() {
        super.onResume()
        // The listener is attached only while resumed. NavController calls it straight away with
        // the current destination, so the UI syncs again on every resume.
        Navigation.findNavController(this, R.id.premiumPurchaseNavHostFrag).addOnDestinationChangedListener(this)
    }

    override fun onPause() {
        Navigation.findNavController(this, R.id.premiumPurchaseNavHostFrag).removeOnDestinationChangedListener(this)
        super.onPause()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        updateDoubtPremiumNotifPresentationStatus()
    }

    override fun onDestinationChanged(
        controller: NavController, destination: NavDestination, arguments: Bundle?
    ) {
        // Both the pending-info dialog and the payment screen count as step 2, and any other
        // destination falls back to step 1.
        currentIndex = when(destination.id) {
            R.id.addPremiumPendingInfosDialogFragment -> 2
            R.id.premiumPaymentFragment -> 2
            else -> 1
        }
        updateUIForCurrentStep(currentIndex)
    }

    private fun setUpOnClickListeners() {
        findViewById<MaterialButton>(R.id.backButton)?.setOnClickListener {
            // On step 2 this goes back within the graph. On step 1 it leaves the flow, saving the
            // notification status first.
            if (currentIndex > 1) {
                Navigation.findNavController(this, R.id.premiumPurchaseNavHostFrag).popBackStack()
            } else {
                updateDoubtPremiumNotifPresentationStatus()
                finish()
            }
        }
    }

    private fun updateUIForCurrentStep(index: Int) {
        findViewById<TextView>(R.id.stepTitleTextView)?.setText(when (index) {
            2 -> R.string.payment_method
            else -> R.string.choose_your_plan
        })
        updateStepsViewForCurrentStep(index)
    }

    private fun updateStepsViewForCurrentStep(index: Int) {
        // The indicators are cumulative: index 2 selects the first and second and leaves the third
        // unselected. No shown destination maps to 3.
        findViewById<View>(R.id.stepOneIndicator).isSelected = index >= 1
        findViewById<View>(R.id.stepTwoIndicator).isSelected = index >= 2
        findViewById<View>(R.id.stepThreeIndicator).isSelected = index >= 3
    }

    /**
     * Atualiza o status de disparo da notificação do Doubt premium:
     * ela só deve ser exibida para usuários que não são premium.
     */
    private fun updateDoubtPremiumNotifPresentationStatus() {
        // Pega o usuário do viewmodel
        viewModel.partner.value?.let { partner ->
            // Verifica se o usuário é premium
            val isPremium = partner.isPremium

            // Se for, retornamos false ao status, se não retornamos true
            SharedPreferencesHelper.setShowDoubtPremiumNotif(this, !isPremium)
        }
    }
}
