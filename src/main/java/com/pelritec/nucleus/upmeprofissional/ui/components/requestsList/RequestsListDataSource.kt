/*
 * Callbacks the requests list uses to fetch more pages and report taps.
 */
package com.pelritec.nucleus.upmeprofissional.ui.components.requestsList

import com.pelritec.nucleus.upmeprofissional.models.RequestSend

interface RequestsListDataSource {
    fun loadNextReqsPage(onSuccess: (() -> Unit)? = null)
    fun onClick(request: RequestSend)
}
