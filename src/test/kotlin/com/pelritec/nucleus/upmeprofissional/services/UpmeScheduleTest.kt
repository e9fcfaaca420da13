package com.pelritec.nucleus.upmeprofissional.services

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelritec.nucleus.nucleusschedule.DayFragment
import com.pelritec.nucleus.nucleusschedule.ScheduleFragment
import com.pelritec.nucleus.nucleusschedule.adapter.DaysPagerAdapter
import com.pelritec.nucleus.nucleusschedule.updateEventAt
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.signUpAndSignIn
import com.pelritec.nucleus.upmeprofissional.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.StandInServer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** SC1-SC8: the schedule tab (flag show_new_schedule_page off, its default) over requests made on the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class UpmeScheduleTest {
    private val server: StandInServer = AppStart.startStandIn()

    @After
    fun tearDown() = server.stop()

    @Test
    fun scheduleTabLaysOutRequestsByHourAndReschedulesWithUndo() {
        val partnerId = signUpAndSignIn(server)
        val first = server.addRequest(partnerId, requestJson("Bia", 0, 10, 0))
        server.addRequest(partnerId, requestJson("Caio", 0, 10, 30))
        server.addRequest(partnerId, requestJson("Duda", 1, 14, 0))

        val activity = launchMain()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.scheduleBottomItem
        AppStart.settle(activity, 500)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.scheduleFrag).visibility)
        val schedule = activity.supportFragmentManager.findFragmentByTag("scheduleFrag") as ScheduleFragment
        val pager = schedule.binding!!.daysViewPager
        assertTrue(sameDay(Date(), (pager.adapter as DaysPagerAdapter).dateForPage(pager.currentItem)))

        val today = waitFor(activity) {
            schedule.childFragmentManager.fragments.filterIsInstance<DayFragment>()
                .firstOrNull { sameDay(Date(), it.viewModel.date.value!!) && (it.adapter.events?.size ?: 0) >= 2 }
        }
        val names = today.adapter.events!!.filter { it.kind != EventsKind.notWorking.name }.map { it.name ?: "" }
        assertEquals(listOf("Bia", "Caio"), names.sorted())
        assertEquals(EventsKind.request.name, today.adapter.events!!.first { it.name == "Bia" }.kind)

        // SC6: the drop at 15:00 moves Bia on the server; Undo moves her back.
        val position = today.adapter.events!!.indexOfFirst { it.eventId == first }
        today.updateEventAt(position, 15 * 4 * today.viewModel.rowHeight)
        waitFor(activity) { serverStart(partnerId, first).takeIf { it.endsWith("15:00") } }
        val undo = waitFor(activity) { findText(activity.window.decorView, activity.getString(R.string.undo)) }
        undo.performClick()
        waitFor(activity) { serverStart(partnerId, first).takeIf { it.endsWith("10:00") } }
    }

    private fun serverStart(partnerId: String, id: String): String {
        val prefs = SharedPreferencesHelper.tokenPreferences(RuntimeEnvironment.getApplication())
        val date = runBlocking { UpmeApi.instanceWithTokenPreferences(prefs).getRequestById(partnerId, id).body()!!.appointment.date }
        return SimpleDateFormat("HH:mm", Locale.US).format(date)
    }

    companion object {
        /** Launches the app for a partner who has already gone through the introduction. */
        fun launchMain(): MainActivity {
            SharedPreferencesHelper.setFirstTimeLaunch(SharedPreferencesHelper.upmeWelcomePreferences(RuntimeEnvironment.getApplication()), false)
            return AppStart.launch() as MainActivity
        }

        fun requestJson(name: String, dayOffset: Int, hour: Int, minute: Int, status: String = "approved"): String {
            val start = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, dayOffset); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute)
                set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            }
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
            val end = Date(start.timeInMillis + 3600_000)
            return """{"status":"$status","guest":{"account":{"name":"$name"}},
                "services":[{"description":"Corte","amount":{"serviceFee":5000}}],
                "appointment":{"date":"${format.format(start.time)}","endDate":"${format.format(end)}"}}"""
        }

        fun sameDay(a: Date, b: Date): Boolean =
            SimpleDateFormat("yyyyMMdd", Locale.US).let { it.format(a) == it.format(b) }

        fun <T> waitFor(activity: android.app.Activity, seconds: Int = 10, get: () -> T?): T {
            val end = System.currentTimeMillis() + seconds * 1000
            while (System.currentTimeMillis() < end) {
                get()?.let { return it }
                AppStart.settle(activity, 100)
            }
            return get() ?: throw AssertionError("timed out")
        }

        fun findText(view: View, text: String): View? {
            if (view is TextView && view.text.toString().equals(text, ignoreCase = true) && view.isShown) return view
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
            return null
        }
    }
}
