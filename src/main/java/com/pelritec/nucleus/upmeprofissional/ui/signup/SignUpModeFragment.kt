/*
 * Shows a bottom sheet offering three sign-up modes: Google, Facebook and manual entry. The caller
 * must assign onSignUpModeChoosed before the sheet resumes. Each card reports its mode through
 * that callback and then closes the sheet.
 */
package com.pelritec.nucleus.upmeprofissional.ui.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.pelritec.nucleus.upmeprofissional.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SignUpModeFragment : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_signup_mode, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpOnClickListeners()
    }

    override fun onResume() {
        super.onResume()

        // The callback is a plain field and is not kept in the saved state, so a recreated sheet
        // starts with it null. Closing the sheet avoids showing choices that could not be
        // delivered.
        if (onSignUpModeChoosed == null) {
            this.dismiss()
        }
    }

    private fun setUpOnClickListeners() {
        // The three listeners differ only in the SignUpMode they pass. A card missing from the
        // layout is skipped.
        view!!.findViewById<CardView>(R.id.googleCardView)?.also {
            it.setOnClickListener {
                onSignUpModeChoosed?.invoke(SignUpMode.Google)
                dismiss()
            }
        }

        view!!.findViewById<CardView>(R.id.facebookCardView)?.also {
            it.setOnClickListener {
                onSignUpModeChoosed?.invoke(SignUpMode.Facebook)
                dismiss()
            }
        }

        view!!.findViewById<CardView>(R.id.mannualCardView)?.also {
            it.setOnClickListener {
                onSignUpModeChoosed?.invoke(SignUpMode.Manually)
                dismiss()
            }
        }
    }

    /**
     * This field is held only in memory.
     */
    var onSignUpModeChoosed: ((SignUpMode) -> Unit)? = null

}
