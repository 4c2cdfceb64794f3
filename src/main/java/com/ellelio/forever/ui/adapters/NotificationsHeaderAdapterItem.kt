/*
 * Stateless header marker with a fixed id and content hash, so any two instances report the same
 * identity and content.
 */
package com.ellelio.forever.ui.adapters

import com.ellelio.forever.ui.adapters.delegate.BaseAdapterItem

class NotificationsHeaderAdapterItem : BaseAdapterItem {

    override val id: Any
        get() = true

    override val contentHash: Int
        get() = 0

}
