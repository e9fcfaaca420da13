/*
 * Feeds pushes built from Bundles to UpmeNotificationsListenerService and reads back what
 * NotificationManager holds. Each test first starts a server from AppStart.startStandIn and signs
 * a partner in, and stops the server afterwards. The posted notifications' content intents are
 * then checked for target, category and payload. The same signed-in partner is used for the
 * device-token call at the end.
 */
package com.pelritec.nucleus.upmeprofissional.services

import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.signUpAndSignIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** Each push category is shown with its data as the tap's extras; the device token reaches the server. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class UpmeNotificationsListenerServiceTest {

    private lateinit var server: StandInServer
    private lateinit var partnerId: String
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // The sign-in stores tokens that updateDeviceToken later needs to reach the server as this
        // partner.
        server = AppStart.startStandIn()
        partnerId = signUpAndSignIn(server)
    }

    @After
    fun stop() = server.stop()

    /**
     * category and payload are data entries, and the gcm.n.* keys fill the notification part. A
     * null payload or title leaves its key out, which is how the tests build incomplete pushes.
     */
    private fun push(category: String, payload: String?, title: String? = "Título") = RemoteMessage(Bundle().apply {
        putString("category", category)
        payload?.let { putString("payload", it) }
        title?.let { putString("gcm.n.title", it) }
        putString("gcm.n.body", "Corpo")
        putString("gcm.n.e", "1")
    })

    @Test
    fun eachCategoryIsShownWithItsExtrasAndIncompletePushesAreDropped() {
        // The service is built and created through Robolectric, so onMessageReceived runs with a
        // real context.
        val service = Robolectric.buildService(UpmeNotificationsListenerService::class.java).create().get()
        val payload = """{"requestId":"r1"}"""
        // Eleven categories are sent, all with the same payload.
        listOf("general", "newRequest", "closeToStarting", "requestUpdate", "serviceUpdate", "accountUpdate",
            "requestPortfolio", "requestService", "requestSale", "requestPicture", "viewReports")
            .forEach { service.onMessageReceived(push(it, payload)) }
        // Dropped: a request push without payload, a push without title, an unknown category.
        service.onMessageReceived(push("newRequest", null))
        // A push with no title.
        service.onMessageReceived(push("general", payload, title = null))
        // A category the service does not handle.
        service.onMessageReceived(push("somethingElse", payload))

        // Each notification's content intent is unwrapped to the intent a tap would send.
        val taps = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { shadowOf(it.contentIntent).savedIntent }
        // Taps open MainActivity.
        assertEquals("com.pelritec.nucleus.upmeprofissional.ui.MainActivity", taps.first().component?.className)
        // The three request categories of one request share one notification; serviceUpdate carries no extras.
        assertEquals(setOf("general", "requestUpdate", null, "accountUpdate", "requestPortfolio", "requestService",
            "requestSale", "requestPicture", "viewReports"), taps.map { it.getStringExtra("category") }.toSet())
        // Eleven pushes give nine notifications: newRequest, closeToStarting and requestUpdate
        // carry the same request and collapse into one, which keeps the category requestUpdate (11
        // − 2 = 9). The three incomplete pushes add none.
        assertEquals(9, taps.size)
        // The collapsed notification keeps the request's payload in its extras.
        assertEquals(payload, taps.single { it.getStringExtra("category") == "requestUpdate" }.getStringExtra("payload"))

        // The token Firebase hands the app (no Firebase token service here) goes to the server.
        runBlocking { PartnerRepository(SharedPreferencesHelper.tokenPreferences(app)).updateDeviceToken("device-token-1") }
        // The server now lists exactly this one token for the partner.
        assertEquals(setOf("device-token-1"), server.deviceTokens(partnerId))
    }
}
