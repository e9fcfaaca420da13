/*
 * Shows a paged history of requests in a child list fragment, with a child status fragment that
 * takes its place while the first page loads, after a failure, or when there is nothing to show.
 * When the view is created, the list gets a data source that calls back here for more pages and
 * for clicks, and the status button is wired to reload or to start a new request. Each load
 * observes a view model flow as LiveData tied to the view lifecycle. Every emission goes through
 * onLoadReqsPageResponse, which sets visibility and status first and then fills the list or
 * appends to it.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.requestsHistoric

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.ui.LoadResultStatusFragment
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.pelritec.nucleus.upmeprofissional.ui.components.requestsList.RequestsListDataSource
import com.pelritec.nucleus.upmeprofissional.ui.components.requestsList.RequestsListFragment
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestActivity
import com.google.firebase.analytics.FirebaseAnalytics

class RequestsHistoricFragment : UpmeFragment() {

    /**
     * The factory reads token preferences through requireContext, so the view model must first be
     * touched only while attached; here that happens in loadNextReqsPage, after the view exists.
     */
    private val viewModel: RequestsHistoricViewModel by viewModels { ViewModelWithTokenFactory(SharedPreferencesHelper.tokenPreferences(requireContext())) }

    // Child fragments are looked up through the tag set on their container views
    private val loadResultStatusFragment by lazy {
        // The lazy value is resolved on first access, which must come after onCreateView because
        // requireView throws before that. If no fragment matches the tag or type, the value is
        // null and every later call on it does nothing.
        val loadResultStatusContainer: FragmentContainerView = requireView().findViewById(R.id.loadResultStatusContainerView)!!
        val tag = loadResultStatusContainer.tag as String
        childFragmentManager.findFragmentByTag(tag) as? LoadResultStatusFragment
    }

    private val reqListFragment by lazy {
        val reqListContainer: FragmentContainerView = requireView().findViewById(R.id.requestsListContainerView)!!
        val tag = reqListContainer.tag as String
        childFragmentManager.findFragmentByTag(tag) as? RequestsListFragment
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_requests_historic, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both child fragments are configured before the first load, so the Loading status and the
        // first page reach fragments that are already set up.
        setUpRequestsListFragment()
        setUpLoadResultStatusFragment()
        setUpOnClickListeners()

        loadReqsFirstPageIfNeeded()
    }

    private fun setUpRequestsListFragment() {
        reqListFragment?.setUp(items = null, dataSource = object : RequestsListDataSource {
            override fun loadNextReqsPage(onSuccess: (() -> Unit)?) {
                this@RequestsHistoricFragment.loadNextReqsPage(onSuccess)
            }

            override fun onClick(request: RequestSend) = this@RequestsHistoricFragment.onRequestClick(request)
        })
    }

    private fun setUpLoadResultStatusFragment() {
        // NoData opens request creation, and Failed or any other status reloads from the first
        // page.
        loadResultStatusFragment?.setButtonAction(action = { status ->
            when (status) {
                LoadResultStatusFragment.Status.Failed -> this.reloadRequests()
                LoadResultStatusFragment.Status.NoData -> this.goToCreateRequest()
                else -> this.reloadRequests()
            }
        })

        // Starting at None means no status shows until the first load emits.
        loadResultStatusFragment?.updateStatus(LoadResultStatusFragment.Status.None)
    }

    private fun setUpOnClickListeners() {
        val backButton = requireView().findViewById<ImageButton>(R.id.backButton)
        backButton?.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun onRequestClick(request: RequestSend) {
        goToRequestDetails(request)
    }

    private fun loadReqsFirstPageIfNeeded() {
        // This is false when the list already holds items or reqListFragment is null, so no load
        // starts in either case.
        if (reqListFragment?.itemCount() == 0) {
            loadNextReqsPage()
        }
    }

    private fun loadNextReqsPage(onSuccess: (() -> Unit)? = null) {
        // With no pages left the call does nothing, and onSuccess is never invoked.
        if(viewModel.containsMorePages) {
            try {
                // This is read before the load starts, so the handler gets the page state of this
                // request rather than whatever the view model holds afterwards. It decides between
                // replacing and appending.
                val wasAlreadyOnFirstPage = viewModel.isOnFirstPage
                // Each call adds a new observer bound to viewLifecycleOwner, and it is dropped
                // when the view is destroyed.
                viewModel.loadNextReqsPage().asLiveData().observe(
                    viewLifecycleOwner,
                    { response ->
                        onLoadReqsPageResponse(wasAlreadyOnFirstPage, response, onSuccess)
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun reloadRequests() {
        try {
            // A reload always counts as a first page, so the list is hidden while loading and then
            // replaced.
            viewModel.reloadRequests().asLiveData().observe(
                viewLifecycleOwner,
                { response ->
                    onLoadReqsPageResponse(true, response)
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onLoadReqsPageResponse(
        isLoadingFirstPage: Boolean,
        response: RepositoryResponse<List<RequestSend>?>,
        onSuccess: (() -> Unit)? = null
    ) {
        // Any non-empty data counts as received, and later pages always count; only a successful
        // empty first page therefore shows NoData and hides the list.
        updateUIForExecutionStatus(isLoadingFirstPage, response.executionStatus, (response.data?.size ?: 0) > 0 || !isLoadingFirstPage)
        // The snackbar is shown only while a view exists, and onSuccess is not invoked on error.
        if (response.executionStatus.hasError) {
            view?.let {
                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, it)
            }
        } else if (response.executionStatus == ExecutionStatus.Success) {
            response.data?.let {
                if (isLoadingFirstPage) {
                    reqListFragment?.setRequests(it)
                } else {
                    reqListFragment?.addRequests(it)
                }
            }
            // This runs after any success, even when data is null.
            onSuccess?.invoke()
        }
    }

    private fun updateUIForExecutionStatus(
        isLoadingFirstPage: Boolean,
        executionStatus: ExecutionStatus,
        receivedData: Boolean
    ) {
        // Only first-page loads and errors hide the list. For example, a third page still
        // executing keeps the list visible with status Success, so loaded items stay on screen. A
        // failing first page shows Failed, whose button reloads.
        when {
            executionStatus.isExecuting -> {
                if (isLoadingFirstPage) {
                    requireView().findViewById<FragmentContainerView>(R.id.requestsListContainerView)?.visibility = View.GONE
                    loadResultStatusFragment?.updateStatus(LoadResultStatusFragment.Status.Loading)
                } else {
                    requireView().findViewById<FragmentContainerView>(R.id.requestsListContainerView)?.visibility = View.VISIBLE
                    loadResultStatusFragment?.updateStatus(LoadResultStatusFragment.Status.Success)
                }
            }
            executionStatus == ExecutionStatus.Success -> {
                // For example, a first page that succeeds with 0 items gives receivedData false,
                // which hides the list and shows NoData. A later page with 0 items gives true, so
                // the list stays.
                requireView().findViewById<FragmentContainerView>(R.id.requestsListContainerView)?.visibility = if (receivedData) View.VISIBLE else View.GONE
                loadResultStatusFragment?.updateStatus(
                    if (receivedData) LoadResultStatusFragment.Status.Success
                    else LoadResultStatusFragment.Status.NoData
                )
            }
            executionStatus.hasError -> {
                if (isLoadingFirstPage) {
                    requireView().findViewById<FragmentContainerView>(R.id.requestsListContainerView)?.visibility = View.GONE
                    loadResultStatusFragment?.updateStatus(LoadResultStatusFragment.Status.Failed)
                } else {
                    requireView().findViewById<FragmentContainerView>(R.id.requestsListContainerView)?.visibility = View.VISIBLE
                    loadResultStatusFragment?.updateStatus(LoadResultStatusFragment.Status.Success)
                }
            }
        }
    }

    private fun goToRequestDetails(request: RequestSend) {
        // The event is logged before the detail activity starts.
        firebaseEventVerPedido(request)
        RequestActivity.startActivity(request, context)
    }

    private fun goToCreateRequest() {
        RequestActivity.startActivityForNewRequest(context)
    }

    private fun firebaseEventVerPedido(req: RequestSend) {
        // The bundle carries the clicked request's _id as content. Nothing is logged when the
        // fragment has no context.
        val params = Bundle()
        params.putString("name", "visualizar_pedido")
        params.putString("content", req._id)
        params.putString("contentType", "button")
        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent(FirebaseEvents.ver_pedido.toString(), params)
        }
    }
}
