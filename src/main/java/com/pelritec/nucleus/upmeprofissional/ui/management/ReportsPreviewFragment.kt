/*
 * Shows a bar chart of finished requests per day, from five days ago through tomorrow, with a
 * button that logs an analytics event and opens the full reports screen. onCreate fills weekReport
 * with zero-valued weekday labels, and onViewCreated configures the chart and draws those zeros.
 * Each onResume, or a call to reloadWeekReport, runs getCurrentWeekReport. It resets the map,
 * requests the same date range from the report API and, on success, adds the totals on the main
 * thread and redraws. isLoadingWeekReport stops a second request from starting while one is still
 * pending.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.db.williamchart.view.BarChartView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiReport
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.pelritec.nucleus.upmeprofissional.tools.endOfDay
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.tools.startOfDay
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.math.roundToInt

class ReportsPreviewFragment : Fragment() {

    companion object {
        /**
         * A null context skips logging, so callers can pass the fragment's context even when
         * detached.
         */
        fun firebaseEventViuRelatorios(context: Context?) {
            if (context == null) return
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            firebaseAnalytics.logEvent(FirebaseEvents.viu_relatorios.toString(), null)
        }
    }

    /**
     * Keys are the labels from buildChartWeekdayTitleFor. Insertion order becomes the bar order
     * from left to right, which is why a LinkedHashMap is used.
     */
    private var weekReport : LinkedHashMap<String,Float> = LinkedHashMap<String,Float>()
    /**
     * Set before each request and cleared on every exit path of getCurrentWeekReport and its
     * callback.
     */
    private var isLoadingWeekReport = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        buildEmptyWeekReport()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_reports_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpOnClickListeners()

        setUpBarChartView()

        updateChartView()


    }

    override fun onResume() {
        super.onResume()

        getCurrentWeekReport()

    }

    private fun setUpOnClickListeners(){
        view?.findViewById<MaterialButton>(R.id.seeAllButton)?.setOnClickListener {
            firebaseEventViuRelatorios(context)
            goToReportsFragment()
        }
    }

    private fun setUpBarChartView(){
        // For example, a value of 3.0 is labelled "3", while 2.5 gets an empty label.
        view?.findViewById<BarChartView>(R.id.weekChartView)?.apply {
            // Only whole values get a label
            labelsFormatter = { value ->
                if((value - value.roundToInt())==0f) ((value).roundToInt().toString()) else ""
            }
        }
    }

    private fun updateChartView(){
        view?.findViewById<BarChartView>(R.id.weekChartView)?.apply {
            animation.duration = 700
            try {
                barsColorsList = null
                // Bars follow the map's insertion order; any exception from the chart is printed
                // and ignored.
                animate(weekReport.toList())
            } catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    private fun buildEmptyWeekReport(){
        weekReport.clear()
        // i runs from -5 to 1, giving seven days: today is the sixth entry and tomorrow the last.
        for(i in -5 until 2){
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, i)
            val title = buildChartWeekdayTitleFor(date = calendar.time)

            weekReport.set(title, 0f)
        }
    }

    private fun buildWeekReportForRequests(requests: List<ApiReport>?){
        requests?.forEach {
            val requestDate = it.date
            if(requestDate!=null){
                Calendar.getInstance().time = requestDate
                val title = buildChartWeekdayTitleFor(requestDate)

                // A label not already in the map starts from 0 and is appended after the seven
                // days as an extra bar.
                var currentValue = weekReport.get(title) ?: 0f

                currentValue += it.totalRequests

                weekReport.set(title,currentValue)

            }
        }
    }

    fun reloadWeekReport(){
        getCurrentWeekReport()

    }

    private fun getCurrentWeekReport(){
        if(isLoadingWeekReport) return

        isLoadingWeekReport = true

        // The range matches buildEmptyWeekReport, from the start of the day five days back to the
        // end of tomorrow. Only the yyyy-MM-dd part of each bound is sent.
        val startDate = Calendar.getInstance().also { it.add(Calendar.DAY_OF_YEAR,-5) }.startOfDay()
        val endDate = Calendar.getInstance().also { it.add(Calendar.DAY_OF_YEAR,1) }.endOfDay()

        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        // Zeroing first keeps totals from an earlier load from adding onto the new ones.
        buildEmptyWeekReport()

        // With no context the fragment is detached, so the flag is cleared and nothing is
        // requested.
        val context = context ?: return run {
            isLoadingWeekReport = false
        }

        val preferences = SharedPreferencesHelper.tokenPreferences(context)

        val jwt = SharedPreferencesHelper.getJWT(preferences)

        val userId = SharedPreferencesHelper.getUserId(preferences)

        // Without credentials no request is made and the chart is not redrawn, so it keeps showing
        // the last drawn values while the map holds zeros.
        if(jwt == null || userId == null) {
            isLoadingWeekReport = false
            return
        }


        UpmeApi.getInstance().getReport(
            "JWT $jwt", // token,
            userId,
            listOf("finished"),
            formatter.format(startDate), // start date
            formatter.format(endDate), // end date
        ).enqueue(object: Callback<List<ApiReport>>{
            override fun onResponse(
                call: Call<List<ApiReport>>,
                response: Response<List<ApiReport>>
            ) {
                val errorString = response.errorBody()?.string()

                if(response.isSuccessful){
                    val main = Handler(Looper.getMainLooper())
                    // Posting to the main looper keeps the map update and chart redraw on the UI
                    // thread. The flag is cleared only after both, so a reload cannot interleave
                    // with them.
                    main.post {
                        buildWeekReportForRequests(response.body())
                        updateChartView()
                        isLoadingWeekReport = false
                    }
                } else {
                    // On an error status the chart is left as last drawn.
                    isLoadingWeekReport = false
                }
            }

            override fun onFailure(call: Call<List<ApiReport>>, t: Throwable) {
                t.printStackTrace()
                isLoadingWeekReport = false
            }
        })
    }

    private fun buildChartWeekdayTitleFor(date: Date): String{
        val calendar = Calendar.getInstance()
        calendar.time = date

        // Today's bar uses the uppercased "today" string, with a fallback if getString throws.
        // Other days take the first three characters of the locale's short weekday name, indexed
        // by DAY_OF_WEEK (1 for Sunday through 7), so a Monday in an English locale gives "MON".
        val dateString: String =
            if(DateUtils.isToday(date.time)){
                val todayString = try { getString(R.string.today) } catch (e: Exception){ "hoje" }

                todayString.uppercase(Locale.getDefault())
            }
            else DateFormatSymbols.getInstance().shortWeekdays[calendar.get(
                Calendar.DAY_OF_WEEK)].take(3)
                .uppercase(Locale.getDefault())
        return dateString
    }

    private fun goToReportsFragment(){
        val action = ManagementFragmentDirections
            .actionManagementFragmentToRelatorioMensalFragment()

        findNavController().navigateSafe(action)
    }
}
