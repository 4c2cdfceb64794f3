/*
 * Takes the user id from a profile link whose path ends right after it, such as /app/users/u1;
 * otherwise userId stays null.
 */
package com.ellelio.forever.repositories.deeplink

import android.net.Uri
import java.util.regex.Pattern

class DeepLinkSharedProfile(deepLink: Uri?) {
    companion object {
        val PATTERN = "/app/users/[^/]+$"
    }

    var userId: String? = null
        private set

    init {
        deepLink?.let { uri ->
            if (Pattern.matches(PATTERN, uri.path)) {
                uri.pathSegments?.let {
                    // Three segments means app, users and the id, so index 2 is the user id.
                    if (it.size == 3) {
                        userId = it[2]
                    }
                }
            }
        }
    }
}
