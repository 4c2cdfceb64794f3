/*
 * Supplies Koin with a factory for the user-search repository, combining the account repository,
 * friendship service, appThreads and cursorsDao from the scope.
 */
package com.ellelio.forever.app

import com.ellelio.forever.repositories.usersearch.IUserSearchRepository
import com.ellelio.forever.repositories.usersearch.UserSearchRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserSearchRepositoryDefinition : Function2<Scope, DefinitionParameters, IUserSearchRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IUserSearchRepository {
        // Like the albums and file search definitions, it also takes cursorsDao, so a cursors DAO
        // definition must be registered.
        return UserSearchRepository(
            accountRepository = scope.get(),
            friendshipService = scope.get(),
            appThreads = scope.get(),
            cursorsDao = scope.get(),
        )
    }
}
