/*
 * Shows the required-update screen. Its button opens the store listing for this package through a
 * market URI.
 */
package com.pelritec.nucleus.upmeprofissional.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.pelritec.nucleus.upmeprofissional.R

/**
 * Full-screen notice that a newer version is required; the button opens the app's store page.
 */
class NewVersionAvailableActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_version_available)
        findViewById<MaterialButton>(R.id.updateButton)?.setOnClickListener {
            try {
                // With no app that handles market links, startActivity throws; the exception is
                // only logged, so the tap has no visible effect.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
