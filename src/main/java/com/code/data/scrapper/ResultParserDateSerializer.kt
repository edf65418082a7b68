/*
 * Gson serializer that writes a Date as a bare JSON number of epoch milliseconds, the form
 * ResultParserDateDeserializer reads back.
 */
package com.code.data.scrapper

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.util.Date

object ResultParserDateSerializer : JsonSerializer<Date> {
    /**
     * src is non-null, so no null check is needed here.
     */
    override fun serialize(src: Date, type: Type?, context: JsonSerializationContext?): JsonElement = JsonPrimitive(src.time)
}
