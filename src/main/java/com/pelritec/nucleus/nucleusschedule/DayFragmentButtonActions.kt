/*
 * Gathers into one interface the click, drag, all-day-event, new-event-template change and view
 * click callbacks, so a single object can serve as the listener for all of them.
 */
package com.pelritec.nucleus.nucleusschedule

import android.view.View
import com.pelritec.nucleus.nucleusschedule.customViews.NewEventTemplateView
import com.pelritec.nucleus.nucleusschedule.tools.RecyclerViewClickDelegate
import com.pelritec.nucleus.nucleusschedule.tools.RecyclerViewDragListener

interface DayFragmentButtonActions : RecyclerViewClickDelegate, RecyclerViewDragListener, OnAllDayEventClickListener, NewEventTemplateView.OnChangeListener, View.OnClickListener {

}
