package com.pelritec.nucleus.upmeprofissional.tools

import com.facebook.internal.FacebookInitProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric

/**
 * The Application under Robolectric (its "Test" + name convention), for the start command and the tests alike:
 * a device creates the manifest's content providers before Application.onCreate, Robolectric doesn't, so this does it
 * first. UpmeApplication itself holds nothing beyond NucleusApplication.
 */
class TestUpmeApplication : NucleusApplication() {
    override fun onCreate() {
        // Skipped when a FirebaseApp already exists, since initializing the default app twice
        // throws.
        if (FirebaseApp.getApps(this).isEmpty()) Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        // Runs last, so the providers above exist before the app's own start-up.
        super.onCreate()
    }
}
