/*
 * Lets sheet content ask its host to close the sheet.
 */
package com.pelritec.nucleus.upmeprofissional.ui.bottomsheets

interface UpmeBottomSheetManager {
    fun dismissSheet()
}
