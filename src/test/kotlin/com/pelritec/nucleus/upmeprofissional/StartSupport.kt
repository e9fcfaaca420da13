package com.pelritec.nucleus.upmeprofissional

import android.app.Activity
import android.view.View
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

// Shared by the start/account tests: one JVM keeps the app's objects across tests.

/** Forgets the token preferences the app cached for the process; opens this test's database in place of an earlier test's. */
fun forgetProcessState() {
    // The helper keeps the preferences in this static field; nulling it makes the next
    // tokenPreferences call build them again for this test's application.
    SharedPreferencesHelper::class.java.getDeclaredField("tokenPreferencesSingleton")
        .apply { isAccessible = true }.set(null, null)
    // On the first test there may be nothing to close; any exception is ignored, since setUp
    // builds a new instance next.
    runCatching { UpmeDatabase.getInstance().close() }
    UpmeDatabase.setUp(RuntimeEnvironment.getApplication())
    UpmeDatabase.getInstance().openHelper.writableDatabase // open, so the screens' setUp keeps this one
}

/** Marks the introduction as seen, as a user who went past it once. */
fun introductionSeen() = SharedPreferencesHelper.setFirstTimeLaunch(
    SharedPreferencesHelper.upmeWelcomePreferences(RuntimeEnvironment.getApplication()), false)

/** Idles the main looper (and the app's background work) until [done] holds or [millis] pass. */
fun waitFor(millis: Long = 5000, done: () -> Boolean = { false }): Boolean {
    // The main looper is idled before each check so posted work runs first; the 30 ms sleep gives
    // background threads time. Returns false on timeout, and the caller decides whether that
    // fails.
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        if (done()) return true
        Thread.sleep(30)
    }
    return false
}

/** Waits for the next activity [activity] starts and returns its class name. */
fun nextStarted(activity: Activity, millis: Long = 5000): String? {
    var name: String? = null
    // nextStartedActivity removes the intent it returns, so the name is kept once found; a second
    // read would get the next intent or null.
    waitFor(millis) { shadowOf(activity).nextStartedActivity?.component?.className?.also { name = it } != null }
    return name
}

fun <T : View> Activity.view(id: Int): T = findViewById(id)

/** The texts shown in [root] (snackbars included). */
fun texts(root: View): List<String> = when (root) {
    is android.widget.TextView -> listOf(root.text.toString())
    is android.view.ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
    else -> emptyList()
}

/** A partner that signed up and activated the account with the e-mailed code, then signed out. */
fun activeAccountSignedOut(server: standin.StandInServer, email: String = "ana@example.com"): String {
    val id = signUpAndSignIn(server, email)
    val prefs = SharedPreferencesHelper.tokenPreferences(RuntimeEnvironment.getApplication())
    kotlinx.coroutines.runBlocking {
        com.pelritec.nucleus.upmeprofissional.repository.AccountActivationRepository(prefs)
            .activateAccount(server.lastCode(email)).collect {}
    }
    SharedPreferencesHelper.clearTokensPreferences(prefs)
    return id
}

