/*
 * Shows a paged list of requests in a child list fragment, with a second child status fragment
 * that shows loading, empty and failed states in the list's place. Each load from the view model
 * is observed on the view lifecycle as LiveData. Every emission goes through
 * onLoadReqsPageResponse, which first adjusts visibility and status and then replaces or appends
 * rows. Filters chosen in a bottom sheet come back as a fragment result and are written to
 * viewModel.filters, whose observer reloads from the first page. Both child fragments are found
 * lazily through their container tags, so nothing may touch them before the view exists.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.requests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.AppliedRequestsFilterDTO
import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.LoadResultStatusFragment
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.pelritec.nucleus.upmeprofissional.ui.components.requestsList.RequestsListDataSource
import com.pelritec.nucleus.upmeprofissional.ui.components.requestsList.RequestsListFragment
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics

class RequestsFragment : UpmeFragment() {
    private enum class LoadMode {
        FirstPage,
        NextPage,
        Reload
    }

    /**
     * Found by the tag of its container view, so the container must carry a String tag;
     * requireView makes the first access valid only after onCreateView, and lazy keeps the first
     * result for the rest of this fragment instance.
     */
    private val loadResultStatusFragment: LoadResultStatusFragment? by lazy {
        childFragmentManager
            .findFragmentByTag(requireView().findViewById<FragmentContainerView?>(R.id.loadResultStatusContainerView)?.tag as String)
            as? LoadResultStatusFragment
    }

    private val reqListFragment: RequestsListFragment? by lazy {
        childFragmentManager
            .findFragmentByTag(requireView().findViewById<FragmentContainerView?>(R.id.requestsListContainerView)?.tag as String)
            as? RequestsListFragment
    }

    /**
     * viewModels scopes the view model to this fragment, so it outlives view recreation; the
     * factory gets the token preferences from the current context.
     */
    private val viewModel: RequestsViewModel by viewModels {
        ViewModelWithTokenFactory(
            SharedPreferencesHelper.tokenPreferences(requireContext())
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate so it is in place before the bottom sheet returns a result; a
        // bundle without an AppliedRequestsFilterDTO is ignored, and a valid one reaches the
        // filters observer, which reloads.
        setFragmentResultListener("RequestsFilterBottomSheetKey") { _, bundle ->
            (bundle.getSerializable("AppliedFilters") as? AppliedRequestsFilterDTO)
                ?.let { filters -> viewModel.filters.value = filters }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_requests, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Each setup step looks up views through requireView, so they can only run here, after
        // inflation.
        setUpObservers()
        setUpAppBar()
        setUpSwipeRefreshLayout()
        setUpRequestsListFragment()
        setUpLoadResultStatusFragment()
        setUpOnClickListeners()
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start: an empty list fetches its first page through the paging path, while
        // a list that already has rows is fully reloaded so they are refreshed.
        loadReqsFirstPageIfNeeded()
    }

    private fun setUpObservers() {
        // Any new filters value, and the held value when the observer becomes active, triggers a
        // full reload from the first page.
        viewModel.filters.observe(viewLifecycleOwner) {
            reloadRequests()
        }
        viewModel.containsFilters.observe(viewLifecycleOwner) { containsFilters ->
            requireView().findViewById<View>(R.id.filterAppliedIndicatorView)?.visibility =
                if (containsFilters) View.VISIBLE else View.GONE
        }
    }

    private fun setUpAppBar() {
        // The back button is visible only when the nav back stack has an entry below this
        // destination.
        val previousBackStackEntry = findNavController().previousBackStackEntry
        requireView().findViewById<ImageButton>(R.id.backButton)?.visibility = (
            if (previousBackStackEntry != null) View.VISIBLE
            else View.GONE
        )
    }

    private fun setUpSwipeRefreshLayout() {
        requireView().findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshLayout)?.setOnRefreshListener {
            reloadRequests()
        }
    }

    private fun setUpRequestsListFragment() {
        // The data source sends row clicks and the list's requests for more rows back here;
        // onSuccess is passed through so the list hears when a page has arrived.
        reqListFragment?.setUp(
            items = null,
            dataSource = object : RequestsListDataSource {
                override fun onClick(request: RequestSend) {
                    onRequestClick(request)
                }

                override fun loadNextReqsPage(onSuccess: (() -> Unit)?) {
                    this@RequestsFragment.loadNextReqsPage(onSuccess)
                }
            }
        )
    }

    private fun setUpLoadResultStatusFragment() {
        // In the NoData state the status button opens request creation; in Failed and any other
        // state it reloads.
        loadResultStatusFragment?.setButtonAction { status ->
            when (status) {
                LoadResultStatusFragment.Status.NoData -> { goToCreateRequest() }
                LoadResultStatusFragment.Status.Failed -> { reloadRequests() }
                else -> { reloadRequests() }
            }
        }
        // Starts with no status shown until the first load reports progress.
        loadResultStatusFragment?.updateStatus(LoadResultStatusFragment.Status.None)
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<ImageButton?>(R.id.backButton)?.setOnClickListener {
            findNavController().popBackStack()
        }
        requireView().findViewById<MaterialButton?>(R.id.filtersButton)?.setOnClickListener {
            goToFiltersFragment()
        }
        requireView().findViewById<FloatingActionButton?>(R.id.createRequestButton)?.setOnClickListener {
            goToCreateRequest()
        }
    }

    private fun onRequestClick(request: RequestSend) {
        goToRequestDetails(request)
    }

    private fun loadReqsFirstPageIfNeeded() {
        // If the list fragment is missing, itemCount is null, null == 0 is false, and a reload
        // runs instead; with 0 rows the paging path loads the first page.
        if (reqListFragment?.itemCount() == 0) {
            loadNextReqsPage()
        }
        else { reloadRequests() }
    }

    private fun loadNextReqsPage(onSuccess: (() -> Unit)? = null) {
        // When the view model reports no more pages nothing loads and onSuccess is never called;
        // exceptions thrown while starting the load are printed and dropped.
        if (viewModel.containsMorePages) {
            try {
                // Captured once before the load starts and used for every emission of that load.
                val loadFirstPage = viewModel.isOnFirstPage()
                // Each call observes a new LiveData tied to the view lifecycle; executing, success
                // and error emissions all go to onLoadReqsPageResponse.
                viewModel.loadNextReqsPage().asLiveData()
                    .observe(viewLifecycleOwner) { subscriptionsRes ->
                        onLoadReqsPageResponse(
                            isLoadingFirstPage = loadFirstPage,
                            subscriptionsRes,
                            onSuccess
                        )
                    }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Always treated as a first-page load, so a successful result replaces the rows instead of
     * appending.
     */
    fun reloadRequests() {
        try {
            viewModel.reloadRequests().asLiveData()
                .observe(viewLifecycleOwner) { subscriptionsRes ->
                    onLoadReqsPageResponse(
                        isLoadingFirstPage = true,
                        subscriptionsRes
                    )
                }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun onLoadReqsPageResponse(
        isLoadingFirstPage: Boolean,
        response: RepositoryResponse<List<RequestSend>>,
        onSuccess: (() -> Unit)? = null
    ) {
        val executionStatus = response.executionStatus
        // Null data and an empty list both count as no data, so a successful page with zero rows
        // shows the NoData status and hides the list, unless it is a next page after rows already
        // shown.
        val receivedData = (response.data?.size ?: 0) > 0
        // The UI is updated before rows are set, so updateUIForExecutionStatus still counts the
        // rows shown before this response.
        updateUIForExecutionStatus(isLoadingFirstPage, executionStatus, receivedData)

        when {
            // On error only a snackbar is shown, and only while the view exists; rows are left
            // unchanged. A status that is neither error nor Success, such as executing, only
            // updates the UI.
            response.executionStatus.hasError -> {
                view?.let {
                    RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, it)
                }
            }
            response.executionStatus == ExecutionStatus.Success -> {
                // A first page replaces the rows and a next page appends. Null data leaves the
                // list untouched, but onSuccess is still called.
                response.data?.let { data ->
                    if (isLoadingFirstPage) {
                        reqListFragment?.setRequests(data)
                    } else {
                        reqListFragment?.addRequests(data)
                    }
                }
                onSuccess?.invoke()
            }
        }
    }

    private fun updateUIForExecutionStatus(
        isLoadingFirstPage: Boolean,
        executionStatus: ExecutionStatus,
        receivedData: Boolean
    ) {
        val hasItems = (reqListFragment?.itemCount() ?: 0) > 0
        val loadingFirstPageWithItems = isLoadingFirstPage && hasItems
        when {
            // While executing, a first-page load over existing rows keeps them visible under the
            // pull-to-refresh spinner. A first-page load over an empty list hides it behind
            // Loading. A next-page load leaves the list as it is.
            executionStatus.isExecuting -> {
                when {
                    loadingFirstPageWithItems -> {
                        requireView().findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshLayout)?.isRefreshing = true
                        requireView().findViewById<FragmentContainerView?>(R.id.requestsListContainerView)?.visibility = View.VISIBLE
                        loadResultStatusFragment?.updateStatus(LoadResultStatusFragment.Status.Success)
                    }
                    isLoadingFirstPage -> {
                        requireView().findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshLayout)?.isRefreshing = false
                        requireView().findViewById<FragmentContainerView?>(R.id.requestsListContainerView)?.visibility = View.GONE
                        loadResultStatusFragment?.updateStatus(LoadResultStatusFragment.Status.Loading)
                    }
                    else -> {
                        requireView().findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshLayout)?.isRefreshing = false
                        requireView().findViewById<FragmentContainerView?>(R.id.requestsListContainerView)?.visibility = View.VISIBLE
                        loadResultStatusFragment?.updateStatus(LoadResultStatusFragment.Status.Success)
                    }
                }
            }
            executionStatus == ExecutionStatus.Success -> {
                requireView().findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshLayout)?.isRefreshing = false
                // Example: a first page that succeeds with 0 rows gives false, so NoData is shown;
                // a next page with 0 rows while 20 rows are shown gives true, so the list stays.
                val showList = receivedData || (!isLoadingFirstPage && hasItems)
                requireView().findViewById<FragmentContainerView?>(R.id.requestsListContainerView)?.visibility = if (showList) View.VISIBLE else View.GONE
                loadResultStatusFragment?.updateStatus(if (showList) LoadResultStatusFragment.Status.Success else LoadResultStatusFragment.Status.NoData)
            }
            executionStatus.hasError -> {
                requireView().findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshLayout)?.isRefreshing = false
                // A failed first page hides the list and shows Failed with its retry button; a
                // failed next page keeps the rows already shown.
                if (isLoadingFirstPage) {
                    requireView().findViewById<FragmentContainerView?>(R.id.requestsListContainerView)?.visibility = View.GONE
                    loadResultStatusFragment?.updateStatus(LoadResultStatusFragment.Status.Failed)
                } else {
                    requireView().findViewById<FragmentContainerView?>(R.id.requestsListContainerView)?.visibility = View.VISIBLE
                    loadResultStatusFragment?.updateStatus(LoadResultStatusFragment.Status.Success)
                }
            }
        }
    }

    private fun goToRequestDetails(request: RequestSend) {
        // The analytics event is logged before the detail activity starts.
        firebaseEventVerPedido(request)
        RequestActivity.startActivity(request, context)
    }

    private fun goToCreateRequest() {
        RequestActivity.startActivityForNewRequest(context)
    }

    private fun goToFiltersFragment() {
        // The bottom sheet opens only when filters holds a value, and receives the current filters
        // as its argument; otherwise the click does nothing.
        viewModel.filters.value?.let { appliedFilters ->
            val action = RequestsFragmentDirections.actionRequestsFragmentToRequestsFilterBottomSheetFragment(appliedFilters)
            findNavController().navigateSafe(action)
        }
    }

    private fun firebaseEventVerPedido(req: RequestSend) {
        // Logs the request's _id as content together with fixed name and contentType values;
        // nothing is sent when the fragment has no context.
        Bundle().let { bundle ->
            bundle.putString("name", "visualizar_pedido")
            bundle.putString("content", req._id)
            bundle.putString("contentType", "button")
            context?.let {
                FirebaseAnalytics
                    .getInstance(it)
                    .logEvent(FirebaseEvents.ver_pedido.toString(), bundle)
            }
        }
    }
}
