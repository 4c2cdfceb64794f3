/*
 * Gson adapter that builds a SharedItem by hand from id, share_token and type. It hands the nested
 * user to the context and, for albums only, hands "item" to the context as AlbumMeta, so adapters
 * registered there for those types apply.
 */
package com.ellelio.base.network.deserializers

import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.models.shareditem.SharedItem
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class SharedItemDeserializer : JsonDeserializer<SharedItem> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SharedItem {
        val sharedItem = SharedItem()
        val jsonObject = json?.asJsonObject
        // A missing id becomes an empty string, never null.
        sharedItem.id = jsonObject?.get("id")?.asString ?: ""
        sharedItem.shareToken = jsonObject?.get("share_token")?.asString
        // Upper-cases the wire value before the enum lookup, so "album" gives ALBUM. A value with
        // no matching constant makes valueOf throw IllegalArgumentException.
        jsonObject?.get("type")?.asString?.let { sharedItem.itemType = SharedItem.Type.valueOf(it.uppercase()) }
        sharedItem.user = context?.deserialize<SharedItem.User>(jsonObject?.get("user"), SharedItem.User::class.java)
        // For any other type, album stays at its default and "item" is not read.
        if (sharedItem.itemType == SharedItem.Type.ALBUM) {
            sharedItem.album = context?.deserialize<AlbumMeta>(jsonObject?.getAsJsonObject("item"), AlbumMeta::class.java)
        }
        return sharedItem
    }
}
