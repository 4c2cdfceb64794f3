package com.ellelio.forever.app

import com.ellelio.forever.repositories.sharedtagcontent.ISharedTagContentRepository
import com.ellelio.forever.repositories.sharedtagcontent.SharedTagContentRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Callers must pass token, album id and tag id in that order. Parameters are read by position, and
 * their types come from the constructor.
 */
internal object SharedTagContentRepositoryDefinition : (Scope, DefinitionParameters) -> ISharedTagContentRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ISharedTagContentRepository =
        SharedTagContentRepository(
            restToken = parameters.component1(),
            albumId = parameters.component2(),
            tagId = parameters.component3(),
            tagsService = scope.get(),
            sharedTagFilesDao = scope.get(),
            appThreads = scope.get(),
            cursorsDao = scope.get()
        )
}
