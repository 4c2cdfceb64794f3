/*
 * Paged user search over a settable term, with in-place updates to a listed user's friendship
 * status.
 */
package com.ellelio.forever.repositories.usersearch

import com.ellelio.base.models.user.ForeverUser
import com.ellelio.base.models.user.Friendship
import com.ellelio.base.repositories.IPagingRepository

interface IUserSearchRepository : IPagingRepository<ForeverUser> {
    var searchTerm: String?

    fun update(userId: String, newStatus: Friendship.Status)
}
