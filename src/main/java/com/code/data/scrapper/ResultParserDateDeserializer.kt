/*
 * Gson deserializer that turns a JSON number of epoch milliseconds into a java.util.Date, the
 * inverse of ResultParserDateSerializer.
 */
package com.code.data.scrapper

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type
import java.util.Date

object ResultParserDateDeserializer : JsonDeserializer<Date> {
    /**
     * A null element yields a null Date; otherwise the value is read as a long, so 0 gives the
     * epoch start.
     */
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): Date? =
        if (json == null) null else Date(json.asLong)
}
