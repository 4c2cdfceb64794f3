/*
 * Supplies Koin with a factory for the media-store repository, built from a content resolver, a
 * device-files DAO and appThreads taken from the scope.
 */
package com.ellelio.forever.app

import com.ellelio.forever.repositories.mediastore.IMediaStoreRepository
import com.ellelio.forever.repositories.mediastore.MediaStoreRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MediaStoreRepositoryDefinition : Function2<Scope, DefinitionParameters, IMediaStoreRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IMediaStoreRepository {
        // The content resolver is fetched like any other dependency, so it must be registered in
        // Koin.
        return MediaStoreRepository(
            contentResolver = scope.get(),
            deviceFilesDao = scope.get(),
            appThreads = scope.get(),
        )
    }
}
