/*
 * Wraps a SyncServiceStatus under the constant id true. The leading "" forces string
 * concatenation, so a status, progress and max of 1, 40 and 100 hash as the text "140100".
 */
package com.ellelio.forever.ui.adapters.today

import com.ellelio.forever.sync.SyncServiceStatus
import com.ellelio.forever.ui.adapters.delegate.BaseAdapterItem

data class SyncStatusItem(val syncStatus: SyncServiceStatus) : BaseAdapterItem {
    override val id get() = true
    override val contentHash get() = ("" + syncStatus.status + syncStatus.allProgress + syncStatus.allMax).hashCode()
}
