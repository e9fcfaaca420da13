package com.pelritec.nucleus.upmeprofissional.ui.recoverPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeBottomSheetContentFragment

/**
 * Bottom-sheet content hosting the password recovery steps (nav_graph_recover_password) in a
 * child navigation host; the last step closes the sheet through dismissBottomSheet.
 */
class RecoverPasswordBaseFragment : UpmeBottomSheetContentFragment() {

    /**
     * Only inflates the layout. The recovery steps come from the navigation host inside that
     * layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recover_password_base, container, false)
    }
}
