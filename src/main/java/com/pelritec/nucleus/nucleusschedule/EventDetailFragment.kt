/*
 * Base fragment that must also implement the EventDetailView contract.
 */
package com.pelritec.nucleus.nucleusschedule

import androidx.fragment.app.Fragment

abstract class EventDetailFragment : Fragment(), EventDetailView
