/*
 * Keeps a link's full string form, or null when no link is given.
 */
package com.ellelio.forever.repositories.deeplink

import android.net.Uri

class DeepLinkUnsupported(deepLink: Uri?) {
    var url: String? = null
        private set

    init {
        deepLink?.let {
            url = it.toString()
        }
    }
}
