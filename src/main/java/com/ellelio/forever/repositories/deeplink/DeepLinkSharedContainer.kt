/*
 * Reads user id, container id and share token out of a shared-container link path, leaving all
 * three null for a null link, a path outside the pattern, or a segment count other than six.
 */
package com.ellelio.forever.repositories.deeplink

import android.net.Uri
import java.util.regex.Pattern

class DeepLinkSharedContainer(deepLink: Uri?) {
    companion object {
        val PATTERN = "/app/users/[^/]+/containers/[^/]+/.+"
    }

    var userId: String? = null
        private set
    var containerId: String? = null
        private set
    var shareToken: String? = null
        private set

    init {
        deepLink?.let { uri ->
            if (Pattern.matches(PATTERN, uri.path)) {
                uri.pathSegments?.let {
                    // The pattern's trailing .+ also accepts extra segments, such as
                    // /app/users/u1/containers/c1/t1/x, so this size check keeps those from
                    // filling the fields with shifted or partial values.
                    if (it.size == 6) {
                        userId = it[2]
                        containerId = it[4]
                        shareToken = it[5]
                    }
                }
            }
        }
    }
}
