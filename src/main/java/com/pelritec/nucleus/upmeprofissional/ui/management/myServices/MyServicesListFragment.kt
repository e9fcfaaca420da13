/*
 * Shows the partner's services in a vertical list and maps each load's execution status onto the
 * add button, the swipe-refresh spinner, the list's visibility and a child status fragment. The
 * view model comes from a factory built with the stored token preferences. onViewCreated wires the
 * observers, list, refresh and click listeners before the first load, since each step reads views
 * through requireView. Loads run on first display, on pull-to-refresh, from the status fragment's
 * button, and when this back stack entry's saved state sets "NeedRefreshUI" to true.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.myServices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.MyService
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.ui.LoadResultStatusFragment
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.google.android.material.button.MaterialButton

class MyServicesListFragment : UpmeFragment() {

    private val viewModel: MyServicesListViewModel by viewModels {
        ViewModelWithTokenFactory(SharedPreferencesHelper.tokenPreferences(requireContext()))
    }

    private val appViewModel: AppViewModel by activityViewModels()
    
    /**
     * Resolved on first use by reading the tag on the container view and finding the child
     * fragment with that tag, so it must first be touched after the view exists; it is null when
     * no child fragment carries that tag.
     */
    private val loadResultStatusFrag: LoadResultStatusFragment? by lazy {
        val tag = requireView().findViewById<FragmentContainerView>(R.id.loadResultStatusContainerView)?.tag as String
        childFragmentManager.findFragmentByTag(tag) as? LoadResultStatusFragment
    }

    /**
     * Starts with no services and premium set to false; the premium flag is corrected later by the
     * partnerIsPremium observer.
     */
    private val adapter by lazy { MyServicesListAdapter(listOf(), false, ::onItemButtonClicked) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_services_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpObservers()
        setUpRecyclerView()
        setUpSwipeRefreshLayout()
        setUpOnClickListeners()
        loadMyServices(false)
    }

    private fun setUpRecyclerView() {
        val rv = requireView().findViewById<RecyclerView>(R.id.myServicesRecyclerView)
        rv?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rv?.adapter = adapter
    }

    private fun setUpSwipeRefreshLayout() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener {
            loadMyServices(true)
        }
    }

    private fun setUpObservers() {
        appViewModel.partnerIsPremium.observe(viewLifecycleOwner) {
            adapter.updateAdapterForPartnerIsPremium(it)
        }
        // Reload when a destination further up the back stack asks for a UI refresh
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean?>(
            "NeedRefreshUI"
        )?.observe(viewLifecycleOwner) {
            // Only an explicit true reloads, and as a first load (reload false), so the full
            // loading state is shown; null or false is ignored.
            if(it == true) loadMyServices(false)
        }
    }

    /**
     * Set by the hosting code; until it is set, tapping the add button does nothing.
     */
    private var addNewServiceButtonAction: (() -> Unit)? = null
    fun setAddServiceButtonAction(action: () -> Unit){
        addNewServiceButtonAction = action
    }

    private fun setUpOnClickListeners(){
        requireView().findViewById<MaterialButton>(R.id.addServiceButton)?.setOnClickListener {
            addNewServiceButtonAction?.invoke()
        }

        loadResultStatusFrag?.setButtonAction {
            loadMyServices(true)
        }
    }

    private fun onItemButtonClicked(service: MyService){
        // Comparing with false means an unknown (null) premium value does not block combo
        // services; they go to the detail sheet.
        if (service.isComboService && appViewModel.partnerIsPremium.value == false){
            goToSubscriptionPurchaseFragment()
        }
        else {
            val action =
                MyServicesListPageFragmentDirections.actionMyServicesListPageFragmentToMyServiceDetailBottomSheetFragment(
                    service
                )

            findNavController().navigateSafe(action)
        }
    }

    private fun updateForExecutionStatus(
        executionStatus: ExecutionStatus,
        containServicesAfterLoad: Boolean,
        isReload: Boolean
    ){
        // Read before the adapter receives new data, so it tells a refresh over visible items
        // apart from a load into an empty list.
        val hasServicesBefore = adapter.services?.isNotEmpty() == true
        // The add button hides only while a first (non-reload) load runs.
        requireView().findViewById<MaterialButton>(R.id.addServiceButton)?.visibility = if (
            (executionStatus.isExecuting) && !isReload) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // The spinner shows only when refreshing a list that already has items; a reload into an
        // empty list uses the status fragment instead.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing =
            executionStatus.isExecuting && isReload && hasServicesBefore


        // For example, a failed first load hides the list and shows Failed, while a failed reload
        // leaves the list visible.
        requireView().findViewById<RecyclerView>(R.id.myServicesRecyclerView)?.visibility = if (
            (executionStatus != ExecutionStatus.Success || !containServicesAfterLoad) && !isReload) {
            View.GONE
        }else{ View.VISIBLE }

        loadResultStatusFrag?.updateStatus(
            when(executionStatus){
                ExecutionStatus.None -> LoadResultStatusFragment.Status.None
                // During a reload over existing items the status fragment stays at None, so only
                // the spinner shows progress.
                ExecutionStatus.Executing -> if(isReload && hasServicesBefore) LoadResultStatusFragment.Status.None else LoadResultStatusFragment.Status.Loading
                // A successful load with null or empty data shows NoData, not Success.
                ExecutionStatus.Success -> if(containServicesAfterLoad) LoadResultStatusFragment.Status.Success else LoadResultStatusFragment.Status.NoData
                else -> LoadResultStatusFragment.Status.Failed
            }
        )
    }

    private fun loadMyServices(reload: Boolean){
        // Each call converts a new flow to LiveData and observes it for the view's lifetime.
        viewModel.loadMyServices(reload).asLiveData().observe(viewLifecycleOwner) {
            updateForExecutionStatus(it.executionStatus, !it.data.isNullOrEmpty(), reload)
            if(it.executionStatus.hasError){
                // On error only a snackbar is shown, and the adapter keeps its previous list.
                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(it, view)
            }
            else if(it.executionStatus == ExecutionStatus.Success) {
                // Null data is treated as an empty list.
                adapter.updateServicesList(it.data ?: listOf())
            }
        }
    }

    private fun goToSubscriptionPurchaseFragment(){
        val action = MyServicesListPageFragmentDirections.actionGlobalSubscriptionPurchaseFragment()
        findNavController().navigateSafe(action)
    }
}
