package com.ellelio.forever.app

import com.ellelio.forever.repositories.sharedtagcontent.ISharedTagContentRepository
import com.ellelio.forever.repositories.sharedtagcontent.SharedTagContentRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Callers must pass tag id, owner user id and share token in that order. Parameters are read by position, and
 * their types come from the constructor.
 */
internal object SharedTagContentRepositoryDefinition : (Scope, DefinitionParameters) -> ISharedTagContentRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ISharedTagContentRepository =
        SharedTagContentRepository(
            tagId = parameters.component1(),
            ownerUserId = parameters.component2(),
            shareToken = parameters.component3(),
            tagsService = scope.get(),
            sharedTagFilesDao = scope.get(),
            appThreads = scope.get(),
            cursorsDao = scope.get()
        )
}
