/*
 * Base fragment for sheet content, holding the callback and manager slots that the hosting sheet
 * fills in.
 */
package com.pelritec.nucleus.upmeprofissional.ui.bottomsheets

import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

abstract class UpmeBottomSheetContentFragment: Fragment(), UpmeBottomContent {

    override var bottomSheeBehaviourCallback: BottomSheetBehavior.BottomSheetCallback? = null
    override var bottomSheetManager: UpmeBottomSheetManager? = null

    /**
     * When no manager has been set, closing falls back to the activity's back press, and nothing
     * happens if no activity is attached.
     */
    fun dismissBottomSheet(){
        if (bottomSheetManager != null) bottomSheetManager?.dismissSheet()
        else activity?.onBackPressed()
    }

    override fun onDismissBottomSheet() { /* Do nothing */ }
}
