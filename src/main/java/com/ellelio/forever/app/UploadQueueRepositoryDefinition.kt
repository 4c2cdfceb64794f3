/*
 * Supplies Koin with a factory for the upload-queue repository, built from the upload-queue DAO
 * and appThreads in the scope.
 */
package com.ellelio.forever.app

import com.ellelio.forever.repositories.uploadqueue.IUploadQueueRepository
import com.ellelio.forever.repositories.uploadqueue.UploadQueueRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UploadQueueRepositoryDefinition : Function2<Scope, DefinitionParameters, IUploadQueueRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IUploadQueueRepository {
        // Both arguments are resolved by type each time invoke runs.
        return UploadQueueRepository(
            uploadQueueDao = scope.get(),
            appThreads = scope.get(),
        )
    }
}
