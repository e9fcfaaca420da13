package com.pelritec.nucleus.upmeprofissional.ui

import androidx.fragment.app.Fragment

/**
 * Base fragment for this app. It sends the screen view to Firebase for analytics every time the
 * fragment is resumed.
 */
open class UpmeFragment : Fragment() {

    /**
     * Subclasses that override onResume must call super, or the screen view will not be reported.
     */
    override fun onResume() {
        super.onResume()
        UpmeFirebaseScreen.newFirebaseScreen(this)
    }

}
