/*
 * Lets Gson read an ItemType from its JSON text through ItemType.valueFor. Its declared result is
 * nullable, so a field filled by it can end up null instead of the whole parse failing.
 */
package com.ellelio.base.network.deserializers

import com.ellelio.base.models.ItemType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type

class ItemTypeDeserializer : JsonDeserializer<ItemType?> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        jsonElement: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ItemType? {
        // Wire values are the case-sensitive ItemType values, e.g. "Photo"; unknown gives null.
        return ItemType.valueFor(jsonElement.asString)
    }

}
