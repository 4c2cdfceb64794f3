/*
 * Builds a favorites repository entirely from scope dependencies, so callers pass no parameters.
 */
package com.ellelio.forever.app

import com.ellelio.base.repositories.favorites.FavoritesRepository
import com.ellelio.base.repositories.favorites.IFavoritesRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FavoritesRepositoryDefinition : (Scope, DefinitionParameters) -> IFavoritesRepository {
    /**
     * The settings and account repositories come from the scope alongside the favorite DAO and
     * library file service. The parameters argument is never read, and each call constructs a new
     * repository.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IFavoritesRepository =
        FavoritesRepository(
            favoriteDao = scope.get(),
            settingsRepository = scope.get(),
            accountRepository = scope.get(),
            libraryFileService = scope.get(),
            appThreads = scope.get(),
            cursorsDao = scope.get()
        )
}
