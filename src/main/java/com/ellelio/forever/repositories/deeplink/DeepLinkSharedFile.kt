/*
 * Extracts user id, file id and share token from a shared-file link path; every field remains null
 * unless the link is present, matches the pattern and has exactly six path segments.
 */
package com.ellelio.forever.repositories.deeplink

import android.net.Uri
import java.util.regex.Pattern

class DeepLinkSharedFile(deepLink: Uri?) {
    companion object {
        val PATTERN = "/app/users/[^/]+/files/[^/]+/.+"
    }

    var userId: String? = null
        private set
    var fileId: String? = null
        private set
    var shareToken: String? = null
        private set

    init {
        deepLink?.let { uri ->
            if (Pattern.matches(PATTERN, uri.path)) {
                uri.pathSegments?.let {
                    // For /app/users/u1/files/f1/t1 the segments are app, users, u1, files, f1,
                    // t1, giving userId u1, fileId f1 and shareToken t1.
                    if (it.size == 6) {
                        userId = it[2]
                        fileId = it[4]
                        shareToken = it[5]
                    }
                }
            }
        }
    }
}
