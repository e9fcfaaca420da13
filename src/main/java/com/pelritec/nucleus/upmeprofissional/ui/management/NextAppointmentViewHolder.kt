/*
 * Fills one appointment row from a RequestSend: request image, service titles, client name and a
 * formatted appointment date. Each view lookup is nullable, so a layout lacking a view just skips
 * that field.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.tools.CustomFormatter
import com.pelritec.nucleus.upmeprofissional.tools.ModelsUtils
import com.makeramen.roundedimageview.RoundedImageView

internal class NextAppointmentViewHolder(view: View): RecyclerView.ViewHolder(view) {

    fun setUpWith(request: RequestSend) {
        itemView.apply {
            findViewById<RoundedImageView>(R.id.itemImageView)?.let {
                ModelsUtils.loadImageForRequestSend(request, it)
            }
            
            // Several services are joined with commas, e.g. titles "Corte" and "Barba" give
            // "Corte, Barba"; otherwise the single title is used, so the request needs at least
            // one service because first() throws on an empty list.
            val multipleServices = request.services.size > 1
            val servicesText = if (multipleServices) {
                request.services.joinToString(", ") { ModelsUtils.buildRequestServiceTitle(it) }
            } else ModelsUtils.buildRequestServiceTitle(request.services.first())

            findViewById<TextView>(R.id.servicesTextView)?.text = servicesText
            findViewById<TextView>(R.id.clientNameTextView)?.text = request.clientName()

            findViewById<TextView>(R.id.dateTextView)?.text = CustomFormatter.timeRequest(context, request.appointment.date)
        }
    }

}
