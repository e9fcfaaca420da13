package com.pelritec.nucleus.upmeprofissional

import android.app.Application
import android.content.pm.ServiceInfo
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.components.ComponentDiscoveryService
import org.robolectric.Shadows.shadowOf

/**
 * Starts Firebase as a device does from the merged manifest (Robolectric starts no providers):
 * registers the component registrars of the Firebase libraries the data layer uses, then
 * initialises the default app from the string resources.
 */
fun startFirebase(app: Application) {
    if (FirebaseApp.getApps(app).isNotEmpty()) return
    val registrars = Bundle()
    listOf(
        "com.google.firebase.crashlytics.CrashlyticsRegistrar",
        "com.google.firebase.installations.FirebaseInstallationsRegistrar",
        "com.google.firebase.datatransport.TransportRegistrar",
        "com.google.firebase.sessions.FirebaseSessionsRegistrar",
        "com.google.firebase.ktx.FirebaseCommonKtxRegistrar"
    ).forEach { registrars.putString("com.google.firebase.components:$it", "com.google.firebase.components.ComponentRegistrar") }
    shadowOf(app.packageManager).addOrUpdateService(ServiceInfo().apply {
        packageName = app.packageName
        name = ComponentDiscoveryService::class.java.name
        metaData = registrars
    })
    FirebaseApp.initializeApp(app)
}
