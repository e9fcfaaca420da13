/*
 * Adapts the schedule library's callbacks to this app. It decides which events can be dragged,
 * fixes the initial scroll time, and turns taps on events, the floating button and the share
 * option into navigation. The main activity is held only weakly, so each callback reads it again;
 * once it is gone, the callback does nothing or falls back to the supplied context. Request events
 * carry their request through UpmeScheduleEventDTO. Sharing waits for the locally stored partner,
 * checks for services on a worker thread, and posts the share back to the main thread.
 */
package com.pelritec.nucleus.upmeprofissional.services

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.asLiveData
import com.pelritec.nucleus.nucleusschedule.EventBottomSheetController
import com.pelritec.nucleus.nucleusschedule.EventDetailFragment
import com.pelritec.nucleus.nucleusschedule.ScheduleFragment
import com.pelritec.nucleus.nucleusschedule.model.BasicEvent
import com.pelritec.nucleus.nucleusschedule.model.Event
import com.pelritec.nucleus.nucleusschedule.specs.ScheduleDelegate
import com.pelritec.nucleus.nucleusschedule.specs.Time
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.dto.UpmeScheduleEventDTO
import com.pelritec.nucleus.upmeprofissional.ui.MainActivity
import com.pelritec.nucleus.upmeprofissional.ui.management.ShareProfileLinkFragment
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestActivity
import java.lang.ref.WeakReference
import java.util.Date

class UpmeScheduleDelegate(
    val weakMainActivity: WeakReference<MainActivity>
): ScheduleDelegate {
    override val bottomSheetEnabled: Boolean = false

    /**
     * Request events can be dragged unless their status is terminal. For example, a request with
     * status "finished" returns false, while an event with no request or no status returns true.
     */
    override fun allowDragOnEvent(event: Event): Boolean
    {
        return when(event.kind) {
            EventsKind.request.name -> {
                // A plain Event of kind request has no status to check, so it stays draggable.
                if (event !is UpmeScheduleEventDTO) {
                    return true
                }
                val status =
                        event
                            .request?.status
                                ?: return true

                when (status) {
                    "expired",
                    "cancelled",
                    "rejected",
                    "finished" -> false
                    else -> true
                }
            }
            // Not-working blocks and finished requests are never draggable; pendingRequest and any
            // other kind can be dragged.
            EventsKind.notWorking.name,
            EventsKind.finishedRequest.name -> false
            else -> true
        }
    }

    override fun positionScrollAtTimeFor(date: Date): Time? {
        // Every date opens scrolled to 8:00:00, whatever date is passed in.
        return Time(8, 0, 0)
    }

    override fun didSelectShareOption(scheduleFrag: ScheduleFragment?) {
        if (scheduleFrag != null) {
            // A new observer is added on each selection and removed once the partner arrives,
            // so each selection starts at most one share.
            val partnerLiveData = weakMainActivity
                .get()
                ?.appViewModel
                ?.getLocallyPartner()
                ?.asLiveData()
            partnerLiveData
                ?.observe(scheduleFrag.viewLifecycleOwner) {
                    // Null emissions are skipped, so the observer stays attached until a real
                    // partner arrives.
                    if (it != null) {
                        partnerLiveData.removeObservers(scheduleFrag.viewLifecycleOwner)
                        val partnerId = it.id;
                        if (partnerId != null) {
                            // The DAO lookup runs on a plain thread, off the main thread.
                            val t = Thread {
                                val hasService: Boolean =
                                    try {
                                        UpmeDatabase
                                            .getInstance()
                                            .myServiceDAO()
                                            .hasServiceOld(partnerId)
                                    }
                                    catch (ex: Exception) {
                                        // If the lookup fails, the partner is treated as having a
                                        // service, so the share can still go ahead.
                                        true
                                    }
                                // Sharing needs a non-null account status other than "pending"
                                // plus a service. For example, status "pending" blocks it even
                                // when hasService is true.
                                val navigateToShareLink = it.account.status != null &&
                                        it.account.status != "pending" &&
                                        hasService
                                if (navigateToShareLink) {
                                    // Link generation is posted to the main looper and reads the
                                    // fragment's context only then, so the context may be null if
                                    // the fragment has detached by that time.
                                    val handler = Handler(Looper.getMainLooper())
                                    handler.post {
                                        ShareProfileLinkFragment
                                            .generateMyProfileLinkAndShare(
                                                it,
                                                scheduleFrag.context
                                            )
                                    }
                                }
                            }
                            t.start()
                        }
                    }
                }
        }
    }

    override fun didSelectExtraOptionWithId(optionId: Int, scheduleFrag: ScheduleFragment?) {}

    override fun didSelectFloatAction(actionId: Int, selectedDate: Date, sheetController: EventBottomSheetController): Boolean {
        // Builds a one-hour draft request: the end is selectedDate plus 1000 * 60 * 60 = 3,600,000
        // ms. actionId is ignored.
        val basicEvent = BasicEvent(
            selectedDate,
            Date(selectedDate.time + 1000 * 60 * 60),
            EventsKind.request.name
        )
        sheetController.showBottomSheet(basicEvent, false)
        return false
    }

    override fun didSelectFloatButton(selectedDate: Date, sheetController: EventBottomSheetController): Boolean {
        // Opens a new-request form at the tapped date, but only while the activity still exists.
        weakMainActivity.get()?.let {
            RequestActivity.startActivityForNewReqWith(selectedDate, it)
        }
        return false
    }

    override fun didSelectEvent(
        event: Event,
        context: Context?
    ): EventDetailFragment?
    {
        // Only the three request kinds react to a tap; other kinds do nothing. Null is always
        // returned, so the library receives no detail fragment.
        when (event.kind) {
            EventsKind.request.name,
            EventsKind.pendingRequest.name,
            EventsKind.finishedRequest.name -> {
                // Prefers the main activity as the launch context and falls back to the context
                // passed in.
                val contextToPass: Context? =
                    weakMainActivity
                        .get()
                            ?: context

                contextToPass?.let {
                    if (event.eventId != null) {
                        // An event with an id that is not a UpmeScheduleEventDTO, or that has no
                        // request, is ignored.
                        if (event is UpmeScheduleEventDTO) {
                            // View Request
                            event.request?.let { request ->
                                RequestActivity.startActivity(request, it)
                            }
                        }
                    }
                    else {
                        // An event with no id opens the new-request flow built from that event.
                        RequestActivity.startActivityForNewReqEvent(event, contextToPass)
                    }
                }
            }
            else -> {}
        }

        return null
    }

}
