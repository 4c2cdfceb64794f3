/*
 * Maps notification category strings to enum constants for Gson: system-to-user, user-to-user,
 * ecommerce, cancellation, and undefined as an explicit value.
 */
package com.ellelio.base.models.notifications

import com.google.gson.annotations.SerializedName

enum class NotificationType {
    @SerializedName("system_to_user")
    SYSTEM_TO_USER,
    @SerializedName("user_to_user")
    USER_TO_USER,
    @SerializedName("ecommerce")
    ECOMMERCE,
    @SerializedName("cancellation")
    CANCELLATION,
    @SerializedName("undefined")
    UNDEFINED
}
