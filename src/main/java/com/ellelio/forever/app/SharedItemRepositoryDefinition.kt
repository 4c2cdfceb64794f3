/*
 * Supplies Koin with a factory for the shared-item repository, drawing a service, two DAOs, the
 * account repository and appThreads from the scope.
 */
package com.ellelio.forever.app

import com.ellelio.forever.repositories.shareditem.ISharedItemRepository
import com.ellelio.forever.repositories.shareditem.SharedItemRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SharedItemRepositoryDefinition : Function2<Scope, DefinitionParameters, ISharedItemRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ISharedItemRepository {
        // Resolving the account repository runs its own definition, so that definition's
        // dependencies must also be registered.
        return SharedItemRepository(
            sharedItemService = scope.get(),
            sharedItemsDao = scope.get(),
            accountRepository = scope.get(),
            appThreads = scope.get(),
            cursorsDao = scope.get(),
        )
    }
}
