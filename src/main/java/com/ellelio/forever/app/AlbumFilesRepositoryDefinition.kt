/*
 * Builds an album files repository from four values passed by position (user id, album id, since
 * date, share token) plus a DAO, a content service, threads and a cursors DAO resolved from the
 * scope. Each call constructs a new instance.
 */
package com.ellelio.forever.app

import com.ellelio.base.repositories.albumfile.AlbumFilesRepository
import com.ellelio.base.repositories.albumfile.IAlbumFilesRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Takes four positional parameters: user id, album id, since date and share token.
 */
internal object AlbumFilesRepositoryDefinition : (Scope, DefinitionParameters) -> IAlbumFilesRepository {
    /**
     * Each componentN() takes its type from the named constructor argument it fills. If two
     * adjacent values share a type, swapping them at the call site still compiles and silently
     * builds the wrong repository.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IAlbumFilesRepository =
        AlbumFilesRepository(
            userId = parameters.component1(),
            albumId = parameters.component2(),
            sinceDate = parameters.component3(),
            shareToken = parameters.component4(),
            albumFilesDao = scope.get(),
            albumContentService = scope.get(),
            appThreads = scope.get(),
            cursorsDao = scope.get()
        )
}
