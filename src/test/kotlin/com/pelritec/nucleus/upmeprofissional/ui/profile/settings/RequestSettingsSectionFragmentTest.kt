/*
 * Tests the premium gate of RequestSettingsSectionFragment in isolation, for an unpaid account.
 * The Section subclass replaces the view with a single SwitchMaterial and makes
 * loadCurrentConfigurations do nothing, so no screen layout or stored settings are needed. The
 * test builds a bare activity, sets up the database, creates the AppViewModel and gives the host
 * view a NavController, then adds the section. Turning the option on must reset the switch to off
 * without calling the store callback. Turning it off must call the callback.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.android.material.switchmaterial.SwitchMaterial
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RequestSettingsSectionFragmentTest {

    class Section : RequestSettingsSectionFragment() {
        lateinit var switch: SwitchMaterial
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            // The bare activity has no Material theme, so the switch is built on a
            // MaterialComponents theme wrapper.
            switch = SwitchMaterial(ContextThemeWrapper(requireContext(), com.google.android.material.R.style.Theme_MaterialComponents_Light))
            return FrameLayout(requireContext()).apply { addView(switch) }
        }
        /**
         * Left empty so the section loads no configuration.
         */
        override fun loadCurrentConfigurations() {}
    }

    @Test
    fun anUnpaidAccountCanNotTurnOnAPremiumOnlyOptionButCanTurnItOff() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        UpmeDatabase.setUp(activity)
        // Creates the AppViewModel in the activity's ViewModelStore, so later requests against the
        // same store get this instance.
        ViewModelProvider(activity, ViewModelWithTokenFactory(SharedPreferencesHelper.tokenPreferences(activity)))
            .get(AppViewModel::class.java)
        val host = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(host)
        // Navigation.findNavController walks up from a view through its ancestors, so the
        // section's views inside host find this controller.
        Navigation.setViewNavController(host, NavController(activity))
        val section = Section()
        // commitNow runs at once, so onCreateView has already set switch when the next lines use
        // it.
        activity.supportFragmentManager.beginTransaction().add(host.id, section).commitNow()

        // Stays null unless a callback runs; it records both whether a callback ran and the value
        // it stored.
        var stored: Boolean? = null
        section.switch.isChecked = true
        section.onPremiumOnlySwitchCheckedChange(true, section.switch) { stored = true }
        // The gate put the switch back to off and skipped the callback.
        assertFalse(section.switch.isChecked)
        assertTrue(stored == null)

        // Turning an option off is not gated, so the callback stores false.
        section.onPremiumOnlySwitchCheckedChange(false, section.switch) { stored = false }
        assertTrue(stored == false)
    }
}
