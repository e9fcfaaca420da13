/*
 * Lets the user pick contacts from the device address book and hands the picks back to the calling
 * screen as an activity result. onCreate wires up observers, click listeners, the list, the status
 * fragment and the permission launcher, then asks for READ_CONTACTS. Once permission is granted,
 * loadContacts runs the view model's load flow and maps its Boolean outcome onto list visibility
 * and a LoadResultStatusFragment status. Selection state lives in ChooseContactsViewModel, and the
 * activity only forwards taps and bulk toggles. On confirm, the selected contacts are written to
 * the result intent under "contacts" before the activity finishes.
 */
package com.pelritec.nucleus.upmeprofissional.ui.chooseContacts

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.Contact
import com.pelritec.nucleus.upmeprofissional.services.ContactsProviderFacade
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithContactsProviderFactory
import com.pelritec.nucleus.upmeprofissional.ui.LoadResultStatusFragment
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.QuestionDialog
import com.google.android.material.button.MaterialButton
import java.io.Serializable

/**
 * A activity responsável por carregar os contatos e fornecer uma interface para o usuário
 * manipular quais contatos devem ser previamente selecionados.
 * Após realizar a manipulação, ela retorna os contatos selecionados na requisição.
 */
class ChooseContactsActivity : AppCompatActivity() {
    private val viewModel: ChooseContactsViewModel by viewModels {
        ViewModelWithContactsProviderFactory(ContactsProviderFacade(this))
    }

    /**
     * Registered in onCreate before any launch. Calling launch before
     * setUpReadContactsPermissionLauncher runs would throw, because the property is lateinit.
     */
    private lateinit var readContactsPermissionLauncher: ActivityResultLauncher<String>

    private val adapter by lazy {
        ChooseContactsAdapter() { onContactListItemClicked(it) }
    }

    /**
     * Lazy because it needs the inflated layout. The fragment is found by the tag set on its
     * container view, so first use must come after setContentView. It is null when no fragment
     * matches, which is why every caller uses a safe call.
     */
    private val loadResultStatusFragment by lazy {
        (supportFragmentManager.findFragmentByTag(
            findViewById<FragmentContainerView>(R.id.loadResultStatusContainerView)?.tag as String
        ) as? LoadResultStatusFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_choose_contacts)

        setUpObservers()

        setUpOnClickListeners()

        setUpRecyclerView()

        setUpLoadResultStatusFragment()

        // Must come before the next line, because requestPermissionsAndLoadClientsIfPossible may
        // call readContactsPermissionLauncher.launch.
        setUpReadContactsPermissionLauncher { loadContacts() }

        requestPermissionsAndLoadClientsIfPossible()
    }

    private fun setUpObservers() {
        viewModel.contacts.observe(this) {
            adapter.submitList(it)
        }

        // For example, with one contact selected the value is true: the toggle button reads
        // "deselect all" and confirm is enabled. With none selected, the toggle reads "select all"
        // and confirm is disabled.
        viewModel.containsAtLeastOneSelected.observe(this) {
            findViewById<MaterialButton>(R.id.toggleSelectionsButton)
                ?.setText(if (it) R.string.deselect_all else R.string.select_all)

            findViewById<MaterialButton>(R.id.confirmButton)?.isEnabled = it
        }
    }

    private fun setUpOnClickListeners() {
        findViewById<ImageButton>(R.id.backButton)?.setOnClickListener { finish() }

        findViewById<MaterialButton>(R.id.confirmButton)?.setOnClickListener {
            // The result has to be set before finish so that it is delivered to the caller.
            setSelectedContactsOnResult()

            finish()
        }

        findViewById<MaterialButton>(R.id.toggleSelectionsButton)?.setOnClickListener {
            // A null value, meaning nothing has been emitted yet, counts as false, so the first
            // tap selects all.
            if (viewModel.containsAtLeastOneSelected.value == true) {
                viewModel.deselectAllContacts()
            } else {
                viewModel.selectAllContacts()
            }
        }
    }

    private fun setUpRecyclerView() {
        findViewById<RecyclerView>(R.id.contactsRecyclerView)?.apply {
            adapter = this@ChooseContactsActivity.adapter
            layoutManager = LinearLayoutManager(this@ChooseContactsActivity)
        }
    }

