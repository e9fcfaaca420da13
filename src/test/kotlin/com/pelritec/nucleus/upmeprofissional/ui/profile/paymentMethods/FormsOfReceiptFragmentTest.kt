package com.pelritec.nucleus.upmeprofissional.ui.profile.paymentMethods

import androidx.lifecycle.ViewModelProvider
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.waitFor
import com.pelritec.nucleus.upmeprofissional.ui.profile.ProfileTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Forms of receipt; the card switch turns on every card brand. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class FormsOfReceiptFragmentTest {
    private val tab = ProfileTab()

    @After fun stop() = tab.stop()

    @Test
    fun pixAndCardsAreSaved() {
        tab.click(R.id.paymentMethodsLayout)
        // the screen sets its switches again each time the partner is refreshed: let the refresh land first
        tab.idle(5000)
        // Each click flips a switch. The assertions below expect both switches to start off.
        tab.click(R.id.pixSwitch)
        tab.click(R.id.creditDebitCardSwitch)
        tab.click(R.id.saveButton)
        // Saving returns to the profile home.
        assertEquals(R.id.profileFragment, tab.nav.currentDestination?.id)
        val partner = ViewModelProvider(tab.main)[AppViewModel::class.java].partner
        // The saved value reaches the partner LiveData only after the server call, so this waits
        // for up to 20 s.
        assertTrue(waitFor(20000) { partner.value!!.profile.billing.paymentMethods.custom.pix })
        val custom = partner.value!!.profile.billing.paymentMethods.custom
        // Turning on the card switch accepts every card brand.
        assertTrue(custom.acceptCreditDebitCard())
    }
}
