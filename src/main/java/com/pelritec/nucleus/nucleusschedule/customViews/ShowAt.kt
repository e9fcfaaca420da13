/*
 * Carries a visibility flag and a target y for NewEventTemplateView.showAt.
 */
package com.pelritec.nucleus.nucleusschedule.customViews

data class ShowAt(val show: Boolean, val y: Float)
