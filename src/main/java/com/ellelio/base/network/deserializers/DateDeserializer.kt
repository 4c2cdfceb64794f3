package com.ellelio.base.network.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.internal.bind.DateTypeAdapter

import java.lang.reflect.Type
import java.util.Date

internal class DateDeserializer
/**
 *  For deserializing json object that represents a date
 */
    : JsonDeserializer<Date> {
    private val dateTypeAdapter: DateTypeAdapter

    init {
        this.dateTypeAdapter = DateTypeAdapter()
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Date? {
        return try {
            // A JSON null gives null.
            dateTypeAdapter.fromJsonTree(json)
        } catch (e: Exception) {
            // Any unparseable value becomes null instead of failing the whole
            // response.
            null
        }

    }
}
