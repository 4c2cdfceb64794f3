/*
 * Gson adapter for AlbumMeta that parses the object with a private Gson and then works out
 * parentAlbum. It prefers the last ancestor id, and if that is null or blank it falls back to the
 * id inside the raw "parent_album" object.
 */
package com.ellelio.base.network.deserializers

import com.ellelio.base.models.ItemType
import com.ellelio.base.models.album.AlbumMeta
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class AlbumMetaDeserializer : JsonDeserializer<AlbumMeta> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AlbumMeta {
        // The private Gson does not hold this adapter, so it cannot re-enter this method.
        val meta: AlbumMeta = gson.fromJson(json, AlbumMeta::class.java)
        // Takes the last element of ancestorIds as the direct parent. An empty or missing list
        // gives null.
        meta?.parentAlbum = meta.ancestorIds?.lastOrNull()
        if (meta?.parentAlbum.isNullOrBlank()) {
            // Example: {"parent_album":{"id":"a1"}} sets "a1". A missing or JSON-null parent_album
            // leaves parentAlbum as it was.
            val parent = json?.asJsonObject?.get("parent_album")
            if (parent != null && !parent.isJsonNull) {
                // A parent_album that is present but not an object makes asJsonObject throw
                // instead of being skipped.
                meta?.parentAlbum = parent?.asJsonObject?.get("id")?.asString
            }
        }
        return meta
    }

    companion object {
        private val gson: Gson = GsonBuilder()
            .registerTypeAdapter(ItemType::class.java, ItemTypeDeserializer())
            .registerTypeAdapter(AlbumMeta.Privacy::class.java, PrivacyDeserializer())
            .create()
    }
}
