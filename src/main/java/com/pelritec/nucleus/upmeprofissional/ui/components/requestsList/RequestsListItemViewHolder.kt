/*
 * Binds one request to a row: the image, the service titles, the client name, the appointment time
 * text and a status badge. The badge text, text color and background tint are all chosen from the
 * request status through ModelsUtils lookups. ModelsUtils returns the color lookups as resource
 * ids, and ContextCompat resolves them against the row's context. Each view is looked up by id on
 * every bind, and a missing view is skipped rather than failing.
 */
package com.pelritec.nucleus.upmeprofissional.ui.components.requestsList

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.tools.CustomFormatter
import com.pelritec.nucleus.upmeprofissional.tools.ModelsUtils
import com.makeramen.roundedimageview.RoundedImageView

internal class RequestsListItemViewHolder(view: View) : RequestsListViewHolder(view) {
    fun setUp(request: RequestSend) {
        itemView.run {
            findViewById<RoundedImageView>(R.id.itemImageView)
                ?.let { ModelsUtils.loadImageForRequestSend(request, it) }

            // Both branches need at least one service, because first() throws
            // NoSuchElementException on an empty list.
            val manyServices = request.services.size > 1

            findViewById<TextView>(R.id.servicesTextView)
                ?.text =
                if (manyServices)
                    // Every title goes through the same builder. For example, two services titled
                    // X and Y show as "X, Y".
                    request.services.joinToString(", ") { ModelsUtils.buildRequestServiceTitle(it) }
                else
                    ModelsUtils.buildRequestServiceTitle(request.services.first())

            findViewById<TextView>(R.id.clientNameTextView)
                ?.text = request.clientName()

            findViewById<TextView>(R.id.dateTextView)
                ?.text = CustomFormatter.timeRequest(context, request.appointment.date)

            findViewById<TextView>(R.id.reqStatusTextView)
                ?.setText(ModelsUtils.getVisualTextForRequestStatus(request.status))

            // The text color is wrapped in a ColorStateList, so it stays the same in every view
            // state.
            findViewById<TextView>(R.id.reqStatusTextView)
                ?.setTextColor(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            ModelsUtils.getTextColorForRequestStatus(request.status)
                        )
                    )
                )

            // Tinting the background keeps the badge's drawable shape and only changes its color
            // for each status.
            findViewById<TextView>(R.id.reqStatusTextView)
                ?.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        ModelsUtils.getColorForRequestStatus(request.status)
                    )
                )
        }
    }
}
