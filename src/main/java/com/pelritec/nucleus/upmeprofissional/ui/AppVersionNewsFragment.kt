/*
 * Inflates the news layout into a bottom sheet and closes the sheet when its OK button is tapped.
 */
package com.pelritec.nucleus.upmeprofissional.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeBottomSheetContentFragment

/**
 * Bottom-sheet content telling what is new in this version.
 */
class AppVersionNewsFragment : UpmeBottomSheetContentFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_app_version_news, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the layout has no okButton, no listener is set and the button can't close the sheet.
        view.findViewById<MaterialButton>(R.id.okButton)?.setOnClickListener { dismissBottomSheet() }
    }
}
