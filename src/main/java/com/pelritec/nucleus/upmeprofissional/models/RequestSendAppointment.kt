/*
 * Holds a booking's start date and optional end date, and derives its length and its time-zone
 * offset from them.
 */
package com.pelritec.nucleus.upmeprofissional.models

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class RequestSendAppointment(
        var date: Date = Date(),
        var endDate: Date? = null) : Serializable {

    // retorna a duracao em segundos
    fun durationInSeconds(): Int? =
            endDate?.let {
                // The milliseconds are truncated to whole seconds, so 90,500 ms gives 90.
                val lengthInMilliSeconds = it.time - date.time
                (lengthInMilliSeconds / 1000).toInt()
            }

    fun getTimezone(): String {
        val formatter = SimpleDateFormat("ZZZZ", Locale.getDefault())
        // Letters are stripped from the formatted zone, leaving only the offset's sign, digits and
        // separators.
        return formatter.format(date).replace("[A-z]".toRegex(),"")
    }
}
