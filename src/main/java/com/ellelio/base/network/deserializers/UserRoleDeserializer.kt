/*
 * Gson adapter that reads a user role from a JSON string through Role.valueFor.
 */
package com.ellelio.base.network.deserializers

import com.ellelio.base.models.user.ForeverUser
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type

class UserRoleDeserializer : JsonDeserializer<ForeverUser.Role> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        jsonElement: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ForeverUser.Role {
        // Example: "employee" gives EMPLOYEE and "admin" gives UNKNOWN. A non-primitive element
        // makes asString throw.
        return ForeverUser.Role.valueFor(jsonElement.asString)
    }

}
