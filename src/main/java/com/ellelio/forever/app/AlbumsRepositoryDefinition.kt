package com.ellelio.forever.app

import com.ellelio.base.repositories.albums.AlbumsRepository
import com.ellelio.base.repositories.albums.IAlbumsRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Parameters are positional: token, language key, then country key. Nothing here checks which
 * value is which, so order at the call site matters.
 */
internal object AlbumsRepositoryDefinition : (Scope, DefinitionParameters) -> IAlbumsRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IAlbumsRepository =
        AlbumsRepository(
            restToken = parameters.component1(),
            langKey = parameters.component2(),
            countryKey = parameters.component3(),
            albumsDao = scope.get(),
            albumService = scope.get(),
            appThreads = scope.get(),
            cursorsDao = scope.get()
        )
}
