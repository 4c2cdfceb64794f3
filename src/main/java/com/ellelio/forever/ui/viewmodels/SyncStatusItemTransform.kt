package com.ellelio.forever.ui.viewmodels

import com.ellelio.forever.sync.SyncServiceStatus
import com.ellelio.forever.ui.adapters.today.SyncStatusItem

/**
 * Any nonzero status, negative values included, produces an item.
 */
internal object SyncStatusItemTransform : (SyncServiceStatus) -> SyncStatusItem? {
    // A status code of 0 produces no sync status item
    override fun invoke(status: SyncServiceStatus): SyncStatusItem? {
        return if (status.status == SyncServiceStatus.STATUS_IDLE) null
        else SyncStatusItem(status)
    }
}
