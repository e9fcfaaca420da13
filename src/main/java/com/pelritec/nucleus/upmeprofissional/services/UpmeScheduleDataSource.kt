/*
 * Supplies the schedule component with request events, closed-hour blocks and toolbar options.
 * Event loads go through RequestsRepository: a cache read, then network pages 1 and 2, then a
 * second cache read that produces the final list, all on background coroutines. Closed periods are
 * computed per day from the work days held in Singleton, filling the gaps before, between and
 * after working intervals. Rescheduling sends the edited event to UpmeApi, saves the returned
 * request through UpmeDatabase and posts the result to the main thread.
 */
package com.pelritec.nucleus.upmeprofissional.services

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.pelritec.nucleus.nucleusschedule.model.BasicEvent
import com.pelritec.nucleus.nucleusschedule.model.Event
import com.pelritec.nucleus.nucleusschedule.model.SchemeEvent
import com.pelritec.nucleus.nucleusschedule.specs.FloatButtonOption
import com.pelritec.nucleus.nucleusschedule.specs.Option
import com.pelritec.nucleus.nucleusschedule.specs.ScheduleDatasource
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.dto.UpmeScheduleEventDTO
import com.pelritec.nucleus.upmeprofissional.dto.UpmeScheduleSchemeEventDTO
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiRescheduleRequest
import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriod
import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.RequestsRepository
import com.pelritec.nucleus.upmeprofissional.singleton.Singleton
import com.pelritec.nucleus.upmeprofissional.tools.endOfDay
import com.pelritec.nucleus.upmeprofissional.tools.startOfDay
import com.pelritec.nucleus.upmeprofissional.ui.profile.settings.workingPeriods.customDayWorkPeriodFor
import com.pelritec.nucleus.upmeprofissional.ui.profile.settings.workingPeriods.dayWorkPeriodFor
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Holds only the requests repository. Each load starts its own coroutine scope, so nothing here
 * cancels work once started, and load callbacks arrive on a background dispatcher thread rather
 * than the main thread.
 */
class UpmeScheduleDataSource(private val requestsRepository: RequestsRepository): ScheduleDatasource {
    /**
     * The four kind names offered to the schedule; notWorking is the kind given to every
     * closed-period event built in loadNotWorkingEventsIn.
     */
    override fun getEventsKind(): ArrayList<String> {
        return arrayListOf(
            EventsKind.request.name,
            EventsKind.pendingRequest.name,
            EventsKind.notWorking.name,
            EventsKind.finishedRequest.name,
        )
    }

    override fun getDefaultEventKind(): String {
        return EventsKind.request.name
    }

    /**
     * Always loads timed events (isAllDayEvents false) and wraps each in a scheme DTO. On failure
     * or a null list the completion gets null instead of a list, so callers never see partial
     * scheme data.
     */
    override fun loadSchemeEventsIn(
        context: Context?,
        startDate: Date,
        endDate: Date,
        refresh: Boolean,
        completion: (Boolean, List<SchemeEvent>?) -> Unit
    ) {
        loadEvents(context, startDate, endDate, false, refresh) { sucess, events ->
            completion.invoke(
                sucess,
                if (sucess && events != null) events.map { UpmeScheduleSchemeEventDTO(it) }.toList() else null
            )
        }
    }

    /**
     * The completion may run more than once. Without refresh it first receives the cached rows,
     * then again after the network pass. With refresh it runs once, either after the network pass
     * or, when page 1 fails, with cached rows flagged as failure.
     */
    override fun loadEvents(
        context: Context?,
        startDate: Date,
        endDate: Date,
        isAllDayEvents: Boolean,
        refresh: Boolean,
        completion: (Boolean, List<Event>?) -> Unit
    ) {

        // Only requests in these four states are asked for, both from the network and from the
        // cache.
        val stateFilters = arrayOf(
            "approved",
            "waiting",
            "inProgress",
            "finished",
            )

        // All-day rows are not used by this source, so the call succeeds at once with an empty
        // list and no repository access.
        if(isAllDayEvents) {
            completion.invoke(true, arrayListOf())
            return
        }

        // The cache read runs in its own coroutine, so it can race the network coroutine below;
        // both call the completion independently.
        if(!refresh) {
            CoroutineScope(Dispatchers.Default).launch {
                loadLocally(stateFilters, startDate, endDate, completion)
            }
        }

        CoroutineScope(Dispatchers.Default).launch {

            // Page 1 is fetched first. If it fails, a refresh call is reported as a failure with
            // the local data, while a non-refresh call keeps the local data already sent.
            val result = requestsRepository.loadRequestsFilteredBy(stateFilters, startDate, endDate, 1)

            if(result.executionStatus != ExecutionStatus.Success) {
                if(refresh) loadLocally(stateFilters, startDate, endDate) { _, events -> completion.invoke(false, events) }
                return@launch
            }

            // Page 2's result is ignored; neither its success nor its failure changes what is
            // reported.
            requestsRepository.loadRequestsFilteredBy(stateFilters, startDate, endDate, 2)

            // The completion gets the local read's status and rows, not either network page's
            // result.
            loadLocally(stateFilters, startDate, endDate, completion)

        }
    }

