package com.ellelio.forever.app

import com.ellelio.base.repositories.albums.AlbumsRepository
import com.ellelio.base.repositories.albums.IAlbumsRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Parameters are positional: user id, parent album id, then share token. Nothing here checks which
 * value is which, so order at the call site matters.
 */
internal object AlbumsRepositoryDefinition : (Scope, DefinitionParameters) -> IAlbumsRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IAlbumsRepository =
        AlbumsRepository(
            userId = parameters.component1(),
            parentAlbumId = parameters.component2(),
            shareToken = parameters.component3(),
            albumsDao = scope.get(),
            albumService = scope.get(),
            appThreads = scope.get(),
            cursorsDao = scope.get()
        )
}
