/*
 * Shows a confirm-or-cancel dialog for deleting a request and reports the choice through the
 * Fragment Result API. Both buttons go through dismissWithResult, which publishes a Boolean under
 * BundleKeys.deleteRequest with the request key resultKey and then closes the dialog. A listener
 * registered under that key receives the choice.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.UpmeBaseDialogFragment
import com.google.android.material.button.MaterialButton

class DeleteRequestDialogFragment : UpmeBaseDialogFragment() {

    companion object {
        const val resultKey = "DeleteRequestDialogFragmentResult"
    }

    object BundleKeys {
        const val deleteRequest = "deleteRequest"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_delete_request_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpOnClickListeners()
    }

    private fun setUpOnClickListeners() {
        // Listeners are attached in onViewCreated, once the inflated view exists. Confirm sends
        // true and cancel sends false.
        view!!.findViewById<CircularProgressButton>(R.id.confirmButton)?.setOnClickListener {
            dismissWithResult(true)
        }

        view!!.findViewById<MaterialButton>(R.id.cancelButton)?.setOnClickListener {
            dismissWithResult(false)
        }
    }

    private fun dismissWithResult(result: Boolean) {
        val bundle = bundleOf(
            BundleKeys.deleteRequest to result
        )
        // The result is set before dismiss, so it is published while the dialog is still attached.
        setFragmentResult(
            resultKey,
            bundle
        )
        dismiss()
    }
}
