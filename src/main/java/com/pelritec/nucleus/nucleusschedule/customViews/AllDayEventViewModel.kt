/*
 * Declares a subclass that adds nothing to EventViewModel.
 */
package com.pelritec.nucleus.nucleusschedule.customViews

import android.app.Application
import com.pelritec.nucleus.nucleusschedule.viewModels.EventViewModel

class AllDayEventViewModel(app: Application) : EventViewModel(app)
