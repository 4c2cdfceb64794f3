/*
 * Maps a Gson image payload into four optional renditions, each an Item.
 */
package com.ellelio.base.models

import com.google.gson.annotations.SerializedName

class Images {

    @SerializedName("thumb")
    var thumb: Item? = null

    @SerializedName("large")
    var large: Item? = null

    @SerializedName("original")
    var original: Item? = null

    @SerializedName("masonry")
    var masonry: Item? = null

    class Item {
        @SerializedName("url")
        var url: String? = null

        /**
         * width, height and pages have private setters, so only Gson's reflection fills them;
         * width and height stay 0 when absent.
         */
        @SerializedName("width")
        var width: Int = 0
            private set

        @SerializedName("height")
        var height: Int = 0
            private set

        @SerializedName("pages")
        var pages: List<String>? = null
            private set
    }
}
