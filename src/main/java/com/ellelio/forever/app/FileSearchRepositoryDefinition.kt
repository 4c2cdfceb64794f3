/*
 * Supplies Koin with a factory for the file-search repository, built from four dependencies
 * resolved in the calling scope.
 */
package com.ellelio.forever.app

import com.ellelio.forever.repositories.filesearch.FileSearchRepository
import com.ellelio.forever.repositories.filesearch.IFileSearchRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FileSearchRepositoryDefinition : Function2<Scope, DefinitionParameters, IFileSearchRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IFileSearchRepository {
        // The arguments are named, so their order need not follow the constructor, and each is
        // resolved by its declared type.
        return FileSearchRepository(
            libraryFileService = scope.get(),
            accountRepository = scope.get(),
            appThreads = scope.get(),
            cursorsDao = scope.get(),
        )
    }
}
