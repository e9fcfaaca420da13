package com.pelritec.nucleus.upmeprofissional.tools

import android.app.Application
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.services.NuCloudHelper
import com.pelritec.nucleus.upmeprofissional.services.ThirdPartySupportChatService
import timber.log.Timber

/**
 * Process-wide set-up that must run before any screen or service: the database, logging, the
 * support chat SDK and the upload cloud credentials.
 */
open class NucleusApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set up first, before anything that might read the database.
        UpmeDatabase.setUp(this)
        // The check avoids planting a second tree when one already exists.
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
        ThirdPartySupportChatService.initialize(this)
        NuCloudHelper.config("YOUR_NUCLOUD_CLIENT_ID", "YOUR_NUCLOUD_CLIENT_SECRET", "YOUR_NUCLOUD_CLOUD_NAME")
    }
}
