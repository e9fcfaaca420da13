/*
 * Notified with a success flag when timed or all-day events finish loading.
 */
package com.pelritec.nucleus.nucleusschedule.viewModels

interface EventsLoadCompletion {
    fun didFinishLoadingAllDayEvents(success: Boolean)
    fun didFinishLoadingEvents(success: Boolean)
}
