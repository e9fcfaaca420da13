/*
 * Converts CustomData to and from a JSON object whose four string fields, content, title, link and
 * key, are all required. Reading matches field names against a fixed option list, skips unknown
 * fields and fails on a missing or null field. Writing emits the four fields in a fixed order
 * through one shared String adapter.
 */
package com.fensanix.sdk.model.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@SuppressWarnings("ALL")
class CustomDataJsonAdapter(moshi: Moshi) : JsonAdapter<CustomData>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "title", "link", "key")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "content")

    override fun toString(): String {
        return StringBuilder(32).append("GeneratedJsonAdapter(").append("CustomData").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): CustomData {
        var content: String? = null
        var title: String? = null
        var link: String? = null
        var key: String? = null
        reader.beginObject()
        // If a name repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names give -1, and their values, including nested ones, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null fails at once instead of counting as missing.
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
                2 -> {
                    link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link", reader)
                }
                3 -> {
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                }
            }
        }
        reader.endObject()
        // Checked only after the whole object is read: an object with content, title and link but
        // no key is read fully, then fails naming key.
        return CustomData(content = content ?: throw Util.missingProperty("content", "content", reader), title = title ?: throw Util.missingProperty("title", "title", reader), link = link ?: throw Util.missingProperty("link", "link", reader), key = key ?: throw Util.missingProperty("key", "key", reader))
    }

    override fun toJson(writer: JsonWriter, value_: CustomData?) {
        if (value_ == null) {
            // Callers that need null output must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.endObject()
    }
}
