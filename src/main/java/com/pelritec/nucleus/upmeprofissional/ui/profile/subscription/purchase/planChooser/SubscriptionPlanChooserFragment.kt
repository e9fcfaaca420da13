/*
 * Lists the available subscription offers and starts a purchase when one is picked. Once the view
 * exists, it wires the recycler view, the child status fragment's button and an observer on the
 * activity-scoped subscription state, then asks for the offers. Each state change resubmits the
 * offers and switches between the plans layout and the status fragment. A picked offer goes to the
 * view model's billing flow, and the result is shown as a snackbar.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.subscription.purchase.planChooser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.BillingResult
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.tools.SnackbarBuilderForSubscriptionBillingResult
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.ui.LoadResultStatusFragment
import com.pelritec.nucleus.upmeprofissional.ui.ProductAndOffer
import com.pelritec.nucleus.upmeprofissional.ui.SubscriptionViewModel
import com.pelritec.nucleus.upmeprofissional.ui.SubscriptionViewModelState

class SubscriptionPlanChooserFragment : Fragment() {
    /**
     * Scoped to the activity, so this state outlives the fragment and is shared with the
     * activity's other fragments.
     */
    private val subscriptionViewModel: SubscriptionViewModel by activityViewModels()
    private val appViewModel: AppViewModel by activityViewModels()

    /**
     * Built lazily, so it captures the fragment's view at first use rather than at construction,
     * when there is no view yet.
     */
    private val billingResultMessageBuilder by lazy { SnackbarBuilderForSubscriptionBillingResult(view) }

    private val plansAdapter by lazy { SubscriptionPlansAdapter(::onOfferChoosed) }

    /**
     * The container's tag doubles as the child fragment's tag. The lookup first runs in
     * setUpOnClickListeners, after the view exists, and the result is then cached.
     */
    private val loadStatusResultFrag: LoadResultStatusFragment? by lazy {
        val loadStatusContainerId = view!!.findViewById<FragmentContainerView>(R.id.loadStatusResultFragContainerView).tag
        childFragmentManager.findFragmentByTag(loadStatusContainerId as String) as LoadResultStatusFragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_subscription_plan_chooser, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpRecyclerView()
        setUpOnClickListeners()
        // The load is requested last, once the list and the observer are in place to show its
        // outcome.
        setUpObservers()
        subscriptionViewModel.loadAvailableSubscriptions()
    }

    private fun setUpOnClickListeners() {
        // The status fragment's button retries the same load.
        loadStatusResultFrag?.setButtonAction {
            subscriptionViewModel.loadAvailableSubscriptions()
        }
    }

    private fun setUpRecyclerView() {
        view!!.findViewById<RecyclerView>(R.id.plansRecyclerView)?.let {
            it.adapter = plansAdapter
            it.layoutManager = LinearLayoutManager(it.context)
        }
    }

    private fun setUpObservers() {
        subscriptionViewModel.state.observe(viewLifecycleOwner) { state ->
            plansAdapter.submitList(state.getOffersByProductList())
            updateUIForExecutionStatus(state)
        }
    }
    private fun updateUIForExecutionStatus(state: SubscriptionViewModelState) {
        val isExecuting =  state.fetchProductsExecutionStatus.isExecuting
        val hasResults = !state.products.isNullOrEmpty()

        // Plans stay hidden while a fetch runs, even if older products are present, and whenever
        // the product list is null or empty.
        view!!.findViewById<LinearLayout>(R.id.plansLayout)?.visibility = if(isExecuting || !hasResults)
                                                                            View.GONE
                                                                        else
                                                                            View.VISIBLE
        loadStatusResultFrag?.updateStatus(
            when(state.fetchProductsExecutionStatus) {
                ExecutionStatus.None -> LoadResultStatusFragment.Status.None
                ExecutionStatus.Executing -> LoadResultStatusFragment.Status.Loading
                ExecutionStatus.Success -> if(hasResults)
                                    LoadResultStatusFragment.Status.Success
                                else
                                    LoadResultStatusFragment.Status.NoData
                else -> LoadResultStatusFragment.Status.Failed
            }
        )
    }

    /**
     * Does nothing when the fragment has no activity; otherwise it starts billing with the product
     * and the chosen offer's token.
     */
    internal fun onOfferChoosed(pno: ProductAndOffer) {
        activity?.let {
            processPurchaseStartedResult(
                subscriptionViewModel.launchBillingFlowFor(it, pno.product, pno.offer.offerToken)
            )
        }
    }

    private fun processPurchaseStartedResult(result: BillingResult) {
        billingResultMessageBuilder.snackbarForBillingStarted(result)
    }
}
