package com.ellelio.base.network.responses

import com.google.gson.annotations.SerializedName

// --- Notification summary ---
data class NotificationCounts(
    @SerializedName("new")   val new: Int? = null,
    @SerializedName("viewed") val viewed: Int? = null,
    @SerializedName("read")   val read: Int? = null
)
