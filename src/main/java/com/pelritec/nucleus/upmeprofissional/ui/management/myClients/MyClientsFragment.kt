/*
 * Shows a paged list of clients (Guest) and lets the user call, edit, delete, create or import
 * them from phone contacts. Pages come from MyClientsViewModel as flows turned into LiveData, and
 * every page response goes through onLoadClientsPageResponse, which fills the adapter and drives
 * the LoadResultStatusFragment placeholder. The first page loads from onViewCreated when the
 * adapter is empty, and later pages load on scroll. A full reload clears the adapter and can be
 * triggered by a fragment result under ReloadGuestsKey, by the placeholder's button, or when
 * MyClientsImportStatusViewModel reports that an import started here has completed.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.myClients

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.Guest
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.services.Contact
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.AndroidHelper
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.LoadResultStatusFragment
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.Action
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.ActionStyle
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeActionBottomSheetFragment
import com.pelritec.nucleus.upmeprofissional.ui.chooseContacts.ChooseContactsActivity
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.QuestionDialog
import com.github.pwittchen.infinitescroll.library.InfiniteScrollListener
import com.google.android.material.snackbar.Snackbar
import com.leinardi.android.speeddial.SpeedDialActionItem
import com.leinardi.android.speeddial.SpeedDialView
import java.util.Random

class MyClientsFragment : UpmeFragment() {

    companion object {
        /**
         * Other screens send a fragment result under this key to make this list reload; the bundle
         * itself is ignored.
         */
        const val ReloadGuestsKey = "reloadGuests"

        /**
         * Both ids are drawn once when the class loads and are matched against the selected item's
         * id in setUpSpeedDialActions.
         */
        val speedDialImportClientsOptionId = Random().nextInt()
        val speedDialCreateClientOptionId = Random().nextInt()
    }

    /**
     * Scoped to this fragment rather than its view, so paging state such as containsMorePages
     * survives view recreation.
     */
    private val viewModel: MyClientsViewModel by viewModels {
        ViewModelWithTokenFactory(SharedPreferencesHelper.tokenPreferences(requireContext().applicationContext))
    }
    /**
     * Kept apart from the list view model; only its importStatus is observed, and
     * restartCheckingImportStatus is called after an import request succeeds.
     */
    private val clientsImportViewModel: MyClientsImportStatusViewModel by viewModels {
        ViewModelWithTokenFactory(SharedPreferencesHelper.tokenPreferences(requireContext()))
    }

    /**
     * Assigned in onCreate because registerForActivityResult has to be called before the fragment
     * reaches the started state.
     */
    private lateinit var chooseContactsActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * Needs the view, so it must first be read after onViewCreated; it finds the child fragment
     * through the tag set on its container and is null if none matches.
     */
    private val loadResultStatusFragment by lazy {
        val loadResultStatusFragmentTag =
            requireView().findViewById<FragmentContainerView>(R.id.loadResultStatusContainerView)?.tag as String

        childFragmentManager.findFragmentByTag(loadResultStatusFragmentTag) as? LoadResultStatusFragment
    }

    /**
     * Created once per fragment instance, so its items outlive the view, which is why
     * loadClientsFirstPageIfNeeded checks itemCount before loading.
     */
    private val clientsAdapter by lazy {
        MyClientsAdapter(::onClientClickListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFragmentResultListener(ReloadGuestsKey) { _, _ ->
            reloadClients()
        }

        chooseContactsActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Only a RESULT_OK result is read; a missing "contacts" extra gives null, and
                    // then no import starts.
                    val contacts = result.data?.getSerializableExtra("contacts") as Array<Contact>?
                    contacts?.let { startContactsImport(contacts.toList()) }
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_clients, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first-page load has to come last because its response touches the recycler view and
        // the placeholder set up by the calls before it.
        setUpObservers()
        setUpRecyclerView()
        setUpLoadResultStatusFragment()
        setUpSpeedDial()
        setUpOnClickListeners()

        loadClientsFirstPageIfNeeded()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun setUpObservers() {
        // Each completed import status reloads the whole list from the first page, so imported
        // clients appear without any user action.
        clientsImportViewModel.importStatus.observe(viewLifecycleOwner) {
            if (it.isCompleted())
                reloadClients()
        }
    }

    private fun setUpLoadResultStatusFragment() {
        // The placeholder button opens the create screen when the list is empty and retries the
        // load after a failure or in any other state.
        loadResultStatusFragment?.setButtonAction {
            when (it) {
                LoadResultStatusFragment.Status.Failed -> reloadClients()
                LoadResultStatusFragment.Status.NoData -> goToCreateClient()
                else -> reloadClients()
            }
        }

        loadResultStatusFragment?.updateStatus(LoadResultStatusFragment.Status.None)
    }

    private fun setUpRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.myClientsRecyclerView)?.let {
            val layoutManager = LinearLayoutManager(requireContext())

            it.layoutManager = layoutManager
            it.adapter = clientsAdapter
            // Puts a divider between the client rows.
            it.addItemDecoration(DividerItemDecoration(it.context, DividerItemDecoration.HORIZONTAL))
            // The listener shares this layout manager so it can read the visible positions used to
            // detect the end of the list.
            it.addOnScrollListener(createInfiniteScrollListener(layoutManager))
        }
    }

    private fun setUpSpeedDial() {
        // Adds two actions, import and new client, with white icons and clickable labels; their
        // ids are what the selection listener switches on.
        requireView().findViewById<SpeedDialView>(R.id.moreOptionsSpeedDial)?.also { speedDialView ->
            speedDialView.addActionItem(
                SpeedDialActionItem.Builder(speedDialImportClientsOptionId, R.drawable.ic_import_contacts)
                    .setFabImageTintColor(ResourcesCompat.getColor(speedDialView.resources, android.R.color.white, activity?.theme))
                    .setLabel(getString(R.string.import_from_contacts))
                    .setLabelClickable(true)
                    .create()
            )
            speedDialView.addActionItem(
                SpeedDialActionItem.Builder(speedDialCreateClientOptionId, R.drawable.ic_add_white)
                    .setFabImageTintColor(ResourcesCompat.getColor(speedDialView.resources, android.R.color.white, activity?.theme))
                    .setLabel(getString(R.string.new_client))
                    .setLabelClickable(true)
                    .create()
            )
        }
        requireView().findViewById<SpeedDialView>(R.id.moreOptionsSpeedDial)?.apply {
            setOverlayLayout(requireView().findViewById(R.id.overlay))
        }
        setUpSpeedDialActions()
    }

    private fun setUpSpeedDialActions() {
        requireView().findViewById<SpeedDialView>(R.id.moreOptionsSpeedDial)?.apply {
            // The dial is closed before the action runs; known ids return true, any other id
            // returns false.
            setOnActionSelectedListener {
                requireView().findViewById<SpeedDialView>(R.id.moreOptionsSpeedDial)?.close()

                when (it.id) {
                    speedDialImportClientsOptionId -> {
                        goToImportContacts()
                        true
                    }
                    speedDialCreateClientOptionId -> {
                        goToCreateClient()
                        true
                    }
                    else -> false
                }
            }
        }
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<ImageButton>(R.id.backButton)?.apply {
            setOnClickListener {
                findNavController().popBackStack()
            }
        }
    }

    private fun createInfiniteScrollListener(layoutManager: LinearLayoutManager): InfiniteScrollListener {
        // 20 is the item count per request given to the library; refreshView runs only through
        // onSuccess, so only after a page has loaded successfully.
        return object : InfiniteScrollListener(20, layoutManager) {
            override fun onScrolledToEnd(firstVisibleItemPosition: Int) {
                loadNextClientsPage {
                    refreshView(
                        requireView().findViewById(R.id.myClientsRecyclerView),
                        clientsAdapter,
                        firstVisibleItemPosition
                    )
                }
            }
        }
    }

    /**
     * Acts only while the adapter is empty, so once rows are shown, later page loads or reloads
     * change neither the placeholder nor the list visibility. Example: a first load that succeeds
     * with 0 clients shows NoData, while an error on an empty list shows Failed.
     */
    private fun updateUIForExecutionStatus(executionStatus: ExecutionStatus, receivedData: Boolean) {
        // While a request runs on an empty list, the list is hidden and the placeholder shows
        // Loading.
        if (clientsAdapter.itemCount <= 0) {
            requireView().findViewById<RecyclerView>(R.id.myClientsRecyclerView)?.let {
                it.visibility = if (executionStatus.isExecuting) View.INVISIBLE else View.VISIBLE
            }

            loadResultStatusFragment?.updateStatus(
                when {
                    executionStatus.isExecuting -> LoadResultStatusFragment.Status.Loading
                    executionStatus.hasError -> LoadResultStatusFragment.Status.Failed
                    !receivedData -> LoadResultStatusFragment.Status.NoData
                    else -> LoadResultStatusFragment.Status.None
                }
            )
        }
    }

    /**
     * Builds the sheet actions in the order call, edit, delete; the call action is added only when
     * the client has a phone number.
     */
    private fun onClientClickListener(client: Guest) {
        UpmeActionBottomSheetFragment.show(
            parentFragmentManager,
            client.account.name,
            "",
            mutableListOf<Action>().apply {

                client.account.phoneNumber?.let {
                    Action(getString(R.string.make_a_call), ActionStyle.Default) {
                        makeACallTo(it)
                    }.run(::add)
                }

                Action(getString(R.string.edit), ActionStyle.Default) {
                    goToEditClient(client)
                }.run(::add)

                Action(getString(R.string.delete), ActionStyle.Destructive) {
                    onDeleteClient(client)
                }.run(::add)
            },
            null
        )
    }

    private fun onDeleteClient(client: Guest) {
        QuestionDialog()
            .also {
                it.setHeader(getString(R.string.remove_client))
                it.setMessage(getString(R.string.do_you_want_to_remove_client_x, client.account.name))
                it.setConfirm(getString(R.string.yes))
                it.setDenial(getString(R.string.no))
                // Only the yes button deletes; any other click id does nothing.
                it.setListener(View.OnClickListener {
                    when (it.id) {
                        R.id.yes -> deleteClient(client)
                    }
                })
            }
            .show(parentFragmentManager, "")
    }

    /**
     * Skips the load when the adapter already holds rows, for example when the view is recreated
     * after going back from another screen.
     */
    private fun loadClientsFirstPageIfNeeded() {
        if (clientsAdapter.itemCount == 0)
            loadNextClientsPage()
    }

    private fun loadNextClientsPage(onSuccess: (() -> Unit)? = null) {
        // When the view model reports no more pages, nothing is requested and onSuccess is never
        // called; exceptions thrown while starting the request are swallowed.
        if (viewModel.containsMorePages)
            try {
                // Each call adds its own observer, which can fire more than once as the response
                // moves from executing to a final status.
                viewModel.loadNextClientsPage().asLiveData().observe(viewLifecycleOwner) {
                    onLoadClientsPageResponse(false, it, onSuccess)
                }
            } catch (ignored: Exception) {
            }
    }

    /**
     * Unlike paging, a reload does not check containsMorePages; its responses are handled with
     * isReload set, which clears old rows.
     */
    private fun reloadClients() {
        try {
            viewModel.reloadClients().asLiveData().observe(viewLifecycleOwner) {
                onLoadClientsPageResponse(true, it, null)
            }
        } catch (ignored: Exception) {
        }
    }

    private fun onLoadClientsPageResponse(
        isReload: Boolean, response: RepositoryResponse<ArrayList<Guest>>, onSuccess: (() -> Unit)? = null
    ) {
        val executionStatus = response.executionStatus
        val clients = response.data

        // Data counts as received only when the list is non-empty, so an empty successful page
        // maps to NoData.
        updateUIForExecutionStatus(executionStatus, (clients?.size ?: 0) > 0)

        // The error snackbar is shown only while the fragment still has a view.
        if (response.executionStatus.hasError)
            view?.run { RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, this) }
        else if (response.executionStatus == ExecutionStatus.Success) {
            response.data?.let {
                // Old rows are cleared only once new data has arrived, so the list stays filled
                // during the reload; after the clear, itemCount is 0 and the second argument
                // becomes true.
                if (isReload) clientsAdapter.clearClients()
                clientsAdapter.addClients(it, clientsAdapter.itemCount == 0)
            }
            // Runs on any success, even when data is null.
            onSuccess?.invoke()
        }
    }

    private fun deleteClient(client: Guest) {
        // The row is removed only on Success; executing states are ignored and errors only show a
        // snackbar.
        viewModel.deleteClient(client).asLiveData().observe(viewLifecycleOwner) {
            if (it.executionStatus == ExecutionStatus.Success)
                clientsAdapter.removeClient(client)
            else if (it.executionStatus.hasError)
                view?.run { RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(it, this) }
        }
    }

    /**
     * A null list is sent as empty, and the "importing" snackbar is shown before the request is
     * sent.
     */
    private fun startContactsImport(contacts: List<Contact>?) {
        showContactsImportStartedSnackbar()

        viewModel.startContactsImport(contacts ?: listOf()).asLiveData().observe(viewLifecycleOwner) {
            if (it.executionStatus.hasError) {
                view?.run { RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(it, this) }
            } else if (it.executionStatus == ExecutionStatus.Success) {
                // Restarting the status check leads, once the import completes, to the reload
                // wired up in setUpObservers.
                clientsImportViewModel.restartCheckingImportStatus()
            }
        }
    }

    private fun makeACallTo(phoneNumber: String) {
        // Does nothing while the fragment is detached from an activity.
        activity?.let { AndroidHelper.startPhone(it, phoneNumber) }
    }

    private fun showContactsImportStartedSnackbar() {
        view?.also {
            Snackbar.make(it, R.string.importing_contacts, Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun goToCreateClient() {
        goToMyClientFragment(null)
    }

    private fun goToEditClient(client: Guest) {
        goToMyClientFragment(client)
    }

    /**
     * A null client sends the target screen into create mode, and a non-null one into edit mode
     * for that client.
     */
    private fun goToMyClientFragment(client: Guest?) {
        MyClientsFragmentDirections.actionMyClientsFragmentToMyClientFragment(client).also {
            findNavController().navigateSafe(it)
        }
    }

    private fun goToImportContacts() {
        // The chosen contacts come back through the launcher registered in onCreate.
        Intent(context, ChooseContactsActivity::class.java).let {
            chooseContactsActivityLauncher.launch(it)
        }
    }
}
