/*
 * Fills eight text fields from a NotifyCustomerMessages read from the arguments. On save, it reads
 * the fields back into a new NotifyCustomerMessages and posts it as a fragment result before
 * popping back. The fields list and the values list share one order, and the save handler relies
 * on that order when it passes texts by position to the constructor. The back button pops without
 * posting any result.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.notificationMessages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.NotifyCustomerMessages
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment

/**
 * Edits the messages sent to customers for each request status (argument "messages") and hands
 * them back as the "EditMessages" fragment result, under "messages".
 */
class NotificationMessagesFragment : UpmeFragment() {

    /**
     * Order matters: index i here matches position i in the values list and argument i of the
     * NotifyCustomerMessages constructor.
     */
    private val fields = listOf(
        R.id.approvedEditText, R.id.rejectedEditText, R.id.cancelledEditText, R.id.expiredEditText,
        R.id.finishedEditText, R.id.inProgressEditText, R.id.waitingEditText, R.id.editedEditText
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notification_messages, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // fromMessages receives null when the argument is missing or is of another type, because
        // of the safe cast.
        val messages = NotifyCustomerMessages.fromMessages(arguments?.getSerializable("messages") as? NotifyCustomerMessages)
        val values = listOf(messages.approved, messages.rejected, messages.cancelled, messages.expired,
            messages.finished, messages.inProgress, messages.waiting, messages.edited)
        // zip stops at the shorter list; both lists have eight entries.
        fields.zip(values).forEach { (id, value) -> view.findViewById<TextInputEditText>(id)?.setText(value) }

        view.findViewById<ImageButton>(R.id.backButton)?.setOnClickListener { findNavController().popBackStack() }
        view.findViewById<MaterialButton>(R.id.saveButton)?.setOnClickListener {
            // A blank or whitespace-only field, or one whose view is not found, becomes null
            // rather than an empty string.
            val texts = fields.map { id -> view.findViewById<TextInputEditText>(id)?.text?.toString()?.takeIf { it.isNotBlank() } }
            val edited = NotifyCustomerMessages(texts[0], texts[1], texts[2], texts[3], texts[4], texts[5], texts[6], texts[7])
            setFragmentResult("EditMessages", bundleOf("messages" to edited))
            findNavController().popBackStack()
        }
    }
}
