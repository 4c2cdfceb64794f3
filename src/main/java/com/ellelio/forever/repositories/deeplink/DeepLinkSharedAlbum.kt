/*
 * Splits a shared-album link path into user id, album id and share token, which stay null if the
 * link is null, the path fails the pattern, or there aren't six segments.
 */
package com.ellelio.forever.repositories.deeplink

import android.net.Uri
import java.util.regex.Pattern

class DeepLinkSharedAlbum(deepLink: Uri?) {
    companion object {
        val PATTERN = "/app/users/[^/]+/albums/[^/]+/.+"
    }

    var userId: String? = null
        private set
    var albumId: String? = null
        private set
    var shareToken: String? = null
        private set

    init {
        deepLink?.let { uri ->
            if (Pattern.matches(PATTERN, uri.path)) {
                uri.pathSegments?.let {
                    // For example, /app/users/u1/albums/a1/t1 splits into app, users, u1, albums,
                    // a1, t1, so indexes 2, 4 and 5 hold the values, while
                    // /app/users/u1/albums/a1/t1/x matches the pattern but has seven segments and
                    // sets nothing.
                    if (it.size == 6) {
                        userId = it[2]
                        albumId = it[4]
                        shareToken = it[5]
                    }
                }
            }
        }
    }
}
