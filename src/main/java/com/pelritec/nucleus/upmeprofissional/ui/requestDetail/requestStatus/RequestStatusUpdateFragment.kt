/*
 * Shows a bottom-sheet panel where the user picks a request status from a popup menu and then
 * confirms or cancels. The status passed in the arguments is stored in onCreate. Once the view
 * exists, that status is shown as the options button's title. When confirm is tapped, it is
 * compared with the menu choice: a different choice starts the confirm button's progress
 * animation, while no choice or the same choice closes the sheet. The menu listener writes the
 * choice into selectedStatus, and the confirm listener reads it.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.requestStatus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.activityViewModels
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeBottomSheetContentFragment
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestViewModel
import com.google.android.material.button.MaterialButton

class RequestStatusUpdateFragment: UpmeBottomSheetContentFragment() {

    companion object {
        /**
         * Key under which the argument bundle carries the request's current status string.
         */
        const val currentStatus = "currentStatus"
    }

    /**
     * "creating" has no case in updateOptionsButtonTitleFor, so it shows the generic
     * request_status label.
     */
    private var requestStatus = "creating"
    /**
     * Stays null until a menu item is picked; while null, confirm only dismisses.
     */
    private var selectedStatus: String? = null
    val viewModel: RequestViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key falls back to "creating".
        requestStatus = arguments?.getString(currentStatus) ?: "creating"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val fragmentView = inflater.inflate(R.layout.fragment_request_status_update, container, false)
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the confirm listener can call startAnimation on this button.
        requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.saveInitialState()
        loadInformations()
        setUpOnClickListeners()
    }

    private fun loadInformations() {
        updateOptionsButtonTitleFor(requestStatus)
    }

    private fun updateOptionsButtonTitleFor(status: String?) {
        // Only four status strings get their own label; any other value, including null or
        // "creating", gets the generic label. For example, "waiting" shows service_status_waiting.
        val requestStatus = when(status) {
            "approved" -> getString(R.string.service_status_approved)
            "waiting" -> getString(R.string.service_status_waiting)
            "cancelled" -> getString(R.string.service_status_cancelled)
            "rejected" -> getString(R.string.service_status_rejected)
            else -> getString(R.string.request_status)
        }
        requireView().findViewById<MaterialButton>(R.id.optionsButton)?.text = requestStatus
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<MaterialButton>(R.id.optionsButton)?.setOnClickListener {
            showRequestsStatusesMenu(it)
        }
        requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.setOnClickListener {
            // The choice is compared with the status received in the arguments, not with the
            // button's title.
            selectedStatus?.let { newStatus ->
                if (requestStatus != newStatus) {
                    // For example, current "waiting" and chosen "approved" start the animation,
                    // and the sheet stays open.
                    requireView().findViewById<CircularProgressButton>(R.id.confirmButton)?.startAnimation()
                } else {
                    dismissBottomSheet()
                }
            } ?: run {
                dismissBottomSheet()
            }
        }
        requireView().findViewById<MaterialButton>(R.id.cancelButton)?.setOnClickListener {
            dismissBottomSheet()
        }
    }

    private fun showRequestsStatusesMenu(v: View) {
        context?.let { ctx ->
            val optionsMenu = PopupMenu(ctx, v)
            optionsMenu.menuInflater.inflate(R.menu.request_status_menu, optionsMenu.menu)
            optionsMenu.setOnMenuItemClickListener { menuItem ->
                selectedStatus = when(menuItem.itemId) {
                    R.id.approvedOption -> "approved"
                    R.id.waitingOption -> "waiting"
                    R.id.cancelledOption -> "cancelled"
                    R.id.rejectedOption -> "rejected"
                    else -> null
                }
                updateOptionsButtonTitleFor(selectedStatus)
                // Returning true marks the menu click as handled.
                true
            }
            optionsMenu.setOnDismissListener {}
            optionsMenu.show()
        }
    }

}
