/*
 * Wraps a Notification for the delegate adapter, taking identity from its id and the content
 * fingerprint from its hashCode.
 */
package com.ellelio.forever.ui.adapters

import com.ellelio.base.models.notifications.Notification
import com.ellelio.forever.ui.adapters.delegate.BaseAdapterItem

data class NotificationAdapterItem(val notification: Notification) : BaseAdapterItem {

    override val id: Any
        get() = notification.id

    override val contentHash: Int
        get() = notification.hashCode()

    /**
     * Declared outside the constructor, so data-class equals and hashCode ignore it.
     */
    var selected = false
    
}
