/*
 * Resolves MemoryDatabase through the given Koin scope and returns its friendshipDao(); the
 * DefinitionParameters argument is accepted to fit the function type but is never read.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.MemoryDatabase
import com.ellelio.base.data.dao.friendship.FriendshipDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FriendshipDaoProvider : (Scope, DefinitionParameters) -> FriendshipDao {

    override fun invoke(scope: Scope, params: DefinitionParameters): FriendshipDao =
        scope.get<MemoryDatabase>().friendshipDao()
}
