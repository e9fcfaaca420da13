/*
 * Base activity that reports a screen view to analytics on every resume.
 */
package com.pelritec.nucleus.upmeprofissional.ui

import androidx.appcompat.app.AppCompatActivity

open class UpmeActivity : AppCompatActivity() {
    override fun onResume() {
        super.onResume()
        UpmeFirebaseScreen.newFirebaseScreen(this)
    }
}
