package com.ellelio.forever.app

import com.ellelio.base.repositories.albumfile.AlbumFilesRepository
import com.ellelio.base.repositories.albumfile.IAlbumFilesRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Takes four positional parameters: token, language key, the value for `when`, and album id.
 * `when` needs backticks because it is a Kotlin keyword.
 */
internal object AlbumFilesRepositoryDefinition : (Scope, DefinitionParameters) -> IAlbumFilesRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IAlbumFilesRepository =
        AlbumFilesRepository(
            restToken = parameters.component1(),
            langKey = parameters.component2(),
            `when` = parameters.component3(),
            albumId = parameters.component4(),
            albumFilesDao = scope.get(),
            albumContentService = scope.get(),
            appThreads = scope.get(),
            cursorsDao = scope.get()
        )
}
