package com.ellelio.forever.ui.adapters.today

import com.ellelio.base.models.user.MyUserProfile
import com.ellelio.forever.ui.adapters.delegate.BaseAdapterItem

/**
 * The signed-in user's card at the top of Today.
 */
data class UserProfileItem(val profile: MyUserProfile) : BaseAdapterItem {
    /**
     * A constant id, so the list treats every instance as the same row.
     */
    override val id: Any
        get() = true

    /**
     * The fields the card shows: name, avatar, membership, e-mail confirmation and storage.
     */
    override val contentHash: Int
        get() = ("" + profile.name + profile.avatar + profile.membership + profile.emailConfirmedAt +
                profile.storageUsed + profile.storageCapacity).hashCode()
}
