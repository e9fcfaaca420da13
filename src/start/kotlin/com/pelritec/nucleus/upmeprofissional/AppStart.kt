package com.pelritec.nucleus.upmeprofissional

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (README): starts the stand-in server, then the app in Robolectric, its host here, as a device
 * would: the manifest's providers and the Application (tools.TestUpmeApplication), and the LAUNCHER activity; it follows the activities the app
 * starts until it settles, prints the visible texts of the screen it ends on and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        // The port comes from the system property standin.port, or 0 when it is unset.
        val server = startStandIn(Integer.getInteger("standin.port", 0))
        // The server is started and the base URLs are set before the app launches, so its first
        // requests already go to the server.
        val activity = launch()
        println("Screen: ${activity.javaClass.simpleName}")
        visibleTexts(activity.window.decorView).forEach { println("  $it") }
        val file = File(System.getProperty("start.png", "target/start.png"))
        screenshot(activity, file)
        println("Picture: ${file.absolutePath}")
        server.stop()
    }

    companion object {
        /** Starts the stand-in server and points every base URL of the app at it. */
        fun startStandIn(port: Int = 0): StandInServer {
            val server = StandInServer.start(port)
            val base = server.baseUrl()
            // All services share one server, each under its own path prefix. The base is appended
            // to directly, so it must end with a slash.
            System.setProperty("upme.api.baseUrl", base)
            System.setProperty("upme.pagarme.baseUrl", base + "pagarme/1/")
            System.setProperty("upme.postmon.baseUrl", base + "postmon/v1/")
            System.setProperty("upme.viacep.baseUrl", base + "viacep/ws/")
            System.setProperty("upme.nucloud.baseUrl", base + "nucloud/")
            return server
        }

        /** Launches the app from its launcher and returns the activity it settles on. */
        fun launch(): Activity {
            val app = RuntimeEnvironment.getApplication()
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            var activity: Activity? = null
            // Each activity is set up (created, started, resumed) and then given time to start
            // another one. The loop ends with the first activity that starts none within the
            // settle window.
            while (intent != null) {
                // Only explicit intents can be followed, since the component must be set.
                val next = Robolectric.buildActivity(Class.forName(intent.component!!.className)
                    .asSubclass(Activity::class.java), intent).setup().get()
                activity = next
                intent = settle(next)
            }
            // Non-null once the loop has run. A package without a launch intent makes this throw.
            return activity!!
        }

        /** Lets the main looper and the app's background work run; returns the next activity it starts, if any. */
        fun settle(activity: Activity, millis: Long = 3000): Intent? {
            // A wall-clock window, because the app's background threads run in real time. With the
            // defaults the main looper is idled about 60 times (3000 / 50 ms) rather than once.
            val end = System.currentTimeMillis() + millis
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper()
                // Returns as soon as an activity is started, so millis is only an upper bound.
                shadowOf(activity).nextStartedActivity?.let { return it }
                Thread.sleep(50)
            }
            return null
        }

        fun visibleTexts(view: View): List<String> = when {
            // isShown also checks every ancestor, so a hidden subtree is skipped whole.
            !view.isShown -> emptyList()
            // Buttons and edit fields are TextViews too, so their text is listed as well.
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            else -> emptyList()
        }

        fun screenshot(activity: Activity, file: File) {
            val root = activity.window.decorView
            // createBitmap throws on a zero width or height, so a root that was never laid out
            // still gives a 1x1 picture.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1),
                Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            // PNG is lossless and ignores the quality value.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
