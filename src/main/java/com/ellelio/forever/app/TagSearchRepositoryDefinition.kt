/*
 * Supplies Koin with a factory for the tag-search repository, built from the tags service and
 * appThreads in the scope.
 */
package com.ellelio.forever.app

import com.ellelio.forever.repositories.tagssearch.ITagSearchRepository
import com.ellelio.forever.repositories.tagssearch.TagSearchRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TagSearchRepositoryDefinition : Function2<Scope, DefinitionParameters, ITagSearchRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ITagSearchRepository {
        // Unlike the other search repositories in this package, it takes no cursorsDao and no
        // account repository.
        return TagSearchRepository(
            tagsService = scope.get(),
            appThreads = scope.get(),
        )
    }
}
