package com.ellelio.forever.app

import com.ellelio.base.repositories.tagcontent.ITagContentRepository
import com.ellelio.base.repositories.tagcontent.TagContentRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Expects user id then tag id, with no token, unlike the shared variant. Dao, service, threads
 * and cursors come from the scope.
 */
internal object TagContentRepositoryDefinition : (Scope, DefinitionParameters) -> ITagContentRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ITagContentRepository =
        TagContentRepository(
            userId = parameters.component1(),
            tagId = parameters.component2(),
            tagsService = scope.get(),
            tagFilesDao = scope.get(),
            appThreads = scope.get(),
            cursorsDao = scope.get()
        )
}
