package com.pelritec.nucleus.upmeprofissional.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.pelritec.nucleus.upmeprofissional.R

/**
 * Full-screen notice for a banned account; the only way out is closing it.
 */
class BannedAccountActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_banned_account)
        // Closes only this activity; nothing else is cleared here.
        findViewById<MaterialButton>(R.id.closeButton)?.setOnClickListener { finish() }
    }
}
