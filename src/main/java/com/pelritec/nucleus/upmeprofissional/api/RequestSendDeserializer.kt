package com.pelritec.nucleus.upmeprofissional.api

import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// Deserializer do modelo RequestSend que ajusta appointment.date e appointment.endDate
// pelo fuso horário em registros antigos
open class RequestSendDeserializer : JsonDeserializer<RequestSend> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): RequestSend {
        // Data de corte: registros criados até ela têm as datas ajustadas
        val dataHorarioVerao = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 23)
            set(Calendar.MONTH, 4)
            set(Calendar.YEAR, 2021)
            set(Calendar.HOUR_OF_DAY, 12)
            set(Calendar.MINUTE, 0)
        }

        // Formato de entrada (mesmo formato usado no JSON)
        val legacyFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())

        // Throws on a null or non-object element, so this deserializer never returns null.
        val jsonObject = json!!.asJsonObject
        
        // Limpa partner se não for objeto
        if (jsonObject.get("partner")?.isJsonObject == false) {
            // A non-object partner, such as an id or null, is dropped so that Gson does not fail
            // mapping it into the model.
            jsonObject.remove("partner")
        }
        
        // The appointment object is edited in place; the later remove and add puts the same
        // instance back.
        val appointment = jsonObject.get("appointment").asJsonObject
        
        // Obtém os campos de data conforme enviados na API
        val createdAt = jsonObject.get("createdAt").asString
        // appointment.date and createdAt are required; a missing field throws before any parsing
        // is tried.
        val appointmentDate = appointment.get("date").asString
        
        // Tenta obter o campo endDate se existir
        val dateEndDate = appointment?.get("endDate")?.takeIf { !it.isJsonNull }?.asString

        // Parse das datas (com tolerância a falhas)
        val createdAtDate = try { legacyFormatter.parse(createdAt) } catch (e: Exception) { null }
        // Parse failures become null, which skips the adjustment and returns the record unchanged.
        val appointmentDateVal = try { legacyFormatter.parse(appointmentDate) } catch (e: Exception) { null }
        val endDateVal = if (dateEndDate != null) {
            try { legacyFormatter.parse(dateEndDate) } catch (e: Exception) { null }
        } else {
            null
        }

        // Se criado até a data de corte, aplica ajuste de fuso
        if (createdAtDate != null && appointmentDateVal != null) {
            // The cutoff is built at 12:00 local time on the fixed date; seconds and milliseconds
            // keep the current clock values.
            if (createdAtDate.time <= dataHorarioVerao.time.time) {
                // ZONE_OFFSET is the raw offset of the device zone in milliseconds, without
                // daylight saving; for UTC-3 it is -10800000.
                val timezone = dataHorarioVerao.get(Calendar.ZONE_OFFSET)
                val appointmentDateCalendar = Calendar.getInstance().apply {
                    time = appointmentDateVal
                    // Subtracting a negative offset moves the date forward; with -10800000, 09:00
                    // becomes 12:00.
                    add(Calendar.MILLISECOND, timezone.times(-1))
                }
                
                // Formata de volta para o formato esperado
                val adjustedDate = legacyFormatter.format(appointmentDateCalendar.time)
                
                // Atualiza a data do compromisso
                appointment.remove("date")
                appointment.addProperty("date", adjustedDate)
                
                // Se endDate existir, também ajusta a data de término
                if (endDateVal != null) {
                    val endDateCalendar = Calendar.getInstance().apply {
                        time = endDateVal
                        // endDate is shifted by the offset as is, not by its negation; with
                        // -10800000, 12:00 becomes 09:00.
                        add(Calendar.MILLISECOND, timezone)
                    }
                    val adjustedEndDate = legacyFormatter.format(endDateCalendar.time)

                    appointment.remove("endDate")
                    appointment.addProperty("endDate", adjustedEndDate)
                }
                
                // Atualiza o appointment no JSON original
                jsonObject.remove("appointment")
                jsonObject.add("appointment", appointment)
                // A fresh Gson is used, so this deserializer is not invoked again for the
                // rewritten object.
                return Gson().fromJson(jsonObject, RequestSend::class.java)
            }
        }
        
        // Caso contrário, usa o JSON original sem modificações
        return Gson().fromJson(json, RequestSend::class.java)
    }
}
