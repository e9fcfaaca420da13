/*
 * Gathers the setup that the profile-tab tests share: a server, a signed-up partner and
 * MainActivity showing the profile tab. Kotlin runs property initializers and init blocks in
 * declaration order. So process state is cleared and the partner signed up first, then the
 * introduction is marked as seen and the app launched, then the profile tab is selected. nav and
 * screen are getters, so they always read the current controller and fragment. click and type act
 * on the current screen and then idle, so callers see the outcome.
 */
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
import com.pelritec.nucleus.upmeprofissional.forgetProcessState
import com.pelritec.nucleus.upmeprofissional.introductionSeen
import com.pelritec.nucleus.upmeprofissional.ui.MainActivity
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer

/** A signed-in partner on the profile tab of MainActivity, reached from the launcher. */
class ProfileTab(val server: StandInServer = AppStart.startStandIn()) {
    /**
     * Runs first. It wipes earlier process state, then signs up against this server, so the app
     * launched next starts with this partner.
     */
    val partnerId = run {
        forgetProcessState()
        signUpAndSignIn(server)
    }
    val main = run {
        introductionSeen()
        AppStart.launch() as MainActivity
    }
    val nav: NavController get() = main.findProfileNavController

    init {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.profileBottomItem
        idle()
    }

    /** Runs the main looper and lets the app's background work (server calls, Room) finish. */
    fun idle(millis: Long = 1500) {
        // Idling once is not enough because background threads post their results later. So the
        // loop drains the main looper every 25 ms until the time runs out, about 60 passes for the
        // default 1500 ms.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(25) }
    }

    /** The fragment the profile tab shows now. */
    val screen: Fragment
        get() = (main.supportFragmentManager.findFragmentById(R.id.profileNavHostFrag) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * Clicks wait the full default idle, since they may start navigation or server calls; typing
     * waits only 200 ms.
     */
    fun click(id: Int) { screen.requireView().findViewById<View>(id).performClick(); idle() }
    fun type(id: Int, text: String) { screen.requireView().findViewById<EditText>(id).setText(text); idle(200) }
    fun stop() = server.stop()
}
