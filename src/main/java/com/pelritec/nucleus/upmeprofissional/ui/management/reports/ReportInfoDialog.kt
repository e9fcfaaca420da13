/*
 * Builds a plain AlertDialog with fixed title and message strings. Its only button has a null
 * listener, so a tap just closes the dialog.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.reports

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pelritec.nucleus.upmeprofissional.R

/**
 * Explains where the report figures come from.
 */
class ReportInfoDialog : DialogFragment() {
    /**
     * Built in onCreateDialog, so the dialog needs no layout of its own.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.report_info_title)
            .setMessage(R.string.report_info_message)
            .setPositiveButton(R.string.ok, null)
            .create()
}
