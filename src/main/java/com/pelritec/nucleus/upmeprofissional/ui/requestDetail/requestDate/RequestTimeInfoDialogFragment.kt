package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.requestDate

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pelritec.nucleus.upmeprofissional.R

/**
 * Explains how the start times offered by the request time sheet are chosen.
 */
class RequestTimeInfoDialogFragment : DialogFragment() {
    /**
     * A null positive listener means OK only dismisses the dialog. The dialog is rebuilt from
     * resources each time the fragment recreates it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.request_time_info_title)
            .setMessage(R.string.request_time_info_message)
            .setPositiveButton(R.string.ok, null)
            .create()
}