    private fun setUpReadContactsPermissionLauncher(onPermissionGrantedCallback: () -> Unit) {
        readContactsPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { permissionGranted ->
                if (permissionGranted) {
                    onPermissionGrantedCallback()
                } else {
                    showFixReadContactsPermissionDialog()
                }
            }
    }

    private fun setUpLoadResultStatusFragment() {
        // The status fragment's button works as a retry. It repeats the permission check and the
        // load.
        loadResultStatusFragment?.setButtonAction {
            requestPermissionsAndLoadClientsIfPossible()
        }

        loadResultStatusFragment?.updateStatus(
            LoadResultStatusFragment.Status.None
        )
    }

    private fun requestPermissionsAndLoadClientsIfPossible() {
        requestReadContactsPermissionIfNeeded(::loadContacts)
    }

    private fun loadContacts() {
        updateUIForExecutionStatus(
            ExecutionStatus.Executing,
            receivedData = false
        )

        // The flow emits a Boolean outcome. It is observed through the activity's lifecycle, so
        // updates stop when the activity is destroyed.
        viewModel.loadContacts().asLiveData().observe(
            this
        ) {
            val loadResultStatus =
                if (it) ExecutionStatus.Success else ExecutionStatus.Failed
            // A successful load that yields an empty or null list gives receivedData false, which
            // shows NoData. A failed load shows Failed whatever the list holds.
            val receivedData = it && !viewModel.contacts.value.isNullOrEmpty()

            updateUIForExecutionStatus(loadResultStatus, receivedData)
        }
    }

    private fun updateUIForExecutionStatus(executionStatus: ExecutionStatus, receivedData: Boolean) {
        // INVISIBLE hides the list while it loads but keeps its layout space, so the screen does
        // not jump when the list returns.
        findViewById<RecyclerView>(R.id.contactsRecyclerView)?.visibility =
            if (executionStatus.isExecuting) View.INVISIBLE else View.VISIBLE

        // Branch order sets precedence: executing beats error, error beats empty, and a list with
        // data clears the status (None).
        loadResultStatusFragment?.updateStatus(
            when {
                executionStatus.isExecuting -> LoadResultStatusFragment.Status.Loading
                executionStatus.hasError -> LoadResultStatusFragment.Status.Failed
                !receivedData -> LoadResultStatusFragment.Status.NoData
                else -> LoadResultStatusFragment.Status.None
            }
        )
    }

    /**
     * The index comes from the adapter's click callback and is passed unchanged to the view model.
     */
    private fun onContactListItemClicked(index: Int) {
        viewModel.toggleSelectionOfContactAt(index)
    }

    private fun requestReadContactsPermissionIfNeeded(onPermissionGranted: () -> Unit) {
        val readContactsPermission = Manifest.permission.READ_CONTACTS

        // Se a permissão já foi concedido, executar a função de callback de concessão
        // de permissão
        if (checkSelfPermission(readContactsPermission) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted()
        } else {
            // After an earlier denial, the dialog is shown instead of the system prompt. The
            // launcher's denial branch also shows this dialog.
            if (shouldShowRequestPermissionRationale(readContactsPermission)) {
                // Explicar porque utilizar a função solicitação permissão de leitura
                // dos clientes.
                showFixReadContactsPermissionDialog()
            } else {
                readContactsPermissionLauncher.launch(readContactsPermission)
            }
        }
    }

    private fun showFixReadContactsPermissionDialog() {
        QuestionDialog().also {
            it.setHeader(getString(R.string.read_contacts))

            it.setMessage(getString(R.string.fix_read_contacts_permission_message))

            it.setConfirm(getString(R.string.ok))

            it.setDenial(getString(R.string.cancel))

            // Only the confirm button (id yes) acts. It opens the general system settings screen,
            // and cancel just closes the dialog.
            it.setListener { view ->
                if (view.id == R.id.yes)
                    startActivity(Intent(Settings.ACTION_SETTINGS))
            }

            it.show(supportFragmentManager, null)
        }
    }

    private fun setSelectedContactsOnResult() {
        // If selectedContacts returns null, no result is set, and the caller receives the default
        // canceled result. The array is passed as Serializable so that putExtra picks that
        // overload.
        viewModel.selectedContacts()?.toTypedArray()?.let { selectedContacts ->
            val intent = Intent().apply {
                putExtra("contacts", selectedContacts as Serializable)
            }

            setResult(RESULT_OK, intent)
        }
    }
}
