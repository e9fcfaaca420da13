/*
 * Shows a card reporting the progress of a contacts import, driven by the import status of a view
 * model owned by the parent MyClientsFragment. Once the view exists, the fragment subscribes to
 * that status and asks the view model to start checking it. Each status update first shows or
 * hides the whole card. It then picks the icon, progress indicator, title and detail text for that
 * status.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.myClients

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.ImportContactsStatusDTO
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.google.android.material.progressindicator.CircularProgressIndicator

class MyClientsImportStatusFragment : Fragment() {

    /**
     * Scoping the view model to the parent lets this fragment share one instance with
     * MyClientsFragment. The cast throws if this fragment is hosted by any other parent.
     */
    val viewModel: MyClientsImportStatusViewModel by viewModels(
        ownerProducer = { parentFragment as MyClientsFragment },
        factoryProducer = { ViewModelWithTokenFactory(SharedPreferencesHelper.tokenPreferences(requireContext())) }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_clients_import_status, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.setUpObservers()
        this.viewModel.startCheckingImportStatus()
    }

    private fun setUpObservers() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
        // requireView in the handlers only runs while a view exists.
        this.viewModel.importStatus.observe(this.viewLifecycleOwner) { importStatus ->
            this.updateVisibilityTo(importStatus != ImportContactsStatusDTO.none)
            this.updateUIForStatus(importStatus)
        }
    }

    /**
     * At most one of the success icon, failure icon and spinner is visible, for finished, canceled
     * and processing respectively. Any other status hides all three.
     */
    private fun updateUIForStatus(importStatus: ImportContactsStatusDTO) {
        this.requireView().findViewById<ImageView>(R.id.successImageView)?.let { successImageView ->
            successImageView.visibility = if (importStatus == ImportContactsStatusDTO.finished) View.VISIBLE else View.GONE
        }

        this.requireView().findViewById<ImageView>(R.id.failedImageView)?.let { failedImageView ->
            failedImageView.visibility = if (importStatus == ImportContactsStatusDTO.canceled) View.VISIBLE else View.GONE
        }

        this.requireView().findViewById<CircularProgressIndicator>(R.id.importClientsProgressIndicator)?.let { importClientsProgressIndicator ->
            importClientsProgressIndicator.visibility = if (importStatus == ImportContactsStatusDTO.processing) View.VISIBLE else View.GONE
        }

        this.requireView().findViewById<TextView>(R.id.titleTextView)?.let { titleTextView ->
            val title = when (importStatus) {
                ImportContactsStatusDTO.finished -> R.string.success_importing_contacts
                ImportContactsStatusDTO.canceled -> R.string.failed_importing_contacts
                else -> {
                    R.string.importing_contacts
                }
            }
            titleTextView.setText(title)
        }

        this.requireView().findViewById<TextView>(R.id.detailTextView)?.let { detailTextView ->
            val detail = when (importStatus) {
                ImportContactsStatusDTO.finished -> R.string.contacts_list_sync
                ImportContactsStatusDTO.canceled -> R.string.try_again_later
                else -> {
                    R.string.when_finished_we_notify_you
                }
            }
            detailTextView.setText(detail)
        }
    }

    private fun updateVisibilityTo(visibility: Boolean) {
        this.requireView().findViewById<CardView>(R.id.cardLayout)?.let { cardView ->
            cardView.visibility = if (visibility) View.VISIBLE else View.GONE
        }
    }
}
