package com.pelritec.nucleus.upmeprofissional.ui.profile

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.signUpAndSignIn
import com.pelritec.nucleus.upmeprofissional.ui.MainActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import standin.StandInServer

/** A signed-in partner on the profile tab of MainActivity, reached from the launcher. */
class ProfileTab(val server: StandInServer = AppStart.startStandIn()) {
    val partnerId = run {
        // the process's objects outlive a test: the cached token preferences and an earlier test's database
        SharedPreferencesHelper::class.java.getDeclaredField("tokenPreferencesSingleton").apply { isAccessible = true }.set(null, null)
        runCatching { UpmeDatabase.getInstance().close() }
        UpmeDatabase.setUp(RuntimeEnvironment.getApplication())
        signUpAndSignIn(server)
    }
    val main = run {
        // the introduction was seen before signing up
        SharedPreferencesHelper.setFirstTimeLaunch(SharedPreferencesHelper.upmeWelcomePreferences(RuntimeEnvironment.getApplication()), false)
        AppStart.launch() as MainActivity
    }
    val nav: NavController get() = main.findProfileNavController

    init {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.profileBottomItem
        idle()
    }

    /** Runs the main looper and lets the app's background work (server calls, Room) finish. */
    fun idle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(25) }
    }

    /** The fragment the profile tab shows now. */
    val screen: Fragment
        get() = (main.supportFragmentManager.findFragmentById(R.id.profileNavHostFrag) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    fun click(id: Int) { screen.requireView().findViewById<View>(id).performClick(); idle() }
    fun type(id: Int, text: String) { screen.requireView().findViewById<EditText>(id).setText(text); idle(200) }
    fun stop() = server.stop()
}
