/*
 * Checks a stored request's discounts for a premium partner on the server from
 * AppStart.startStandIn. A request is seeded with two discounts given as JSON and opened; the
 * adjustments sheet then leads to DiscountsFragment, where one discount is removed after a
 * confirmation and the change is saved. A new discount is then typed as a pt-BR currency string
 * and the request is sent. Prices are checked on the screen's price text and finally in the stored
 * amount, which is kept in cents.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.discounts

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.awaitFragment
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.click
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.customerRequest
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.nav
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.openStored
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.partnerWithAddress
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.premium
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.stored
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.text
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer
import java.text.NumberFormat
import java.util.Locale

/** The discounts of a request: listed, removed and added from the adjustments sheet (premium). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DiscountsFragmentTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() { server = AppStart.startStandIn() }

    @After
    fun tearDown() = server.stop()

    @Test
    fun discountsAreListedAndOneIsRemovedAfterAYes() {
        val partnerId = partnerWithAddress(server)
        premium(server, partnerId)
        // The discount totals are in cents: 500 and 300.
        val id = customerRequest(server, partnerId, 9,
            """[{"description":"cliente fiel","total":500},{"description":"aniversário","total":300}]""")
        val activity = openStored(id)
        click(activity, R.id.servicesAdjustmentsLayout)
        click(activity, R.id.seeDiscountsView)
        val list = activity.awaitFragment(DiscountsFragment::class.java).requireView().findViewById<RecyclerView>(R.id.discountsRecyclerView)
        // Always taps the first visible row, then waits for the confirmation dialog.
        fun remove() = list.getChildAt(0).findViewById<View>(R.id.removeButton).performClick().also { AppStart.settle(activity, 300) }
        // Reads the reason of every laid-out row, in list order.
        fun reasons() = (0 until list.childCount).map { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.reasonTextView).text.toString() }
        assertEquals(listOf("cliente fiel", "aniversário"), reasons())

        // "no" keeps it, "yes" removes it; saved, the price counts only the other one
        remove()
        click(activity, R.id.no)
        assertEquals(2, list.childCount)
        remove()
        click(activity, R.id.yes)
        assertEquals(listOf("aniversário"), reasons())
        click(activity, R.id.saveButton)
        assertEquals(R.id.requestDetailFragment, nav(activity).currentDestination?.id)
        // 2700 cents is shown as R$ 27,00; the currency formatter may put a non-breaking space
        // after R$, so it is swapped for a plain space before comparing.
        assertEquals("R\$ 27,00", text(activity, R.id.requestPriceTextView).replace('\u00a0', ' '))

        // a new discount of R$ 0,29 is taken to the cent
        click(activity, R.id.servicesAdjustmentsLayout)
        click(activity, R.id.offerDiscountView)
        // The field gets the formatted pt-BR string for 0.29 rather than a bare number, so the
        // sheet has to parse currency text down to 29 cents.
        activity.findViewById<EditText>(R.id.discountEditText).setText(NumberFormat.getCurrencyInstance(Locale("pt", "BR")).format(0.29))
        activity.findViewById<EditText>(R.id.discountReasonEditText).setText("troco")
        click(activity, R.id.confirmButton)
        // 2700 - 29 = 2671 cents, shown as R$ 26,71.
        assertEquals("R\$ 26,71", text(activity, R.id.requestPriceTextView).replace('\u00a0', ' '))
        click(activity, R.id.sendRequestButton)
        AppStart.settle(activity, 1000)
        // The new total reaches the server only after the send, again as cents.
        assertEquals(2671, stored(id).amount.total)
    }
}
