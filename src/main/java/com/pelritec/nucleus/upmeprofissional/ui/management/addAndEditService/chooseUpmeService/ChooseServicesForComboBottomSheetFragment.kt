/*
 * Shows the user's services in a bottom sheet and lets them pick several. On confirm, it passes
 * the chosen list to the view model of the edit-service navigation graph and closes. Selection,
 * search mode and the displayed list live in a view model scoped to this fragment. The adapter
 * asks that view model about each item as it binds. onViewCreated wires observers, click handlers,
 * the list and the search field before the first load. The load's status then drives the list
 * visibility and the embedded status fragment.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService.chooseUpmeService

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SearchView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.MyService
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.ModelsUtils
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.ui.LoadResultStatusFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService.AddAndEditServiceViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

class ChooseServicesForComboBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Scoped to the edit-service navigation graph, so other destinations in that graph share this
     * instance; isCombo and addChoosedUpmeServices reach it.
     */
    private val viewModel: AddAndEditServiceViewModel by navGraphViewModels(R.id.nav_graph_edit_service)
    /**
     * The factory reads token preferences through requireContext, so this can only be resolved
     * after the fragment is attached.
     */
    private val chooseServicesForComboViewModel: ChooseServicesForComboViewModel by viewModels {
        ViewModelWithTokenFactory(
            SharedPreferencesHelper.tokenPreferences(
                requireContext()
            )
        )
    }

    /**
     * isItemSelected queries the view model when an item binds, so a selection change shows up
     * only once the adapter rebinds that item.
     */
    private val adapter: ChooseServicesForComboAdapter by lazy {
        ChooseServicesForComboAdapter(
            null,
            onClickListener = this::onItemClicked,
            isItemSelected = { serv -> chooseServicesForComboViewModel.isServiceSelected(serv) }
        )
    }

    /**
     * Lazy and reading requireView, so first access must come after onCreateView. Finds the child
     * fragment by the tag set on its container view and gives null if the fragment found is not a
     * LoadResultStatusFragment.
     */
    private val loadResultStatusFrag: LoadResultStatusFragment? by lazy {
        val tag =
            requireView().findViewById<FragmentContainerView>(R.id.loadResultStatusFragContainerView)?.tag
        childFragmentManager.findFragmentByTag(tag as String) as? LoadResultStatusFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_choose_services_for_combo, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers, click handlers and the adapter are set up before loadUpmeServices starts, so
        // the first results have a list and status view to update.
        setUpObservers()
        setUpOnClickListeners()
        setUpRecyclerView()
        setUpSearchView()

        loadUpmeServices()
    }

    private fun setUpObservers() {
        // The confirm button is visible only while isCombo is true and is removed from layout
        // otherwise.
        viewModel.isCombo.observe(viewLifecycleOwner) { isCombo ->
            requireView().findViewById<MaterialButton>(R.id.confirmButton)?.let { btn ->
                btn.visibility = if (isCombo) View.VISIBLE else View.GONE
            }
        }
        chooseServicesForComboViewModel.searchModeActive.observe(viewLifecycleOwner) { active ->
            updateUIForSearchMode(active)
        }
        // A null list is shown as an empty list.
        chooseServicesForComboViewModel.adapterCurrentServicesList.observe(viewLifecycleOwner) { list ->
            adapter.updateUpmeServicesList(list ?: emptyList())
        }
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<Button>(R.id.cancelSearchButton)?.apply {
            setOnClickListener {
                // Passing false clears the text without submitting, so no filter is applied.
                requireView().findViewById<SearchView>(R.id.searchview)?.setQuery("", false)
                chooseServicesForComboViewModel.changeToSearchMode(false)
            }
        }
        requireView().findViewById<MaterialButton>(R.id.confirmButton)?.setOnClickListener {
            confirmChoosedUpmeServicesAndDimiss()
        }
        // The status fragment's button runs loadUpmeServices again, and each run observes a new
        // load.
        loadResultStatusFrag?.apply {
            setButtonAction {
                loadUpmeServices()
            }
        }
    }

    private fun setUpRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.myServicesRecyclerView)?.let { recyclerView ->
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.addItemDecoration(
                DividerItemDecoration(
                    recyclerView.context,
                    DividerItemDecoration.HORIZONTAL
                )
            )
        }
    }

    private fun setUpSearchView() {
        requireView().findViewById<SearchView>(R.id.searchview)?.apply {
            // Gaining focus turns search mode on; losing it does not turn it off, only the cancel
            // button does.
            setOnQueryTextFocusChangeListener { _, focus ->
                if (focus) chooseServicesForComboViewModel.changeToSearchMode(true)
            }
        }
        requireView().findViewById<SearchView>(R.id.searchview)
            ?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Filtering happens only on submit; returning false leaves the default submit
                // handling to SearchView.
                override fun onQueryTextSubmit(query: String): Boolean {
                    chooseServicesForComboViewModel.applyFilterFor(query)
                    return false
                }

                // Typing alone changes nothing; the list is filtered only when the query is
                // submitted.
                override fun onQueryTextChange(newText: String): Boolean {
                    return false
                }
            })
    }

    /**
     * The list is visible only for Success with data; for example, Success with an empty list
     * hides it and shows NoData.
     */
    private fun updateUIForExecutionStatus(executionStatus: ExecutionStatus, hasData: Boolean) {
        requireView().findViewById<RecyclerView>(R.id.myServicesRecyclerView)?.apply {
            visibility =
                if (executionStatus == ExecutionStatus.Success && hasData) View.VISIBLE else View.GONE
        }
        loadResultStatusFrag?.apply {
            updateStatus(
                when (executionStatus) {
                    ExecutionStatus.None -> LoadResultStatusFragment.Status.None
                    ExecutionStatus.Executing -> LoadResultStatusFragment.Status.Loading
                    ExecutionStatus.Success -> if (hasData) {
                        LoadResultStatusFragment.Status.Success
                    } else {
                        LoadResultStatusFragment.Status.NoData
                    }
                    else -> LoadResultStatusFragment.Status.Failed
                }
            )
        }
    }

    private fun updateUIForSearchMode(active: Boolean) {
        requireView().findViewById<Button>(R.id.cancelSearchButton)?.apply {
            visibility = if (active) View.VISIBLE else View.GONE
        }

        // When search mode ends, focus leaves the search field and goes to the list.
        if (!active) {
            requireView().findViewById<SearchView>(R.id.searchview)?.apply {
                clearFocus()
            }
            requireView().findViewById<RecyclerView>(R.id.myServicesRecyclerView)?.apply {
                requestFocus()
            }
        }
    }

    private fun loadUpmeServices() {
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed; null
        // and empty data both count as no data.
        chooseServicesForComboViewModel.loadMyServices().asLiveData()
            .observe(viewLifecycleOwner) { response ->
                updateUIForExecutionStatus(
                    executionStatus = response.executionStatus,
                    hasData = !(response.data.isNullOrEmpty())
                )
            }
    }

    /**
     * Passed to the adapter as its click listener; the view model updates the selection for the
     * clicked service.
     */
    fun onItemClicked(service: MyService) {
        chooseServicesForComboViewModel.updateSelectionListWithItem(service)
    }

    private fun confirmChoosedUpmeServicesAndDimiss() {
        // Builds the combo list from the selected services, titling each with
        // ModelsUtils.buildMyServiceTitle. It hands the list to the shared view model before the
        // sheet is dismissed.
        viewModel.addChoosedUpmeServices(chooseServicesForComboViewModel.buildComboUpmeServicesListFromSelectedList { service ->
            ModelsUtils.buildMyServiceTitle(service, context)
        })
        dismiss()
    }
}
