/*
 * Contract for sheet content: an optional behavior callback, the manager that closes the sheet,
 * and a dismissal hook.
 */
package com.pelritec.nucleus.upmeprofissional.ui.bottomsheets

import com.google.android.material.bottomsheet.BottomSheetBehavior

interface UpmeBottomContent {
    var bottomSheeBehaviourCallback: BottomSheetBehavior.BottomSheetCallback?
    var bottomSheetManager: UpmeBottomSheetManager?
    fun onDismissBottomSheet()
}
