/*
 * Wraps the counts object, which is null when the JSON omits it.
 */
package com.ellelio.base.network.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GetNotificationCountsResponse(
    @SerializedName("counts")
    val counts: NotificationCounts? = null
)
