/*
 * Presents a bottom sheet of share, edit, delete and clone actions for the request held in the
 * activity-scoped RequestViewModel. It hides actions based on the request's status, its deleted
 * flag and whether it is a guest-client request. Share, edit and clone report the chosen Option to
 * the caller as a fragment result under resultKey, then dismiss. Delete first navigates to the
 * delete dialog. The sheet listens for that dialog's result and emits Option.Delete only after it
 * confirms.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.Serializable

class RequestDetailMoreOptionsBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Option is Serializable so bundleOf can store the value in the result bundle; receivers read
     * it back under BundleKeys.selectedOption.
     */
    enum class Option : Serializable {
        Edit, Delete, Share, Clone
    }

    object BundleKeys {
        const val selectedOption: String = "selectedOption"
    }

    companion object {
        // Static Properties
        const val resultKey: String = "RequestDetailMoreOptionsBottomSheetFragmentResult"
    }

    /**
     * activityViewModels gives this sheet the same RequestViewModel instance the host activity's
     * other fragments use, so the visibility rules see the request they loaded.
     */
    val viewModel: RequestViewModel by activityViewModels()

    private val isDeleted: Boolean
        get() {
            // A deleted flag that has not been set yet counts as not deleted.
            return viewModel.isDeleted.value ?: false
        }

    private val showShareButton: Boolean
        get() {
            // With no request loaded the status is null, which is not "creating", so share shows
            // unless the request is deleted; edit below applies the identical rule.
            return viewModel.requestData.value?.status != "creating" && !isDeleted
        }

    private val showEditButton: Boolean
        get() {
            return viewModel.requestData.value?.status != "creating" && !isDeleted
        }

    private val showDeleteButton: Boolean
        get() {
            val status = viewModel.requestData.value?.status
            // Delete also needs RequestSend.isGuestClientRequest to be true for the request's
            // guest and customer; with no request loaded this falls back to false, hiding delete.
            val isGuestClientRequest = viewModel.requestData.value?.let {
                RequestSend.isGuestClientRequest(it.guest, it.customer)
            } ?: false
            return status != "creating" && isGuestClientRequest && !isDeleted
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The delete dialog's answer arrives here. Only a true deleteRequest forwards
        // Option.Delete and closes the sheet; a false or missing flag (getBoolean yields false)
        // leaves the sheet open.
        setFragmentResultListener(
            requestKey = "DeleteRequestDialogFragmentResult"
        ) { _, bundle ->
            val deleteRequest = bundle.getBoolean("deleteRequest")
            if (deleteRequest) {
                setFragmentResult(
                    resultKey,
                    bundleOf(BundleKeys.selectedOption to Option.Delete)
                )
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_req_detail_more_options, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Visibility is computed once, from the view model values at view creation; later changes
        // to the request are not observed by this sheet.
        updateButtonsVisibility()
        setUpOnClickListeners()
    }

    private fun updateButtonsVisibility() {
        // Share visibility is toggled on the shareLayout container, while the click listener below
        // is attached to shareButton.
        requireView().findViewById<FrameLayout>(R.id.shareLayout)?.visibility = if (showShareButton) View.VISIBLE else View.GONE
        requireView().findViewById<MaterialButton>(R.id.editButton)?.visibility = if (showEditButton) View.VISIBLE else View.GONE
        requireView().findViewById<MaterialButton>(R.id.deleteButton)?.visibility = if (showDeleteButton) View.VISIBLE else View.GONE
    }

    private fun setUpOnClickListeners() {
        // Each result-emitting button sets the fragment result before dismissing, so the caller's
        // listener on resultKey receives the option.
        requireView().findViewById<MaterialButton>(R.id.shareButton)?.setOnClickListener {
            setFragmentResult(
                resultKey,
                bundleOf(BundleKeys.selectedOption to Option.Share)
            )
            this.dismiss()
        }
        requireView().findViewById<MaterialButton>(R.id.editButton)?.setOnClickListener {
            setFragmentResult(
                resultKey,
                bundleOf(BundleKeys.selectedOption to Option.Edit)
            )
            this.dismiss()
        }
        // Delete emits no result here; the sheet stays open until the dialog's result reaches the
        // listener registered in onCreate.
        requireView().findViewById<MaterialButton>(R.id.deleteButton)?.setOnClickListener {
            val direction = RequestDetailMoreOptionsBottomSheetFragmentDirections
                .actionRequestDetailMoreOptionsBottomSheetFragmentToDeleteRequestDialogFragment()
            findNavController().navigateSafe(direction)
        }
        // Clone is never hidden by updateButtonsVisibility, so it shows whenever the layout
        // contains it.
        requireView().findViewById<MaterialButton>(R.id.cloneButton)?.setOnClickListener {
            setFragmentResult(
                resultKey,
                bundleOf(BundleKeys.selectedOption to Option.Clone)
            )
            this.dismiss()
        }
    }

    // FUNÇÕES DE APOIO
    private fun firebaseEventStartChatRequest() {
        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent(FirebaseEvents.inicia_chat.toString(), null)
        }
    }
}
