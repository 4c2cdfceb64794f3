/*
 * Supplies Koin with a factory that builds the albums-search repository from four dependencies
 * already registered in the same scope.
 */
package com.ellelio.forever.app

import com.ellelio.forever.repositories.albumssearch.AlbumsSearchRepository
import com.ellelio.forever.repositories.albumssearch.IAlbumsSearchRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AlbumsSearchRepositoryDefinition : Function2<Scope, DefinitionParameters, IAlbumsSearchRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IAlbumsSearchRepository {
        // Each scope.get() is resolved by the constructor parameter's declared type, so a missing
        // registration makes Koin throw when this runs.
        return AlbumsSearchRepository(
            foreverAccountRepository = scope.get(),
            albumService = scope.get(),
            appThreads = scope.get(),
            cursorsDao = scope.get(),
        )
    }
}
