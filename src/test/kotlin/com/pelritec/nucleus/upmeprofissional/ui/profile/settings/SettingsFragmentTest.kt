/*
 * Tests SettingsFragment through ProfileTab, whose init opens the settings screen before each
 * test. partner reads the AppViewModel's live partner, so assertions see what the app holds after
 * saving. The first test sets the minimum lead time through a number-picker sheet, flips automatic
 * approval and saves. The second checks that the premium-only SMS switch stays off and leads an
 * unpaid partner to the purchase screen. The third turns off account e-mail alerts and checks the
 * stored value.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings

import android.view.View
import android.widget.NumberPicker
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.switchmaterial.SwitchMaterial
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.SchedulePeriod
import com.pelritec.nucleus.upmeprofissional.models.ScheduleUnit
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.ui.profile.ProfileTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Request and schedule settings (with the premium gate) and alert settings, saved on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SettingsFragmentTest {
    private val tab = ProfileTab()
    /**
     * A getter, so each read fetches the current partner rather than the one from before the save.
     */
    private val partner get() = ViewModelProvider(tab.main)[AppViewModel::class.java].partner.value!!

    /**
     * Runs after tab is initialized, since Kotlin follows declaration order, so each test starts
     * on the settings screen.
     */
    init { tab.click(R.id.settingsLayout) }

    @After fun stop() = tab.stop()

    private fun <T : View> find(id: Int): T = tab.screen.requireView().findViewById(id)

    @Test
    fun leadTimeAndAutoApproveAreSaved() {
        tab.click(R.id.scheduleMinButton)
        val sheet = tab.main.supportFragmentManager.findFragmentByTag("SchedulePeriodBottomSheetDialog")!!.requireView()
        sheet.findViewById<NumberPicker>(R.id.numberPicker).value = 3 // 6 hours
        sheet.findViewById<View>(R.id.saveButton).performClick(); tab.idle(300)
        val approve = find<SwitchMaterial>(R.id.automaticApproveSwitch)
        // The test flips whatever the current state is and expects the opposite, so it does not
        // depend on the default.
        val approveBefore = approve.isChecked
        tab.click(R.id.automaticApproveSwitch)
        tab.click(R.id.saveButton)

        // Saving returns to the profile home.
        assertEquals(R.id.profileFragment, tab.nav.currentDestination?.id)
        val schedules = partner.profile.configurations.schedules!!
        assertEquals(SchedulePeriod(6, ScheduleUnit.hours), schedules.minimumDeadline)
        assertEquals(!approveBefore, schedules.isAutomaticApprove)
    }

    @Test
    fun aPremiumOnlySettingOpensThePurchaseScreenForAnUnpaidAccount() {
        val sms = find<SwitchMaterial>(R.id.notifyClientBySMSSwitch)
        assertFalse(sms.isChecked)
        sms.performClick(); tab.idle()
        // The click did not turn the switch on; it opened the purchase screen instead.
        assertFalse(sms.isChecked)
        assertEquals(R.id.subscriptionPurchaseFragment2, tab.nav.currentDestination?.id)
    }

    @Test
    fun alertSettingsAreSaved() {
        tab.click(R.id.alertAndNotifSettingsLayout)
        // Precondition: account e-mails start on, so one click on the switch turns them off.
        assertTrue(partner.profile.configurations.email.accounts)
        tab.click(R.id.accountEmailSwitch)
        tab.click(R.id.confirmButton)
        // Confirming returns to settings, and the partner now holds the change.
        assertEquals(R.id.settingsFragment, tab.nav.currentDestination?.id)
        assertFalse(partner.profile.configurations.email.accounts)
    }
}
