/*
 * Lets the user choose which services go into a request, split into establishment and domicile
 * lists, with search, pull-to-refresh and a status panel. The view model is created from the
 * shared RequestViewModel's current location type and services. Tabs and the view model's
 * establishmentSelected value are kept in step through an observer. The adapter asks the view
 * model whether each service is selected and reports clicks back here. Saving converts the chosen
 * services, writes them with the location into RequestViewModel, then pops back.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.addServToReq

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.SearchView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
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
import com.pelritec.nucleus.upmeprofissional.tools.ModelsUtils
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithRequestLocalTypeRequestServicesAndTokenSharedPreferencesFactory
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.ui.LoadResultStatusFragment
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout

class AddServToReqFragment : Fragment() {
    val requestViewModel by activityViewModels<RequestViewModel>()
    val appViewModel by activityViewModels<AppViewModel>()
    /**
     * The factory runs on first access to viewModel, which is in onViewCreated. The request's
     * location type and services are read only at that moment, so later changes to requestData do
     * not reach this view model.
     */
    val viewModel by viewModels<AddServToReqViewModel> {
        ViewModelWithRequestLocalTypeRequestServicesAndTokenSharedPreferencesFactory(
            SharedPreferencesHelper.tokenPreferences(requireContext()),
            requestViewModel.requestData.value?.location?.type,
            requestViewModel.requestData.value?.services ?: emptyList()
        )
    }

    /**
     * setUpWith connects the adapter to the view model: isSelectedAction asks whether a row is
     * selected, and onNewServiceClicked decides whether a tapped row may become selected.
     */
    private val servicesAdapter by lazy {
        AddServToReqAdapter(null, false, null).apply {
            setUpWith(
                isSelectedAction = { service -> viewModel.isServiceSelected(service) },
                onClickListener = this@AddServToReqFragment::onNewServiceClicked
            )
        }
    }

    /**
     * Finds the child status fragment through the tag of its container view. This needs the view
     * to exist and is cached after the first access. It yields null if no LoadResultStatusFragment
     * carries that tag.
     */
    val loadResultStatusFragment by lazy {
        val fragmentTAG = requireView().findViewById<FragmentContainerView>(R.id.loadResultStatusContainerView)?.tag
        childFragmentManager.findFragmentByTag(fragmentTAG as String) as? LoadResultStatusFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_serv_to_req, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passes localized labels for the "male", "female" and "both" audience keys to the view
        // model. This is also the first access to viewModel, so the factory runs here.
        viewModel.buildTextForAudienceMap(
            ModelsUtils.getRequestSendAudienceUIFormat(context, "male"),
            ModelsUtils.getRequestSendAudienceUIFormat(context, "female"),
            ModelsUtils.getRequestSendAudienceUIFormat(context, "both")
        )

        // The adapter is attached before the observers, because the establishmentSelected observer
        // fills it at once. The status fragment is configured before loadServices so its retry
        // button and None state exist before the first load result arrives.
        setUpRecyclerView()
        setUpRefreshLayout()
        setUpSearchView()
        setUpCancelButton()
        setupClickListeners()
        setUpLoadResultStatusFragment()
        setUpObservers()

        loadServices()
    }

    private fun setUpObservers() {
        appViewModel.partnerIsPremium.observe(viewLifecycleOwner) {
            servicesAdapter.updateAdapterForPartnerIsPremium(it)
        }

        // Swaps the adapter to the matching list and selects the matching tab. Selecting a tab
        // fires onTabSelected, but establishmentSelected() and domicileSelected() then return
        // early because the value already matches.
        viewModel.establishmentSelected.observe(viewLifecycleOwner) {
            if (it) updateUIForEstablishment() else updateUIForDomicile()
        }

        viewModel.searchModeActive.observe(viewLifecycleOwner, ::updateUIForSearchMode)
    }

    private fun setUpRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.servsRecyclerView)?.adapter = servicesAdapter
        // A layout manager is set only while a context is available.
        context?.run {
            requireView().findViewById<RecyclerView>(R.id.servsRecyclerView)?.layoutManager =
                LinearLayoutManager(this)
        }
    }

    private fun setUpRefreshLayout() {
        // A pull-to-refresh passes reload = true, which changes how the spinner, list and status
        // panel react in updateForExecutionStatus.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            loadServices(true)
        }
    }

    private fun setupClickListeners() {
        requireView().findViewById<ImageButton>(R.id.backButton)?.setOnClickListener {
            findNavController().popBackStack()
        }
        requireView().findViewById<ImageButton>(R.id.addServiceButton)?.setOnClickListener {
            goToAddServiceFragment()
        }

        requireView().findViewById<MaterialButton>(R.id.saveButton)?.setOnClickListener {
            // An unknown premium state is treated as not premium. The converted services, the view
            // model's local and the partner's address all go to RequestViewModel before navigating
            // back.
            val servicesUpdated = viewModel.choosenServicesToRequestServices(appViewModel.partnerIsPremium.value ?: false)
            requestViewModel.updateServicesAndLocation(
                servicesUpdated,
                viewModel.getRequestLocal(),
                appViewModel.partner.value?.profile?.address
            )
            findNavController().popBackStack()
        }

        requireView().findViewById<TabLayout>(R.id.servTypeTab)
            ?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tab 0 is establishment; every other position means domicile.
                    if (tab.position == 0) establishmentSelected()
                    else domicileSelected()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) = Unit
                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            })
    }

    private fun setUpSearchView() {
        // Gaining focus enters search mode, but losing focus does not leave it. Only the cancel
        // button ends search mode.
        requireView().findViewById<SearchView>(R.id.searchview)?.setOnQueryTextFocusChangeListener { _, queryTextFocused ->
            if (queryTextFocused) viewModel.changeToSearchMode(true)
        }

        requireView().findViewById<SearchView>(R.id.searchview)
            ?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    applyFilterAndUpdateUI(query)
                    // Returning false lets SearchView perform its default handling after the
                    // filter is applied.
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    applyFilterAndUpdateUI(newText)
                    return false
                }
            })
    }

    private fun setUpCancelButton() {
        requireView().findViewById<MaterialButton>(R.id.cancelButton)?.setOnClickListener {
            requireView().findViewById<SearchView>(R.id.searchview)?.apply {
                // Clearing the query fires onQueryTextChange with "", which re-filters with an
                // empty string and refreshes the list. Turning search mode off then hides the
                // cancel button and clears focus through the observer.
                setQuery("", false)
                viewModel.changeToSearchMode(false)
            }
        }
    }

    private fun setUpLoadResultStatusFragment() {
        loadResultStatusFragment?.setButtonAction { loadServices(true) }
        loadResultStatusFragment?.updateStatus(LoadResultStatusFragment.Status.None)
    }

    private fun updateRecyclerView() {
        // A null establishmentSelected value is treated as domicile.
        if (viewModel.establishmentSelected.value == true)
            servicesAdapter.updateWith(viewModel.establishmentServices, "establishment")
        else
            servicesAdapter.updateWith(viewModel.domiciliarServices, "domicile")
    }

    private fun updateUIForSearchMode(isOnSearchMode: Boolean) {
        requireView().findViewById<MaterialButton>(R.id.cancelButton)?.run {
            visibility = if (isOnSearchMode) View.VISIBLE else View.GONE
        }
        if (!isOnSearchMode) {
            requireView().findViewById<SearchView>(R.id.searchview)?.clearFocus()
        }
    }

    /**
     * @return returns true if service can be selected. False otherwise.
     */
    fun onNewServiceClicked(service: MyService): Boolean {
        // Combos are blocked only when premium is explicitly false; a null premium state lets the
        // click through. Returning false tells the adapter not to mark the row as selected.
        return if (appViewModel.partnerIsPremium.value == false && service.isComboService) {
            goToPurchasePremiumToUseCombosFragment()
            false
        } else {
            viewModel.onServiceClicked(service)
            true
        }
    }

    private fun applyFilterAndUpdateUI(filterParam: String) {
        viewModel.applyFilterFor(filterParam)
        updateRecyclerView()
    }

    private fun establishmentSelected() {
        // Acts only when switching from domicile (a value of false); true or null does nothing. If
        // services are already chosen, "yes" passes true, while "no" or cancelling passes false to
        // keep domicile.
        if (viewModel.establishmentSelected.value == false) {
            if (viewModel.choosenServices.isNotEmpty()) {
                showConfirmDenialAlertDialog(
                    R.string.dialog_header_change_location_service,
                    R.string.dialog_message_change_location_service,
                    { value -> viewModel.updateForEstablishmentSelected(value) }
                )
            } else viewModel.updateForEstablishmentSelected(true)
        }
    }

    private fun domicileSelected() {
        if (viewModel.establishmentSelected.value == true) {
            // This mirrors establishmentSelected() with the answer inverted. "Yes" passes false
            // (domicile), and "no" or cancelling passes true to stay on establishment.
            if (viewModel.choosenServices.isNotEmpty()) {
                showConfirmDenialAlertDialog(
                    R.string.dialog_header_change_location_service,
                    R.string.dialog_message_change_location_service,
                    { value -> viewModel.updateForEstablishmentSelected(!value) }
                )
            } else viewModel.updateForEstablishmentSelected(false)
        }
    }

    private fun updateUIForDomicile() {
        servicesAdapter.updateWith(viewModel.domiciliarServices, "domicile")
        selectTabAt(1)
    }

    private fun updateUIForEstablishment() {
        servicesAdapter.updateWith(viewModel.establishmentServices, "establishment")
        selectTabAt(0)
    }

    private fun selectTabAt(pos: Int) {
        // Does nothing if the view is gone.
        view?.run {
            findViewById<TabLayout>(R.id.servTypeTab)
                ?.getTabAt(pos)
                ?.select()
        }
    }

    private fun showConfirmDenialAlertDialog(
        @StringRes title: Int,
        @StringRes message: Int,
        buttonsAction: (isPositiveButton: Boolean) -> Unit,
        customize: ((AlertDialog.Builder) -> Unit)? = null
    ) {
        // Cancelling by back press or an outside tap also reports false, so the caller receives
        // exactly one answer however the dialog closes. If there is no context, no dialog is shown
        // and no answer is given.
        context?.let {
            AlertDialog.Builder(it).apply {
                setTitle(title)
                setCancelable(true)
                setMessage(message)
                setPositiveButton(R.string.yes) { _, _ -> buttonsAction(true) }
                setNegativeButton(R.string.no) { _, _ -> buttonsAction(false) }
                setOnCancelListener { buttonsAction(false) }
                customize?.invoke(this)
            }.show()
        }
    }

    private fun loadServices(reload: Boolean = false) {
        // Each call turns a new flow into LiveData and observes it for the view's lifetime, so
        // every refresh adds one more observer.
        viewModel.loadMyServices(reload).asLiveData().observe(viewLifecycleOwner) { response ->
            if (response.executionStatus == ExecutionStatus.Success) {
                updateRecyclerView()
            } else if (response.executionStatus.hasError && view != null) {
                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(
                    response,
                    view
                )
            }

            // Data counts as containing services only when it is a non-empty Collection. Null or
            // non-collection data counts as empty.
            updateForExecutionStatus(
                response.executionStatus,
                !(response.data as? Collection<*>).isNullOrEmpty(),
                reload
            )
        }
    }

    private fun updateForExecutionStatus(
        executionStatus: ExecutionStatus,
        containServicesAfterLoad: Boolean,
        isReload: Boolean
    ) {
        // Items already in the adapter also count. For example, if a reload returns empty data
        // while the adapter holds 3 rows, containServices is still true.
        val containServices = containServicesAfterLoad || servicesAdapter.itemCount > 0

        // The spinner shows only during a reload that has services to show behind it. An initial
        // load relies on the status panel instead.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            ?.isRefreshing =
            executionStatus.isExecuting && isReload && containServices

        requireView().findViewById<RecyclerView>(R.id.servsRecyclerView)
            ?.visibility =
            if (executionStatus == ExecutionStatus.Success && containServices || isReload) View.VISIBLE else View.GONE

        loadResultStatusFragment?.updateStatus(
            (if (executionStatus != ExecutionStatus.None && (!containServices || !isReload)) {
                when (executionStatus) {
                    ExecutionStatus.Success -> {
                        if (containServices) LoadResultStatusFragment.Status.Success
                        else LoadResultStatusFragment.Status.NoData
                    }
                    ExecutionStatus.Executing -> {
                        LoadResultStatusFragment.Status.Loading
                    }
                    else -> {
                        LoadResultStatusFragment.Status.Failed
                    }
                }
            } else {
                LoadResultStatusFragment.Status.None
            })
        )
    }

    private fun goToAddServiceFragment() {
        AddServToReqFragmentDirections.actionAddServToReqFragmentToNavGraphAddEditService().run {
            // navigateSafe is used here for the add-service action.
            findNavController().navigateSafe(this)
        }
    }

    private fun goToPurchasePremiumToUseCombosFragment() {
        AddServToReqFragmentDirections.actionAddServToReqFragmentToPurchaseProToUseCombosDialogFragment().run {
            // The premium purchase screen is reached only from onNewServiceClicked, when a
            // non-premium partner taps a combo service.
            findNavController().navigateSafe(this)
        }
    }

}
