/*
 * Builds a shared file repository from scope dependencies only: the shared file DAO, threads and
 * the cursors DAO.
 */
package com.ellelio.forever.app

import com.ellelio.forever.repositories.sharedfile.ISharedFileRepository
import com.ellelio.forever.repositories.sharedfile.SharedFileRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SharedFileRepositoryDefinition : (Scope, DefinitionParameters) -> ISharedFileRepository {
    /**
     * Parameters are not read, and each call returns a newly constructed repository.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ISharedFileRepository =
        SharedFileRepository(
            sharedFileDao = scope.get(),
            appThreads = scope.get(),
            cursorsDao = scope.get()
        )
}
