/*
 * Pulls user id, tag id and share token from a shared-tag link path; unlike its sibling parsers it
 * requires a non-null Uri, and it needs exactly six segments before setting any field.
 */
package com.ellelio.forever.repositories.deeplink

import android.net.Uri
import java.util.regex.Pattern

class DeepLinkSharedTag(deepLink: Uri) {
    companion object {
        const val PATTERN = "/app/users/[^/]+/tags/[^/]+/.+"
    }

    var userId: String? = null
        private set
    var tagId: String? = null
        private set
    var shareToken: String? = null
        private set

    init {
        deepLink.let {
            if (Pattern.matches(PATTERN, it.path)) {
                it.pathSegments?.let {
                    // A path like /app/users/u1/tags/g1/t1/x passes the pattern through .+ but
                    // yields seven segments, so all fields stay null.
                    if (it.size == 6) {
                        userId = it[2]
                        tagId = it[4]
                        shareToken = it[5]
                    }
                }
            }
        }
    }

}