/** Waits for the next activity [activity] starts and returns its intent. */
fun nextIntent(activity: Activity, millis: Long = 5000): android.content.Intent {
    var intent: android.content.Intent? = null
    // Same polling as nextStarted; the intent is consumed here, so each call yields a later start.
    waitFor(millis) { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
    return intent ?: throw AssertionError("${activity.javaClass.simpleName} started nothing")
}

/** Builds and starts the activity an intent names, as the system would. */
fun open(intent: android.content.Intent): Activity = org.robolectric.Robolectric.buildActivity(
    Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

/** The content fragment of the app's bottom sheet shown under [fm] with [tag] (searched in child managers too). */
fun findFragment(fm: androidx.fragment.app.FragmentManager, match: (androidx.fragment.app.Fragment) -> Boolean): androidx.fragment.app.Fragment? =
    fm.fragments.firstOrNull(match) ?: fm.fragments.firstNotNullOfOrNull { findFragment(it.childFragmentManager, match) }

/** Types the code into the four boxes of the activation/recovery code screen. */
fun typeCode(root: View, code: String) = listOf(R.id.codeOneEditText, R.id.codeTwoEditText, R.id.codeThreeEditText,
    R.id.codeFourEditText).forEachIndexed { i, id -> root.findViewById<android.widget.EditText>(id).setText(code[i].toString()) }

/** Waits until a fragment of [cls] with a view is shown anywhere in the activity (sheets and nav hosts included). */
fun <T : androidx.fragment.app.Fragment> androidx.fragment.app.FragmentActivity.awaitFragment(cls: Class<T>, millis: Long = 5000): T {
    var found: androidx.fragment.app.Fragment? = null
    // Resumed and with a view, so click and fill through requireView work on what it returns.
    waitFor(millis) { findFragment(supportFragmentManager) { cls.isInstance(it) && it.isResumed && it.view != null }?.also { found = it } != null }
    return cls.cast(found ?: throw AssertionError("${cls.simpleName} not shown"))
}

fun androidx.fragment.app.Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()
fun androidx.fragment.app.Fragment.fill(id: Int, text: String) = requireView().findViewById<android.widget.EditText>(id).setText(text)

/**
 * On a device Retrofit knows the VM by its name (Dalvik) and delivers enqueued calls' callbacks on the main thread;
 * Robolectric's VM has another name, so this gives Retrofit its Android platform, as on a device.
 */
fun retrofitAsOnDevice() {
    val field = Class.forName("retrofit2.Platform").getDeclaredField("PLATFORM")
    val android = Class.forName("retrofit2.Platform\$Android").getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    // PLATFORM is a static final field, which Field.set refuses to change; Unsafe writes the new
    // value straight into its static slot.
    val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
    unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), android)
}

/** Scrolls the point ([x], [y]) of [view] into sight as a person would; fails unless the view is laid out there, inside its window. */
fun assertOnScreen(view: View, x: Int = view.width / 2, y: Int = view.height / 2) {
    val seen = android.graphics.Rect()
    val at = IntArray(2)
    // Visible means shown, laid out with a size, and the point inside the part of the view not
    // clipped by its parents.
    val shown = { view.getLocationInWindow(at); view.isShown && view.width > 0 && view.height > 0 &&
        view.getGlobalVisibleRect(seen) && seen.contains(at[0] + x, at[1] + y) }
    if (!shown()) { // the spot in the parent's coordinates, the view's own move included
        val spot = android.graphics.RectF(x - 1f, y - 1f, x + 1f, y + 1f).apply { view.matrix.mapRect(this); offset(view.left.toFloat(), view.top.toFloat()) }
        (view.parent as View).requestRectangleOnScreen(android.graphics.Rect(spot.left.toInt(), spot.top.toInt(), spot.right.toInt(), spot.bottom.toInt()), true)
        // The scroll the request starts is applied on the main looper, so it must run before the
        // second check.
        ShadowLooper.idleMainLooper()
    }
    org.junit.Assert.assertTrue("$view (${view.width}x${view.height}) is not on screen at ($x, $y)", shown())
}

/** A finger's tap on [view] at ([x], [y]) through its window, once [assertOnScreen] finds it there. */
fun tap(view: View, x: Int = view.width / 2, y: Int = view.height / 2) {
    assertOnScreen(view, x, y)
    // Window coordinates, because the events go to the root view, which hit-tests from the
    // window's origin.
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val time = android.os.SystemClock.uptimeMillis()
    // Down and up go through the root view, so normal hit-testing picks the target, as with a
    // finger; a view covering the spot takes the tap.
    for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
        android.view.MotionEvent.obtain(time, time + 50, action, (at[0] + x).toFloat(), (at[1] + y).toFloat(), 0)
            .also { view.rootView.dispatchTouchEvent(it) }.recycle()
    ShadowLooper.idleMainLooper()
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400)) // past the wait for a double tap
}
