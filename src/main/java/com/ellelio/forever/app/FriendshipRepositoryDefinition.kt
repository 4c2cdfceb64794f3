/*
 * Builds a friendship repository from one caller-supplied status plus an account repository, a
 * service, a DAO, threads and a cursors DAO resolved from the scope.
 */
package com.ellelio.forever.app

import com.ellelio.forever.repositories.friendship.FriendshipRepository
import com.ellelio.forever.repositories.friendship.IFriendshipRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FriendshipRepositoryDefinition : (Scope, DefinitionParameters) -> IFriendshipRepository {

    /**
     * Status sits fourth among the named arguments but reads parameter index zero. Callers
     * therefore pass it as the first positional value, and the scope dependencies fill the
     * remaining slots.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IFriendshipRepository =
        FriendshipRepository(
            foreverAccountRepository = scope.get(),
            friendshipService = scope.get(),
            friendshipDao = scope.get(),
            status = parameters.component1(),
            appThreads = scope.get(),
            cursorsDao = scope.get()
        )
}
