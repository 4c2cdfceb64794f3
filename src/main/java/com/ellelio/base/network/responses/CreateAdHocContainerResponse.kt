package com.ellelio.base.network.responses

import androidx.annotation.Keep
import com.ellelio.base.models.AdHocContainer
import com.google.gson.annotations.SerializedName

/**
 * JSON response when creating an Ad Hoc Container.
 */
@Keep
class CreateAdHocContainerResponse {
    /**
     * Stays null when the JSON has no "container" key.
     */
    @SerializedName("container")
    @JvmField
    var container: AdHocContainer? = null
}
