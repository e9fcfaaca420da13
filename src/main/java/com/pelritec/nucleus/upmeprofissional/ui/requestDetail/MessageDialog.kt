/*
 * Builds an AlertDialog from the header and message fields set before the dialog is shown, with an
 * OK button that only closes it.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pelritec.nucleus.upmeprofissional.R

/**
 * Simple message dialog with a header, a message and one OK button.
 */
class MessageDialog : DialogFragment() {
    /**
     * Read once in onCreateDialog, so changing these afterwards does not update a dialog that is
     * already shown.
     */
    var header: String? = null
    var message: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(header)
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .create()
}
