/*
 * Gson model of one notification entry: an id that defaults to empty, a type string, and nested
 * attributes holding its details.
 */
package com.ellelio.base.models.notifications

import com.google.gson.annotations.SerializedName

class Notification {

    @SerializedName("id")
    var id: String = ""

    @SerializedName("type")
    var type: String? = null

    @SerializedName("attributes")
    var attributes: NotificationAttributes? = null
}
