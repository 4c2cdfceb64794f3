package com.ellelio.base.models.shareditem

import com.ellelio.base.models.album.AlbumMeta

/**
 * An item another user shared with the signed-in user, as listed under shared_items. It is read
 * only through SharedItemDeserializer and stored flat by SharedItemsDao (user_ and album_ columns).
 */
class SharedItem {

    var id: String = ""

    var itemType: Type? = null

    var shareToken: String? = null

    var user: User? = null

    var album: AlbumMeta? = null

    /**
     * The wire type upper-cased, e.g. "Album" gives ALBUM.
     */
    enum class Type {
        ALBUM
    }

    class User {
        var id: String? = null

        var slug: String? = null

        var name: String? = null
    }
}
