/*
 * Maps a possibly null profile to a UserProfileItem, passing null straight through so no item
 * exists without a profile.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.models.user.MyUserProfile
import com.ellelio.forever.ui.adapters.today.UserProfileItem

internal object UserProfileItemTransform : Function1<MyUserProfile?, UserProfileItem?> {
  override fun invoke(profile: MyUserProfile?): UserProfileItem? =
    if (profile == null) null else UserProfileItem(profile)
}
