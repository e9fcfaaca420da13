/*
 * Callback that a list owner implements to react when a service row is tapped.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService

import com.pelritec.nucleus.upmeprofissional.models.UpmeService

interface UpmeServiceAdapterCallback {
    fun onServiceClicked(service: UpmeService)
}
