/*
 * Gson model of the two friends-and-family notification switches, one for in-app delivery and one
 * for push delivery.
 */
package com.ellelio.base.models.notifications

import com.google.gson.annotations.SerializedName

data class NotificationPreferences(
    @SerializedName("friends_and_family_in_app")
    val friendAndFamilyInApp: Boolean,
    @SerializedName("friends_and_family_push")
    val friendsAndFamilyPush: Boolean
)
