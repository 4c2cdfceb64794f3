/*
 * Holds the current incoming link and classifies its path against each shared-link class's
 * pattern, so callers read deepLinkType to choose which parser to build. Assigning deepLink
 * recomputes the type, and clearDeepLink resets it to NONE.
 */
package com.ellelio.forever.repositories.deeplink

import android.net.Uri
import java.util.regex.Pattern

class DeepLinkingManager {
    var deepLink: Uri? = null
        set(value) {
            field = value

            // The patterns differ by the fixed word after the user id, or its absence for
            // profiles, so at most one matches and test order doesn't change the result. A match
            // fixes only the type, and the parser may still leave fields null.
            if (value == null) {
                deepLinkType = DeepLinkType.NONE
            } else if (Pattern.matches(DeepLinkSharedAlbum.PATTERN, value.path)) {
                deepLinkType = DeepLinkType.SHARED_ALBUM
            } else if (Pattern.matches(DeepLinkSharedTag.PATTERN, value.path)) {
                deepLinkType = DeepLinkType.SHARED_TAG
            } else if (Pattern.matches(DeepLinkSharedProfile.PATTERN, value.path)) {
                deepLinkType = DeepLinkType.SHARED_PROFILE
            } else if (Pattern.matches(DeepLinkSharedContainer.PATTERN, value.path)) {
                deepLinkType = DeepLinkType.SHARED_CONTAINER
            } else if (Pattern.matches(DeepLinkSharedFile.PATTERN, value.path)) {
                deepLinkType = DeepLinkType.SHARED_FILE
            } else {
                deepLinkType = DeepLinkType.NONE
            }
        }
    /**
     * Changes only through the deepLink setter, so it always reflects the last assigned link.
     */
    var deepLinkType: DeepLinkType = DeepLinkType.NONE
        private set

    fun clearDeepLink() {
        deepLink = null
    }

    enum class DeepLinkType {
        SHARED_ALBUM,
        SHARED_TAG,
        SHARED_PROFILE,
        SHARED_CONTAINER,
        SHARED_FILE,
        NONE,
    }
}
