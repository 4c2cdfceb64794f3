/*
 * Placeholder item whose id and contentHash are both fixed at zero.
 */
package com.ellelio.forever.ui.adapters.today

import com.ellelio.forever.ui.adapters.delegate.BaseAdapterItem

class EmptyCoachmarkItem : BaseAdapterItem {
    override val id: Any
        get() = 0
    override val contentHash: Int
        get() = 0
}
