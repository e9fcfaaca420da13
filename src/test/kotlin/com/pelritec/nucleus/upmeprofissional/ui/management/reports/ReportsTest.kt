/*
 * Checks the reports screen under Robolectric against requests and profile views placed straight
 * into a StandInServer. request builds one request as JSON with a single 30-minute service, its
 * fee in cents, a payment method, a client and an appointment dated some days back. The first test
 * checks earnings totals by payment method and by day, the services and clients lists and the view
 * count for the default range. The second picks a two-day range in the MaterialDatePicker and
 * checks that the screen asks for that range and shows only its data.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.reports

import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import com.google.android.material.datepicker.MaterialDatePicker
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.retrofitAsOnDevice
import com.pelritec.nucleus.upmeprofissional.tools.CustomFormatter
import com.pelritec.nucleus.upmeprofissional.ui.management.ManagementFragmentDirections
import com.pelritec.nucleus.upmeprofissional.ui.management.fragment
import com.pelritec.nucleus.upmeprofissional.waitFor
import com.pelritec.nucleus.upmeprofissional.ui.management.signedInMain
import com.pelritec.nucleus.upmeprofissional.ui.management.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ReportsTest {
    /**
     * Started when the instance is built; JUnit 4 builds a new instance for each test method, so
     * every test gets its own server, stopped in tearDown.
     */
    private val server: StandInServer = AppStart.startStandIn()

    @After
    fun tearDown() = server.stop()

    /**
     * The appointment date is now minus daysAgo × 86_400_000 ms, formatted with milliseconds and a
     * zone offset; a negative daysAgo dates it in the future.
     */
    private fun request(status: String, service: String, cents: Int, method: String, client: String, daysAgo: Int) =
        """{"status":"$status","services":[{"description":"$service","duration":1800,"amount":{"serviceFee":$cents,"transportFee":0,"offersFee":0}}],
           "appointment":{"date":"${SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(Date(System.currentTimeMillis() - daysAgo * 86_400_000L))}"},
           "payment":{"method":"$method"},"customer":{"account":{"name":"$client","phoneNumber":"11999990000"}}}"""

    @Test
    fun earningsServicesCustomersAndViewsOfThePeriod() {
        val main = signedInMain(server)
        // Requests and views are added under the partner id the server holds for that e-mail.
        val id = server.partnerId("ana@example.com")
        server.addRequest(id, request("finished", "Corte", 4000, "cash", "Gabi Reis", 0))
        server.addRequest(id, request("finished", "Escova", 6000, "pix", "Helena Cruz", 1))
        // This request is approved, not finished, so its 9900 is left out: the range total is 4000
        // + 6000 = 10000.
        server.addRequest(id, request("approved", "Escova", 9900, "cash", "Iara Melo", 0))
        // Three profile views, each one hour ago, so all fall inside the range.
        repeat(3) { server.recordProfileView(id, System.currentTimeMillis() - 3_600_000L) }

        main.findManagementNavController.navigate(ManagementFragmentDirections.actionManagementFragmentToRelatorioMensalFragment())
        val reports = main.fragment(ReportsFragment::class.java).requireView()
        val text = { viewId: Int -> reports.findViewById<TextView>(viewId).text.toString() }

        // only finished requests count, summed by payment way and by day
        assertTrue(waitFor { text(R.id.txtRangeGain) == CustomFormatter.centToVisual(10000) })
        // Per payment method, cash holds Corte's 4000 and pix holds Escova's 6000.
        assertEquals(CustomFormatter.centToVisual(4000), text(R.id.txtCashGain))
        assertEquals(CustomFormatter.centToVisual(6000), text(R.id.txtPixGain))
        // No request was paid by card, so the card total is zero.
        assertEquals(CustomFormatter.centToVisual(0), text(R.id.txtCardGain))
        // Cast so that createViewHolder and onBindViewHolder accept a plain ViewHolder.
        @Suppress("UNCHECKED_CAST") val days = reports.findViewById<RecyclerView>(R.id.dailyEarningsRV).adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The default range has seven days.
        assertEquals(7, days.itemCount)
        // Each day is bound by hand into a new holder, so all seven totals are read whether or not
        // their rows are laid out.
        val dayTotals = (0 until 7).map { day ->
            days.createViewHolder(reports.findViewById(R.id.dailyEarningsRV), 0).also { days.onBindViewHolder(it, day) }
                .itemView.findViewById<TextView>(R.id.txtValue).text.toString()
        }
        // The positions run from today - 4 to today + 2, so yesterday is index 3 (Escova, 6000)
        // and today is index 4 (Corte, 4000).
        assertEquals(CustomFormatter.centToVisual(6000), dayTotals[3])
        assertEquals(CustomFormatter.centToVisual(4000), dayTotals[4])

        // Only finished requests' services appear in the services list.
        assertTrue(waitFor { reports.findViewById<RecyclerView>(R.id.servicesRecyclerView).texts().containsAll(listOf("Escova", "Corte")) })
        // Two clients, because Iara Melo's request is only approved.
        assertTrue(waitFor { reports.findViewById<RecyclerView>(R.id.clientsRecyclerView).adapter?.itemCount == 2 })
        // Matches the three views recorded above.
        assertEquals("3", text(R.id.txtViewsCount))
    }

    @Test
    fun aPeriodChosenInTheCalendarIsAskedAndShown() {
        retrofitAsOnDevice()
        val main = signedInMain(server)
        val id = server.partnerId("ana@example.com")
        val now = Calendar.getInstance()
        // two days of this month outside the first window (today - 4 .. today + 2)
        val first = if (now.get(Calendar.DAY_OF_MONTH) >= 8) 1 else 20
        // Corte is dated today and lies in the default window; Barba is placed on the chosen first
        // day of this month.
        server.addRequest(id, request("finished", "Corte", 4000, "cash", "Gabi Reis", 0))
        // daysAgo is today's day minus first. For example, on day 15 with first 1, that is 14 days
        // back; on day 5 with first 20, it is -15, meaning day 20. Both cases fall outside today -
        // 4 to today + 2.
        server.addRequest(id, request("finished", "Barba", 3000, "pix", "Helena Cruz", now.get(Calendar.DAY_OF_MONTH) - first))

        main.findManagementNavController.navigate(ManagementFragmentDirections.actionManagementFragmentToRelatorioMensalFragment())
        val reports = main.fragment(ReportsFragment::class.java).requireView()
        val text = { viewId: Int -> reports.findViewById<TextView>(viewId).text.toString() }
        // The default window shows only Corte's 4000; Barba's day is outside it.
        assertTrue(waitFor { text(R.id.txtRangeGain) == CustomFormatter.centToVisual(4000) })

        // the range label opens the calendar; the user taps both days and saves
        reports.findViewById<View>(R.id.txtRange).performClick()
        val picker = main.fragment(MaterialDatePicker::class.java)
        // Collects every GridView nested anywhere in the picker, since the day cells sit in month
        // grids deep in its view tree.
        fun grids(v: View): List<GridView> = if (v is GridView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { grids(g.getChildAt(it)) } } ?: emptyList()
        // Tapping first and then first + 1 sets the start and end of the range.
        for (day in listOf(first, first + 1)) {
            // Picker items are UTC-midnight millis, so the day is built in UTC with every other
            // field cleared to match them exactly.
            val utcMidnight = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { clear(); set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), day) }.timeInMillis
            // Picks the month grid that contains that day.
            val grid = grids(picker.requireView()).first { g -> (0 until g.count).any { g.getItemAtPosition(it) == utcMidnight } }
            // performItemClick at that day's position selects it as the picker's tap would.
            grid.performItemClick(null, (0 until grid.count).first { grid.getItemAtPosition(it) == utcMidnight }, 0)
        }
        // Saving the picker asks the screen for the chosen range.
        picker.requireView().findViewById<View>(R.id.confirm_button).performClick()

        // Only Barba's 3000 falls in the chosen range; today's Corte does not.
        assertTrue(waitFor { text(R.id.txtRangeGain) == CustomFormatter.centToVisual(3000) })
        // The label is built from local dates for the same two days, matching what the screen
        // formats.
        val local = { day: Int -> Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, day) }.time }
        assertEquals(CustomFormatter.getRangeReportSimplified(local(first), local(first + 1)), text(R.id.txtRange))
        // A two-day range gives two daily rows.
        assertEquals(2, reports.findViewById<RecyclerView>(R.id.dailyEarningsRV).adapter!!.itemCount)
        // The services list now shows Barba and no longer Corte.
        assertTrue(waitFor { reports.findViewById<RecyclerView>(R.id.servicesRecyclerView).texts().let { "Barba" in it && "Corte" !in it } })
    }
}
