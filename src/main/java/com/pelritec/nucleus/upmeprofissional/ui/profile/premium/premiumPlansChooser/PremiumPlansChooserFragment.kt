/*
 * Shows a choice between a monthly and an annual premium plan, with prices in Brazilian reais and
 * the annual saving as a percentage. The view model is built with the stored token preferences,
 * and it keeps the fetched plans, the selected plan and the mode. The fragment observes the mode
 * and the selection to switch texts, radio buttons and chevrons, and it passes taps on the plan
 * rows to the view model. Plans are fetched only when nothing is cached or a refresh is asked for.
 * A child status fragment shows the loading and failure states, and its button retries with a
 * refresh.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPlansChooser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.ui.LoadResultStatusFragment
import com.google.android.material.radiobutton.MaterialRadioButton
import java.text.NumberFormat
import java.util.Locale

class PremiumPlansChooserFragment : Fragment() {

    lateinit var viewModel: PremiumPlansChooserViewModel

    /**
     * Plan amounts are in cents, so callers divide by 100 first. For example, 1990 becomes 19.9
     * and is shown in pt-BR currency style as R$ 19,90.
     */
    private val formatter: NumberFormat =
        NumberFormat.getCurrencyInstance(Locale("pt", "BR"))

    /**
     * This is lazy because it needs requireView(), so it must not be read before onViewCreated. It
     * finds the child fragment by the tag set on its container view in the layout.
     */
    private val loadStatusResultFrag: LoadResultStatusFragment by lazy {
        childFragmentManager.findFragmentByTag(
            requireView().findViewById<FragmentContainerView>(R.id.loadStatusResultFragContainerView).tag as String
        ) as LoadResultStatusFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val tokenPreferences = SharedPreferencesHelper.tokenPreferences(requireContext())
        val vmFactory = ViewModelWithTokenFactory(tokenPreferences)
        // The provider is scoped to this fragment, so the cached plans outlive a recreated view,
        // and loadPremiumPlansIfNeeded can then skip the network fetch.
        viewModel = ViewModelProvider(this, vmFactory).get(PremiumPlansChooserViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_premium_plans_chooser, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers and listeners are wired before loading, because a load that finds cached plans
        // writes the prices right away.
        setUpObservers()
        setUpOnClickListeners()

        loadPremiumPlansIfNeeded()
    }

    private fun setUpObservers() {
        viewModel.mode.observe(viewLifecycleOwner) { mode ->
            updateUIForMode(mode)
        }

        viewModel.selectedPlan.observe(viewLifecycleOwner) { newSelectedPlan ->
            val shouldCheckAnnualPlan = newSelectedPlan?.id == viewModel.annualPlan?.id
            val shouldCheckMonthlyPlan = newSelectedPlan?.id == viewModel.monthlyPlan?.id

            requireView().findViewById<MaterialRadioButton>(R.id.annualRadioButton)?.apply {
                isChecked = shouldCheckAnnualPlan
            }

            requireView().findViewById<MaterialRadioButton>(R.id.monthlyRadioButton)?.apply {
                isChecked = shouldCheckMonthlyPlan
            }
        }
    }

    private fun setUpOnClickListeners() {
        //Click in monthly plan layout select monthly plan
        requireView().findViewById<ConstraintLayout>(R.id.monthlyContainer)?.setOnClickListener {
            viewModel.setMonthlyPlanSelected()
        }

        //Click in annual plan layout select annual plan
        requireView().findViewById<ConstraintLayout>(R.id.annualContainer)?.setOnClickListener {
            viewModel.setAnnualPlanSelected()
        }

        // Retrying always forces a new fetch, even when plans are already cached.
        loadStatusResultFrag.setButtonAction {
            loadPremiumPlansIfNeeded(refresh = true)
        }
    }

    /**
     * Purchase mode hides the message and the radio buttons and shows the chevrons. Update mode
     * does the reverse.
     */
    private fun updateUIForMode(mode: PremiumPlansChooserViewModel.Mode) {

        requireView().findViewById<TextView>(R.id.messageTextView)?.apply {
            setText(
                when (mode) {
                    PremiumPlansChooserViewModel.Mode.purchase -> R.string.plan_description_text
                    PremiumPlansChooserViewModel.Mode.update -> R.string.choose_your_new_plan_and_continue_have_all_advantages
                }
            )
        }

        requireView().findViewById<TextView>(R.id.messageTextView)?.apply {
            visibility = when (mode) {
                PremiumPlansChooserViewModel.Mode.purchase -> View.GONE
                PremiumPlansChooserViewModel.Mode.update -> View.VISIBLE
            }
        }

        requireView().findViewById<MaterialRadioButton>(R.id.annualRadioButton)?.apply {
            visibility = when (mode) {
                PremiumPlansChooserViewModel.Mode.purchase -> View.GONE
                PremiumPlansChooserViewModel.Mode.update -> View.VISIBLE
            }
        }

        requireView().findViewById<MaterialRadioButton>(R.id.monthlyRadioButton)?.apply {
            visibility = when (mode) {
                PremiumPlansChooserViewModel.Mode.purchase -> View.GONE
                PremiumPlansChooserViewModel.Mode.update -> View.VISIBLE
            }
        }

        requireView().findViewById<ImageView>(R.id.annualChevron)?.apply {
            visibility = when (mode) {
                PremiumPlansChooserViewModel.Mode.purchase -> View.VISIBLE
                PremiumPlansChooserViewModel.Mode.update -> View.GONE
            }
        }

        requireView().findViewById<ImageView>(R.id.monthlyChevron)?.apply {
            visibility = when (mode) {
                PremiumPlansChooserViewModel.Mode.purchase -> View.VISIBLE
                PremiumPlansChooserViewModel.Mode.update -> View.GONE
            }
        }
    }

    /**
     * Each price view is filled only when its plan is loaded. A missing plan leaves whatever text
     * the view already had.
     */
    private fun updatePremiumPlanPrices() {
        viewModel.monthlyPlan?.let { monthlyPlan ->
            requireView().findViewById<TextView>(R.id.monthlyPriceTextView)
                ?.apply {
                    text = formatter.format(monthlyPlan.amount / 100.0)
                }
        }

        viewModel.annualPlan?.let { annualPlan ->
            requireView().findViewById<TextView>(R.id.annualPriceTextView)
                ?.apply {
                    text = formatter.format(annualPlan.amount / 100.0)
                }
        }

        viewModel.annualPlanDiscountPercentage?.let { annualDiscountPercentage ->
            NumberFormat.getPercentInstance(Locale("pt", "BR")).apply percentFormat@{
                // At most two decimals are shown, so 0.16667 is formatted as about 16,67%.
                this.maximumFractionDigits = 2
                requireView()
                    .findViewById<TextView>(R.id.annualDiscountTextView)
                    ?.apply {
                        text = getString(
                            R.string.annual_plan_save_X,
                            this@percentFormat.format(annualDiscountPercentage)
                        )
                    }
            }
        }
    }

    private fun updateUIForLoading(
        executionStatus: ExecutionStatus
    ) {
        val isLoading = executionStatus.isExecuting
        val hasError = executionStatus.hasError

        // The plan list is shown only in the success state and is hidden while loading or after an
        // error.
        requireView().findViewById<LinearLayout>(R.id.plansLayout)?.apply {
            visibility = when (isLoading || hasError) {
                false -> View.VISIBLE
                true -> View.GONE
            }
        }

        // Loading takes priority over error when both flags are set.
        loadStatusResultFrag.updateStatus(
            when {
                isLoading -> LoadResultStatusFragment.Status.Loading
                hasError -> LoadResultStatusFragment.Status.Failed
                else -> LoadResultStatusFragment.Status.Success
            }
        )
    }

    private fun loadPremiumPlansIfNeeded(refresh: Boolean = false) {
        // With no refresh and cached plans, for example after coming back from the back stack, the
        // prices are just redrawn. Otherwise each call collects a fresh flow through an observer
        // tied to the view lifecycle.
        when (refresh || (viewModel.subscriptionPlans.value == null)) {
            false -> updatePremiumPlanPrices()
            true -> viewModel.loadSubscriptionPlans().asLiveData().observe(viewLifecycleOwner) { loadPlansResponse ->

                updateUIForLoading(loadPlansResponse.executionStatus)

                when (loadPlansResponse.executionStatus.hasError) {
                    true -> {
                        // On failure, feedback is given through a snackbar and the previous prices
                        // are kept.
                        RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(
                            loadPlansResponse,
                            view
                        )
                    }
                    false -> when (loadPlansResponse.executionStatus) {
                        // By this point, onEach in the view model has already stored the data, so
                        // updatePremiumPlanPrices reads the new plans. Other non-error statuses,
                        // such as executing, only update the loading UI.
                        ExecutionStatus.Success -> {
                            updatePremiumPlanPrices()
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
