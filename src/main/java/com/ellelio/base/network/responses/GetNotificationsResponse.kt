/*
 * Adapts a data/links/meta response to cursor paging by exposing data as content.
 */
package com.ellelio.base.network.responses

import com.ellelio.base.models.notifications.Notification
import com.google.gson.annotations.SerializedName

class GetNotificationsResponse : CursorPaginationResponse<Notification>() {

    /**
     * Starts empty, so a missing data field makes paging report no more content.
     */
    @SerializedName("data")
    private var notifications: List<Notification> = emptyList()

    @SerializedName("links")
    var links: GetNotificationsResponseLinks? = null

    @SerializedName("meta")
    var meta: GetNotificationsResponseMeta? = null

    override val content: List<Notification>
        get() = notifications
}
