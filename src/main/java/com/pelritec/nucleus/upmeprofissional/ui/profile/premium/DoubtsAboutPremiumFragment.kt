/*
 * Fills a bottom sheet that reaches out to users who stopped buying premium. The sheet's message
 * is built from two string resources, with one phrase in bold. The user can start a support chat
 * with a prefilled question, or turn the prompt down. Turning it down clears a stored preference
 * and closes the sheet.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.services.ThirdPartySupportChatService
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeBottomSheetContentFragment
import com.google.android.material.button.MaterialButton

class DoubtsAboutPremiumFragment : UpmeBottomSheetContentFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_doubts_about_premium, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpInfoTextView()
        setUpOnClickListeners()
    }

    private fun setUpInfoTextView() {
        // view!! requires the view to exist, which holds because this runs from onViewCreated.
        view!!.findViewById<TextView>(R.id.infoTextView)?.let {
            val hereToHelp = getString(R.string.you_stopped_purchasing_premium_we_are_here_to_help)
            val span = getString(R.string.stopped_purchasing_premium_span)
            // Expects the span text to appear exactly once in the full sentence, so first() is the
            // text before it and last() the text after it.
            val split = hereToHelp.split(span)

            it.text = SpannableStringBuilder()
                .append(split.first())
                .append(span, StyleSpan(Typeface.BOLD), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append(split.last())
        }
    }

    private fun setUpOnClickListeners() {
        view!!.findViewById<MaterialButton>(R.id.startToTalkButton)?.setOnClickListener {
            // The chat opens with the "doubts about premium" message already filled in, so support
            // sees what the user is asking about.
            ThirdPartySupportChatService.openChatWithMessage(activity, getString(R.string.hi_i_have_doubts_about_premium))
        }

        view!!.findViewById<MaterialButton>(R.id.noThanksButton)?.setOnClickListener {
            // Stores false under the show-doubt-premium-notification preference before dismissing,
            // so the refusal outlasts this sheet.
            SharedPreferencesHelper.setShowDoubtPremiumNotif(context, false)
            dismissBottomSheet()
        }
    }
}
