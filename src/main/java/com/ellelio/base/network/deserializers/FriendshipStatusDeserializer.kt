/*
 * Lets Gson read a Friendship.Status from the JSON string that stands for it by handing the text
 * to Friendship.Status.valueFor. It applies only to fields of that type once registered with a
 * GsonBuilder.
 */
package com.ellelio.base.network.deserializers

import com.ellelio.base.models.user.Friendship
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type

class FriendshipStatusDeserializer : JsonDeserializer<Friendship.Status> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        jsonElement: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Friendship.Status {
        // Unknown values become UNKNOWN.
        return Friendship.Status.valueFor(jsonElement.asString)
    }

}
