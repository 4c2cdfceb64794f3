/*
 * Reads an album's Privacy from its JSON text for Gson through AlbumMeta.Privacy.valueFor. A
 * number or boolean reaches valueFor as its text, while a JSON object makes asString throw.
 */
package com.ellelio.base.network.deserializers

import com.ellelio.base.models.album.AlbumMeta
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type

class PrivacyDeserializer : JsonDeserializer<AlbumMeta.Privacy> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        jsonElement: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AlbumMeta.Privacy {
        // Unknown values become PRIVATE.
        return AlbumMeta.Privacy.valueFor(jsonElement.asString)
    }

}
