/*
 * Builds a recent uploads repository with no caller parameters, pulling the account repository,
 * library file service, DAO, threads and cursors DAO from the scope.
 */
package com.ellelio.forever.app

import com.ellelio.forever.repositories.recentuploads.IRecentUploadsRepository
import com.ellelio.forever.repositories.recentuploads.RecentUploadsRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RecentUploadsRepositoryDefinition : (Scope, DefinitionParameters) -> IRecentUploadsRepository {
    /**
     * The parameters argument is never read, so values passed at the call site have no effect on
     * the instance built.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IRecentUploadsRepository =
        RecentUploadsRepository(
            accountRepository = scope.get(),
            libraryFileService = scope.get(),
            recentUploadsDao = scope.get(),
            appThreads = scope.get(),
            cursorsDao = scope.get()
        )
}
