/*
 * Gson adapter for Album that reads the object with its own Gson instance and then sets
 * parentAlbum from the nested parent's id.
 */
package com.ellelio.base.network.deserializers

import com.ellelio.base.models.ItemType
import com.ellelio.base.models.album.Album
import com.ellelio.base.models.album.AlbumMeta
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class AlbumDeserializer : JsonDeserializer<Album> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Album {
        // Uses the private Gson instead of the context, so parsing an Album does not call this
        // adapter again and recurse.
        val album: Album? = gson.fromJson(json, Album::class.java)
        album?.let {
            // A missing parent leaves parentAlbum null.
            album.parentAlbum = album.parent?.id
        }
        // Throws a NullPointerException if Gson produced no album, for example for a JSON null.
        return album!!
    }

    companion object {
        /**
         * Built once and shared by all instances. Only the ItemType and Privacy adapters are
         * registered on it.
         */
        private val gson: Gson = GsonBuilder()
            .registerTypeAdapter(ItemType::class.java, ItemTypeDeserializer())
            .registerTypeAdapter(AlbumMeta.Privacy::class.java, PrivacyDeserializer())
            .create()
    }
}