    /**
     * Success is true only for ExecutionStatus.Success, and events is null when the repository
     * returns no data, so a caller can get false with a non-null list or true with null.
     */
    private suspend fun loadLocally(filters: Array<String>, startDate: Date, endDate: Date, completion: (Boolean, List<Event>?) -> Unit) {
        val repositoryResponse = requestsRepository.loadLocallyRequests(filters, startDate, endDate)
        val success = repositoryResponse.executionStatus == ExecutionStatus.Success
        // The repository data is cast to a nullable RequestSend list, and each row is wrapped in
        // UpmeScheduleEventDTO.
        val events = (repositoryResponse.data as List<RequestSend>?)
            ?.map { UpmeScheduleEventDTO(it) }
        completion.invoke(success, events)
    }

    override fun loadEvent(context: Context?, id: String, completion: (Boolean, Event?) -> Unit) {
    }

    /**
     * Closed periods come from the shared work-day settings, not from the loaded requests.
     */
    override fun invalidPeriodEvents(context: Context?, startDate: Date, endDate: Date): List<Event> {
        return loadNotWorkingEventsIn(context, startDate, endDate)
    }

    /**
     * Reports success without storing anything and without returning an event.
     */
    override fun insertEvent(context: Context?, event: Event, completion: (Boolean, Event?) -> Unit) {
        completion.invoke(true, null)
    }

