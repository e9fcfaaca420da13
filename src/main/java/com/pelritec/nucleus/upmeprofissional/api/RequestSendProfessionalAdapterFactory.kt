package com.pelritec.nucleus.upmeprofissional.api

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.pelritec.nucleus.upmeprofissional.models.RequestSendProfessional

/**
 * The server sends a request's professional either as its id alone or as an object; an id is
 * read as a RequestSendProfessional with an empty profile.
 */
class RequestSendProfessionalAdapterFactory : TypeAdapterFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Returning null lets Gson use its other factories for every other type.
        if (type.rawType != RequestSendProfessional::class.java) return null
        // The delegate skips this factory, so calling it cannot recurse back here.
        val delegate = gson.getDelegateAdapter(this, type)
        return object : TypeAdapter<T>() {
            // Writes always use the object form, so an id that was read in is written back as an
            // object.
            override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

            override fun read(reader: JsonReader): T =
                if (reader.peek() == JsonToken.STRING) RequestSendProfessional(reader.nextString()) as T
                else delegate.read(reader)
        }
    }
}
