/*
 * Declares a class that has no body, constructor parameters or members.
 */
package com.pelritec.nucleus.nucleusschedule.customViews

class NucleusCalendarView