    /**
     * Requires an event id, a context and a stored user id; if any is missing it fails
     * synchronously on the caller's thread. Success is reported only after the returned request is
     * also saved locally.
     */
    override fun updateEvent(context: Context?, event: Event, completion: (Boolean) -> Unit) {
        val id = event.eventId
        if(id == null || context == null) {
            completion.invoke(false)
            return
        }

        val preferences = SharedPreferencesHelper.tokenPreferences(context)
        val partnerId = SharedPreferencesHelper.getUserId(preferences)
        val dto = ApiRescheduleRequest(event)

        if(partnerId == null) {
            completion.invoke(false)
            return
        }

        // Token preferences are read again to build the authenticated client; partnerId is both
        // the path owner and the value passed to the local save.
        UpmeApi.instanceWithTokenPreferences(SharedPreferencesHelper.tokenPreferences(context))
            .rescheduleRequest(partnerId, id, dto)
            .enqueue(object : Callback<RequestSend> {
                override fun onResponse(call: Call<RequestSend>, response: Response<RequestSend>) {
                    val request = response.body()
                    if(response.isSuccessful && request != null) {
                        // The local save decides the reported outcome: a network success whose
                        // local write throws still reports false.
                        insertOrReplaceRequests(arrayListOf(request), partnerId) {
                            // insertOrReplaceRequests calls back on an IO thread, so the result is
                            // posted to the main looper like every other asynchronous outcome of
                            // this method.
                            Handler(Looper.getMainLooper()).post {
                                completion.invoke(it)
                            }
                        }
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            completion.invoke(false)
                        }
                    }

                    // Logged for every response; on a successful one the error body is normally
                    // null, so "null" is written.
                    Timber.tag("error response").d(response.errorBody()?.string() ?: "null")
                }

                // A call that produced no response at all reports false on the main thread.
                override fun onFailure(call: Call<RequestSend>, t: Throwable) {
                    t.printStackTrace()
                    Handler(Looper.getMainLooper()).post {
                        completion.invoke(false)
                    }
                }

            })
    }

    override fun deleteEvent(context: Context?, eventId: String, completion: (Boolean) -> Unit) {
    }

    /**
     * A single toolbar entry with id 1, labelled in Portuguese.
     */
    override fun toolBarExtraOptions(): List<Option> {
        return listOf(Option(1, "Configurações"))
    }

    override fun floatButtonOptions(): List<FloatButtonOption> {
        return arrayListOf()
    }

    /** Retorne os eventos que são inválidos ou não ocorrerem nesse período. Deverá retornar por exemplo, todos os horários que a pessoa não tem disponibilidade para trabalho. */
    private fun loadNotWorkingEventsIn(context: Context?, startDate: Date, endDate: Date): ArrayList<BasicEvent> {
        // Counts whole 24-hour spans plus one: Monday 00:00 to Sunday 23:59 is 6 full spans after
        // integer division, plus 1 gives 7 days.
        val daysCount = (((endDate.time - startDate.time) / (1000 * 60 * 60 * 24)) + 1)
        val events = arrayListOf<BasicEvent>()
        // Without work days loaded in the Singleton no closed periods are produced, so the whole
        // range looks open.
        val workDays = Singleton.getInstance().days ?: return events
        val locale = Locale.getDefault()

        (0..daysCount - 1).forEach {
            val calendar = Calendar.getInstance(locale)
            // Each iteration restarts from startDate's midnight and adds the offset, so day n is
            // that midnight plus n days.
            calendar.time = startOfDay(startDate)
            calendar.add(Calendar.DAY_OF_YEAR, it.toInt())
            val date = calendar.time

            // A custom period for that date takes priority over the regular period.
            val workingDay: DayWorkPeriod? = workDays.customDayWorkPeriodFor(date) ?: workDays.dayWorkPeriodFor(date)

            // No period, or an empty interval list, marks the whole day closed from midnight to
            // endOfDay.
            if (workingDay == null || workingDay.range.isEmpty()) {
                val start = date
                val end = endOfDay(date)
                events.add(BasicEvent(
                    null,
                    context?.getString(R.string.closed),
                    null,
                    start,
                    end,
                    false,
                    EventsKind.notWorking.name
                ))
                return@forEach
            }

            val firstFromDay = workingDay.range.firstOrNull()

            if (firstFromDay != null ) {
                // A block before the first interval is added only when its start is above zero; a
                // day starting at zero gets no morning block.
                if(firstFromDay.start > 0) {
                    val start = date
                    val end = firstFromDay.buildDateForStart(date)
                    events.add(BasicEvent(
                        null,
                        context?.getString(R.string.closed),
                        null,
                        start,
                        end,
                        false,
                        EventsKind.notWorking.name
                    ))
                }

                // With one interval the only remaining gap runs from its end to the end of the
                // day, so the later steps are skipped.
                if(workingDay.range.size == 1) {
                    val start = firstFromDay.buildDateForEnd(date)
                    val end = endOfDay(date)
                    events.add(BasicEvent(
                        null,
                        context?.getString(R.string.closed),
                        null,
                        start,
                        end,
                        false,
                        EventsKind.notWorking.name
                    ))
                    return@forEach
                }

            }

            // Here the range has at least two intervals. The sublist is shifted by one, so sublist
            // index i pairs with range[i], the interval just before it.
            val withoutFirstInterval = workingDay.range.subList(1, workingDay.range.size)

            // Example: intervals 08:00–12:00 and 14:00–18:00 give a morning block 00:00–08:00
            // above, one gap 12:00–14:00 here, and 18:00 to end of day below.
            withoutFirstInterval.forEachIndexed { index, interval ->
                val start = workingDay.range[index].buildDateForEnd(date)
                val end = interval.buildDateForStart(date)
                events.add(BasicEvent(
                    null,
                    context?.getString(R.string.closed),
                    null,
                    start,
                    end,
                    false,
                    EventsKind.notWorking.name
                ))
            }

            // The range has at least two intervals here, so the sublist is non-empty and this
            // return does not trigger.
            val lastFromDay = withoutFirstInterval.lastOrNull() ?: return@forEach

            val start = endOfDay(date)
            val end = lastFromDay.buildDateForEnd(date)
            // The names are swapped: end (the last interval's end) goes in the start slot and
            // start (endOfDay) in the end slot, so the block covers the evening.
            events.add(BasicEvent(
                null,
                context?.getString(R.string.closed),
                null,
                end,
                start,
                false,
                EventsKind.notWorking.name
            ))

        }
        return events
    }

    /**
     * Saves all requests in one DAO call tagged with partnerId on an IO coroutine. The completion
     * runs on that IO thread: true after the write, false after any exception.
     */
    private fun insertOrReplaceRequests(requests: ArrayList<RequestSend>, partnerId: String, completion: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                UpmeDatabase.getInstance().requestsDAO()
                    .insertOrUpdate(*requests.toTypedArray(), partnerId = partnerId)
                completion.invoke(true)
            } catch (e: Exception){
                e.printStackTrace()
                // The failure is recorded to Crashlytics with the original message appended to a
                // fixed prefix, and false is then reported.
                FirebaseCrashlytics.getInstance().recordException(
                    Exception("ScheduleDelegateDatasource.insertOrReplaceRequests: Failed to save request data locally: " +
                            e.message))
                completion.invoke(false)
            }
        }
    }

}
