/*
 * Shows the current request's status by making exactly one status label visible and hiding the
 * rest. It also wires an edit button that opens a status-update bottom sheet, passing the current
 * status. Because canEditStatus is always false, updateForEditMode keeps that button GONE whatever
 * the edit mode is.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.requestStatus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.RequestDataDTO
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeBottomSheetDialogFragment
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestDetailChildFragment
import com.google.android.material.button.MaterialButton

class RequestStatusFragment : RequestDetailChildFragment() {
  private val canEditStatus: Boolean
    get() = false

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_request_status, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setUpOnClickListeners()
  }

  override fun updateUI(request: RequestDataDTO?) {
    // A deleted request maps to null, so only the deleted label shows; a missing request or status
    // counts as "creating". For example, "waiting" shows pendingStatusTV, and an unrecognised
    // string leaves every status label hidden.
    val status = if (isDeleted) null else request?.status ?: "creating"
    // view!! throws if this runs when the fragment has no view.
    view!!.findViewById<TextView>(R.id.deletedLocalStatusTV)?.visibility = if (isDeleted) View.VISIBLE else View.INVISIBLE
    view!!.findViewById<TextView>(R.id.creatingStatusTV)?.visibility = if ("creating" == status) View.VISIBLE else View.INVISIBLE
    view!!.findViewById<TextView>(R.id.pendingStatusTV)?.visibility = if ("waiting" == status) View.VISIBLE else View.INVISIBLE
    view!!.findViewById<TextView>(R.id.cancelledStatusTV)?.visibility = if ("cancelled" == status) View.VISIBLE else View.INVISIBLE
    view!!.findViewById<TextView>(R.id.refusedStatusTV)?.visibility = if ("rejected" == status) View.VISIBLE else View.INVISIBLE
    view!!.findViewById<TextView>(R.id.acceptedStatusTV)?.visibility = if ("approved" == status) View.VISIBLE else View.INVISIBLE
    view!!.findViewById<TextView>(R.id.finishedStatusTV)?.visibility = if ("finished" == status) View.VISIBLE else View.INVISIBLE
    view!!.findViewById<TextView>(R.id.expiredStatusTV)?.visibility = if ("expired" == status) View.VISIBLE else View.INVISIBLE
    // Button visibility is re-applied after each data update, using the view model's editing flag
    // and defaulting to false.
    updateForEditMode(viewModel.isEditing.value ?: false)
  }


  override fun updateForEditMode(isEditing: Boolean) {
    // The isEditing argument is ignored; visibility depends only on canEditStatus.
    view!!.findViewById<MaterialButton>(R.id.editReqStatusButton)?.visibility = if (canEditStatus) View.VISIBLE else View.GONE
  }

  private fun setUpOnClickListeners() {
    view!!.findViewById<MaterialButton>(R.id.editReqStatusButton)?.setOnClickListener {
      val bs = RequestStatusUpdateFragment().apply {
        // When this fragment has arguments, that same Bundle is handed to the sheet, so this
        // fragment's arguments also gain the currentStatus key.
        arguments = (arguments ?: Bundle()).apply {
          // Falls back to "creating", as updateUI does.
          putString("currentStatus", viewModel.requestData.value?.status ?: "creating")
        }
      }
      UpmeBottomSheetDialogFragment.show(
        parentFragmentManager,
        bs,
        null,
        false
      )
    }
  }
}
